package com.syrabex.create.mvvm.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.AppConfig;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration;
import com.syrabex.create.mvvm.rest.models.mpx.login.GuestLoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.LoginData;
import com.syrabex.create.mvvm.rest.models.mpx.login.NewLoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.Platform;
import com.syrabex.create.mvvm.views.activities.LoginActivity;

import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in through the identity provider the configuration names (featureUserManagement)
 * and keeps the session's tokens fresh. The web login is an authorization-code flow: the login
 * page gets the client id, the redirect URI and a state value; the redirect's code is exchanged
 * with the account service for the session tokens. Guest, SSO and email/password sign-ins go to
 * the account service directly. Results go to the TrustedAuthCallback, or to a LoginListener.
 */
public class TrustedAuthUtil {

    /**
     * The result of an SSO or email/password sign-in.
     */
    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFailed();

        void onLoginFailedWithMessage(Integer errorCode);
    }

    /** The state value of the login round trip; one per process, so the redirect can be checked. */
    private static String loginState;

    private final Context context;
    private final Application application;
    private final TrustedAuthCallback callback;
    private final AppConfig featureUserManagement;

    public TrustedAuthUtil(Context context, Application application, TrustedAuthCallback callback) {
        this.context = context;
        this.application = application;
        this.callback = callback;
        this.featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();
    }

    public AppConfig getFeatureUserManagement() {
        return featureUserManagement;
    }

    private AuthConfiguration authConfiguration() {
        List<AuthConfiguration> configurations = featureUserManagement != null ? featureUserManagement.getAuthConfigurations() : null;
        return configurations == null || configurations.isEmpty() ? null : configurations.get(0);
    }

    /** Whether a session was started on this device before (its refresh token is stored). */
    public boolean isPreviouslyLoggedIn() {
        return new AppPreferences().getRefreshToken() != null;
    }

    public String getRedirectUri() {
        AuthConfiguration configuration = authConfiguration();
        return configuration != null && configuration.getRedirectUri() != null ? configuration.getRedirectUri() : "";
    }

    /** The state value sent with the login page and expected back on the redirect. */
    public String generateRandomUuid() {
        if (loginState == null) loginState = UUID.randomUUID().toString();
        return loginState;
    }

    /**
     * The identity provider's login page for this method, e.g.
     * authorizeUrl?client_id=..&redirect_uri=..&response_type=code&state=..&identity_provider=google.
     */
    public String constructLoginUrl(String loginMethod) {
        AuthConfiguration configuration = authConfiguration();
        if (configuration == null || configuration.getAuthorizeUrl() == null) return null;
        Uri.Builder builder = Uri.parse(configuration.getAuthorizeUrl()).buildUpon()
                .appendQueryParameter("client_id", configuration.getAuthClientId())
                .appendQueryParameter("redirect_uri", getRedirectUri())
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("state", generateRandomUuid());
        if (loginMethod != null) builder.appendQueryParameter("identity_provider", loginMethod);
        return builder.build().toString();
    }

    /**
     * Opens the login: the web login page when the configuration has an authorize URL, otherwise
     * the app's login screen.
     */
    public void doRegistrationOrLogin(boolean isWebViewAttached, Context context, TrustedAuthCallback webViewResponse,
                                      boolean isRegistration, boolean isFromSessionExpiry) {
        if (constructLoginUrl(null) != null) {
            getWebView(isWebViewAttached, context, webViewResponse);
        } else {
            openLoginPage();
        }
    }

    /**
     * Shows the identity provider's login page (constructLoginUrl) in a web view that becomes the
     * screen's content, unless one is already showing; onWebViewStatusChanged(true) tells the screen.
     * The redirect to the redirect URI with this round trip's state hands its code to
     * doTrustedAuthLogin; links to other hosts go to redirectToExternal; a login page that fails to
     * load goes to onWebViewLoadFailed.
     */
    public void getWebView(boolean isWebViewAttached, Context context, TrustedAuthCallback webViewResponse) {
        if (isWebViewAttached || !(context instanceof Activity)) return;
        String loginUrl = constructLoginUrl(null);
        if (loginUrl == null) {
            webViewResponse.onWebViewLoadFailed(null);
            return;
        }
        String loginHost = Uri.parse(loginUrl).getHost();
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onLoginPageNavigation(url, loginHost, context, webViewResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onLoginPageNavigation(request.getUrl().toString(), loginHost, context, webViewResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) webViewResponse.onWebViewLoadFailed(request.getUrl().toString());
            }
        });
        // a fresh login: no cookies of an earlier session
        CookieManager.getInstance().removeAllCookies(null);
        ((Activity) context).setContentView(webView);
        webView.loadUrl(loginUrl);
        webViewResponse.onWebViewStatusChanged(true);
    }

    /** Whether the login page's web view leaves this address to the code (true) or loads it (false). */
    private boolean onLoginPageNavigation(String url, String loginHost, Context context, TrustedAuthCallback webViewResponse) {
        String redirectUri = getRedirectUri();
        if (!redirectUri.isEmpty() && url.startsWith(redirectUri)) {
            Uri uri = Uri.parse(url);
            if (generateRandomUuid().equals(uri.getQueryParameter("state"))) {
                doTrustedAuthLogin(uri.getQueryParameter("code"), "authCode", context);
            } else if (callback != null) {
                callback.onTrustedAuthLoginFailed();
            }
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (host != null && !host.equalsIgnoreCase(loginHost)) {
            webViewResponse.redirectToExternal(url);
            return true;
        }
        return false;
    }

    /** Opens the app's own login screen. */
    public void openLoginPage() {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Exchanges the login page's authorization code (or another trusted code of the given type)
     * for the session.
     */
    public void doTrustedAuthLogin(String code, String codeType, Context context) {
        if (code == null) {
            if (callback != null) callback.onTrustedAuthLoginFailed();
            return;
        }
        AuthConfiguration configuration = authConfiguration();
        String identityProvider = configuration != null ? configuration.getIdentityProvider() : null;
        // the exchange names the redirect URI the code was issued for
        MpxApi.getInstance(context).trustedMultiLogin(code, codeType, identityProvider, getRedirectUri(), new Callback<NewLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewLoginResponse> call, @NonNull Response<NewLoginResponse> response) {
                LoginData data = response.body() != null ? response.body().getData() : null;
                if (data != null && data.getAuthToken() != null) {
                    startSession(data);
                    if (callback != null) callback.onTrustedLoginSuccess(false);
                } else if (callback != null) {
                    callback.onTrustedAuthLoginFailed(response.code(), response.message(), code, response.raw());
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewLoginResponse> call, @NonNull Throwable t) {
                if (callback != null) callback.onTrustedAuthLoginFailed();
            }
        });
    }

    /** Signs in with email and password. */
    public void doTrustedCognitoUserLogin(String email, String password, String provider, Boolean isCognito, LoginListener listener) {
        Platform platform = new Platform();
        platform.setPlatform("android");
        MpxApi.getInstance(context).trustedLogin(email, password, platform, loginCallback(listener));
    }

    /** Signs in with a token another app of the same provider issued (single sign-on). */
    public void doSSOLogin(String ssoToken, String ssoSource, Boolean isSsoAsset, String ssoAssetId, String ssoAssetType, LoginListener listener) {
        AppPreferences preferences = new AppPreferences();
        preferences.setSsoToken(ssoToken);
        preferences.setSsoSource(ssoSource);
        preferences.setSsoAssetId(ssoAssetId);
        preferences.setSsoAssetType(ssoAssetType);
        MpxApi.getInstance(context).trustedSSOLogin(ssoToken, ssoSource, loginCallback(listener));
    }

    private Callback<NewLoginResponse> loginCallback(LoginListener listener) {
        return new Callback<NewLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewLoginResponse> call, @NonNull Response<NewLoginResponse> response) {
                LoginData data = response.body() != null ? response.body().getData() : null;
                if (data != null && data.getAuthToken() != null) {
                    startSession(data);
                    if (listener != null) listener.onLoginSuccess();
                } else if (listener != null) {
                    if (response.body() != null && response.body().getActionCode() != null) {
                        listener.onLoginFailedWithMessage(response.body().getActionCode());
                    } else {
                        listener.onLoginFailed();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewLoginResponse> call, @NonNull Throwable t) {
                if (listener != null) listener.onLoginFailed();
            }
        };
    }

    /** Starts a guest session for this device. */
    public void doGuestAuthLogin() {
        AppPreferences preferences = new AppPreferences();
        String deviceId = preferences.getDeviceId();
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.setDeviceId(deviceId);
        }
        MpxApi.getInstance(context).guestLogin(deviceId, Build.MODEL, deviceId, deviceId, new Callback<GuestLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<GuestLoginResponse> call, @NonNull Response<GuestLoginResponse> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().getAuthInfo() != null) {
                    String token = response.body().getData().getAuthInfo();
                    new AppPreferences().setAccessToken(token);
                    BaseApi.setAccessToken(token);
                    if (callback != null) callback.onTrustedLoginSuccess(false);
                } else if (callback != null) {
                    callback.onTrustedAuthLoginFailed(response.code(), response.message(), response.raw());
                }
            }

            @Override
            public void onFailure(@NonNull Call<GuestLoginResponse> call, @NonNull Throwable t) {
                if (callback != null) callback.onTrustedAuthLoginFailed();
            }
        });
    }

    /**
     * Checks the session: past the logout extension period the session is over; past the next
     * refresh time (or when forced) the tokens are refreshed; otherwise the token is still valid.
     */
    public void doAccessTokenValidation(boolean forceRefresh) {
        AppPreferences preferences = new AppPreferences();
        // in seconds, as the configuration's periods and the times startSession and the set-password sign-in store
        long now = System.currentTimeMillis() / 1000;
        Long lastLogin = preferences.getLastLoggedInTimestamp();
        Long logoutExtendPeriod = preferences.getLogoutExtendPeriod();
        if (lastLogin != null && logoutExtendPeriod != null && logoutExtendPeriod > 0 && now > lastLogin + logoutExtendPeriod) {
            if (callback != null) callback.onLogoutExtendPeriodReached();
            return;
        }
        Long nextRefresh = preferences.getNextRefreshTimeStamp();
        if (!forceRefresh && nextRefresh != null && now < nextRefresh) {
            if (callback != null) callback.onTokenStillValid(BaseApi.getAccessToken());
            return;
        }
        Call<NewLoginResponse> call = MpxApi.getInstance(context).refreshToken();
        if (call == null) {
            if (callback != null) callback.onTokenStillValid(BaseApi.getAccessToken());
            return;
        }
        call.enqueue(new Callback<NewLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewLoginResponse> call, @NonNull Response<NewLoginResponse> response) {
                LoginData data = response.body() != null ? response.body().getData() : null;
                if (data != null && data.getAuthToken() != null) {
                    startSession(data);
                    if (callback != null) callback.onTokenRefreshSuccess(data.getAuthToken());
                } else if (callback != null) {
                    callback.onLogoutExtendPeriodReached();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewLoginResponse> call, @NonNull Throwable t) {
                if (callback != null) callback.onTokenStillValid(BaseApi.getAccessToken());
            }
        });
    }

    /**
     * Stores the session's tokens and times: the access token, the refresh token, the user id, the identity provider,
     * when the tokens are next refreshed and when the user signed in.
     */
    private void startSession(LoginData data) {
        AppPreferences preferences = new AppPreferences();
        preferences.setLoginToken(data.getAuthToken());
        preferences.setAccessToken(data.getAuthToken());
        BaseApi.setAccessToken(data.getAuthToken());
        if (data.getRefreshToken() != null) preferences.setRefreshToken(data.getRefreshToken());
        if (data.getUserId() != null) preferences.setUserId(data.getUserId());
        long now = System.currentTimeMillis() / 1000;
        preferences.setLastLoggedInTimestamp(now);
        AuthConfiguration configuration = authConfiguration();
        if (configuration != null) {
            // the provider the session was opened with, as the set-password sign-in stores it (the
            // account screen offers the password change for mpx and cognito sessions)
            preferences.setIdentityProvider(configuration.getIdentityProvider());
            if (configuration.getAccessTokenRefreshInterval() > 0) {
                preferences.setNextRefreshTimeStamp(now + configuration.getAccessTokenRefreshInterval());
            }
            preferences.setLogoutExtendPeriod(configuration.getLogoutExtendPeriod());
        }
    }
}
