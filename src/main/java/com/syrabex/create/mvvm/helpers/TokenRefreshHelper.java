/*
 * Decides whether a usable access token exists and reports the result to a TokenRefreshCallback,
 * either at once or after TrustedAuthUtil validates the token. The helper passes itself to
 * TrustedAuthUtil as its callback and to ErrorUtil as its button listener. Validation results
 * therefore return through the TrustedAuthCallback methods here, and dialog taps return through
 * the click listeners. The failure overload and onLogoutExtendPeriodReached show a dialog keyed by
 * an ErrorCodes value, may log out, and pass null to the callback. The dialog's tag then decides
 * which login screen its primary button opens. init must run first, because it sets the context,
 * ErrorUtil and callback that every other method reads.
 */
package com.syrabex.create.mvvm.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.TrustedAuthLoginActivity;

import okhttp3.Response;

public class TokenRefreshHelper implements TrustedAuthCallback, ErrorButtonClickListener {
    /**
     * Receives this helper in init, so the buttons of the dialogs it shows report back to the
     * click listener methods below.
     */
    private ErrorUtil errorUtil;
    private TokenRefreshCallback tokenRefreshCallback;
    private Context context;

    public interface TokenRefreshCallback {
        void onTokenRefreshed(String accessToken);
    }

    public void init(Context context, TokenRefreshCallback callback) {
        this.context = context;
        errorUtil = new ErrorUtil(context, this);
        // Kept as a local variable, so validation can only start here; this helper is its
        // callback, so the outcome arrives through the TrustedAuthCallback methods below.
        TrustedAuthUtil trustedAuthUtil = new TrustedAuthUtil(context, null, this);
        tokenRefreshCallback = callback;
        errorUtil.setContext(context);
        // Passes through in two cases: a logged-in user with a stored refresh token, or any user
        // whose access token is null. Trace: a logged-out user holding a token fails both clauses
        // and gets that token back unchecked at the else branch.
        if ((CreateApp.isLoggedIn() && isValidRefreshToken()) || BaseApi.getAccessToken() == null) {
            // This branch is reached only with a non-null token, which here means a logged-in user
            // with a refresh token, so only such users get validated.
            if (BaseApi.getAccessToken() != null) {
                trustedAuthUtil.doAccessTokenValidation(false);
            } else {
                if (tokenRefreshCallback != null) {
                    if (null != errorUtil) {
                        // The session-expired dialog appears only under the OnSplash expiry
                        // policy, but the callback receives null either way.
                        if ("OnSplash".equalsIgnoreCase(ContentfulUtil.Companion.getFeatureUserManagement().getExpiryPolicy())) {
                            errorUtil.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
                        }
                    }
                    tokenRefreshCallback.onTokenRefreshed(null);
                }
            }
        } else {
            tokenRefreshCallback.onTokenRefreshed(BaseApi.getAccessToken());
        }
    }

    /**
     * An empty stored string counts as missing, the same as null.
     */
    private boolean isValidRefreshToken() {
        AppPreferences appPreferences = new AppPreferences();
        if (appPreferences.getRefreshToken() != null && !appPreferences.getRefreshToken().isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void onTokenRefreshSuccess(String accessToken) {
        tokenRefreshCallback.onTokenRefreshed(accessToken);
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String message, String refreshToken, @Nullable Response response) {

    }

    @Override
    public void onTokenStillValid(String accessToken) {
        tokenRefreshCallback.onTokenRefreshed(accessToken);
    }

    @Override
    public void onWebViewLoadFailed(String errorResponse) {
        // The response text goes into the event's quality field. This path shows the page-load
        // dialog but never calls the token callback.
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("_user.login");
        logglyEvent.setQuality(errorResponse);
        logglyEvent.setState(Loggly.LogglyLevel.ERROR);
        logglyEvent.setErrorCode(ErrorCodes.LOGIN_PAGE_LOAD_FAILED);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);
        if (null != errorUtil) {
            errorUtil.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
        }
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String message, Response response) {
        // 7001 shows the session-expired dialog, then logs out. The callback gets null once the
        // logout finishes, whether it succeeds or fails.
        if (errorCode == 7001) {
            if (null != errorUtil) {
                errorUtil.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
            }
            new AppLogoutUtil(false, CreateApp.getInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    tokenRefreshCallback.onTokenRefreshed(null);
                }

                @Override
                public void onLogoutFailed() {
                    tokenRefreshCallback.onTokenRefreshed(null);
                }
            }).performLogout();
        } else if (errorCode == 7002) {
            if (null != errorUtil) {
                errorUtil.showError(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.getValue());
            }
        } else if (errorCode == 7003) {
            if (null != errorUtil) {
                errorUtil.showError(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.getValue());
            }
        } else if (errorCode == 7004) {
            if (null != errorUtil) {
                errorUtil.showError(ErrorCodes.USER_PROFILE_SAVING_FAILED.getValue());
            }
        } else if (errorCode == 7005) {
            if (null != errorUtil) {
                errorUtil.showError(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue());
            }
        } else if (errorCode == 4010) { // Refresh Token Expired Error
            // Logs out before any dialog appears, and the login-failed dialog is shown only when
            // the logout succeeds.
            new AppLogoutUtil(false, CreateApp.getInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    if (null != errorUtil) {
                        errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
                    }
                    tokenRefreshCallback.onTokenRefreshed(null);
                }

                @Override
                public void onLogoutFailed() {
                    tokenRefreshCallback.onTokenRefreshed(null);
                }
            }).performLogout();
        } else {
            // Any other code, including those unknown to this method, shows the generic
            // login-failed dialog.
            if (null != errorUtil) {
                errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
            }
        }
        // 7001 and 4010 already pass null inside their logout callbacks, so they are left out here
        // to avoid a second notification. Trace: 7003 shows the account-creation dialog, then
        // passes null exactly once.
        if (errorCode != 7001 && errorCode != 4010) {
            tokenRefreshCallback.onTokenRefreshed(null);
        }
    }


    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String message) {

    }

    @Override
    public void onTrustedAuthLoginFailed() {

    }

    @Override
    public void onTrustedLoginSuccess(boolean isHeaderRefreshed) {

    }

    @Override
    public void redirectToExternal(String externalUrl) {

    }

    @Override
    public void onWebViewStatusChanged(boolean status) {

    }

    @Override
    public void onLoginButtonClicked(boolean isLoginClicked) {

    }

    @Override
    public void onPrimaryOuterClickListener(String dialogTag) {
        try {
            if (null != errorUtil) {
                // The dialog is dismissed before any navigation, whatever its tag.
                errorUtil.dismiss();
            }
            // Only three tags lead to navigation; any other tag just closes the dialog.
            if (dialogTag.equalsIgnoreCase(ErrorCodes.USER_LOGIN_FAILED.getValue()) ||
                    dialogTag.equalsIgnoreCase(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue()) ||
                    dialogTag.equalsIgnoreCase(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue())) {
                if (ErrorCodes.LOGIN_SESSION_EXPIRE.getValue().equalsIgnoreCase(dialogTag) || dialogTag.equalsIgnoreCase(ErrorCodes.USER_LOGIN_FAILED.getValue())) {
                    // Session-expired and login-failed mark the app offline, but page-load failure
                    // does not.
                    CreateApp.setOffline(true);
                }
                if (ErrorCodes.LOGIN_SESSION_EXPIRE.getValue().equalsIgnoreCase(dialogTag)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Assumes the stored context is an Activity, because of the finish cast after
                    // it.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    if ("OnSplash".equalsIgnoreCase(ContentfulUtil.Companion.getFeatureUserManagement().getExpiryPolicy())) {
                        Intent intent = new Intent(context, TrustedAuthLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Under OnSplash the login screen is started only from HomeActivity; from
                        // any other context nothing is opened.
                        if (context instanceof HomeActivity) {
                            intent.putExtra("login_on_seassion_expire", 101010);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    } else {
                        // Without OnSplash the login screen always opens, but only HomeActivity
                        // adds the extra and the flags are not set.
                        Intent intent = new Intent(context, TrustedAuthLoginActivity.class);
                        if (context instanceof HomeActivity) {
                            intent.putExtra("login_on_seassion_expire", 101012);
                        }
                        context.startActivity(intent);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String dialogTag) {
        // The secondary button only closes the dialog and triggers no navigation or callback.
        if (null != errorUtil) {
            errorUtil.dismiss();
        }
    }

    @Override
    public void onLogoutExtendPeriodReached() {
        // Uses the context stored by init. Both outcomes show the session-expired dialog and pass
        // null, so a failed logout looks the same to the caller.
        new AppLogoutUtil(false, context, new AppLogoutUtil.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                if (null != errorUtil) {
                    errorUtil.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
                }
                tokenRefreshCallback.onTokenRefreshed(null);
            }

            @Override
            public void onLogoutFailed() {
                if (null != errorUtil) {
                    errorUtil.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
                }
                tokenRefreshCallback.onTokenRefreshed(null);
            }
        }).performLogout();
    }
}
