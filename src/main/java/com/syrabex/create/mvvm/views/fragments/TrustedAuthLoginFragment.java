/*
 * Runs a third-party login inside a WebView. It loads a login URL built by TrustedAuthUtil for the
 * static login method, after clearing WebView history and all cookies. Every navigation passes
 * through performWebViewAction. A redirect that carries the expected state value has its code
 * query parameter handed to TrustedAuthUtil, while a redirect without it is reported as a failure.
 * Results come back through the TrustedAuthCallback methods: success goes to the home screen or to
 * the host activity's account-info step, and failures are sent to the static WebViewResponse. A
 * progress indicator is shown when the view is created and dismissed once a page becomes visible,
 * if the host is a ProgressActivity.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.SignUpActivity;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.base.ProgressActivity;

import okhttp3.Response;

public class TrustedAuthLoginFragment extends BaseFragment implements TrustedAuthCallback {

    /**
     * Static and set only by newInstance, so every instance builds its login URL from the last
     * method passed in.
     */
    private static String loginMethod;
    /**
     * Static receiver for login failures; like loginMethod, it is replaced by each newInstance
     * call.
     */
    private static WebViewResponse mWebViewResponse;
    /**
     * Fixed user agent string applied to the WebView in clearCachedAndLoadURL.
     */
    String ua = "[FBAN/FB4A;FBAV/222.0.0.48.113;FBBV/155323366;FBDM/{density=2.0,width=720,height=1360};FBLC/sr_RS;FBRV/156625696;FBCR/mt:s;FBMF/HUAWEI;FBBD/HUAWEI;FBPN/com.facebook.katana;FBDV/LDN-L21;FBSV/8.0.0;FBOP/19;FBCA/armeabi-v7a:armeabi;]";
    /**
     * Created in onCreate with this fragment as its callback; while it is null, no URL is
     * intercepted.
     */
    private TrustedAuthUtil trustedAuthUtil;
    private WebView mWebView;

    public TrustedAuthLoginFragment() {
    }

    /**
     * Lets the anonymous WebViewClient reach the private navigation handler.
     */
    public static boolean dispatchWebViewAction(TrustedAuthLoginFragment trustedAuthLoginFragment, String url) {
        return trustedAuthLoginFragment.performWebViewAction(url);
    }

    /**
     * Depends on trustedAuthUtil from onCreate, which the fragment lifecycle runs before
     * onCreateView builds the WebView.
     */
    private void clearCachedAndLoadURL() {
        if (mWebView != null) {
            mWebView.clearHistory();
            clearCookies();
            String loginUrl = trustedAuthUtil.constructLoginUrl(loginMethod);
            Logger.e("loginUrl " + loginUrl);
            mWebView.loadUrl(loginUrl);
            mWebView.getSettings().setUserAgentString(ua);
        }
    }

    private void clearCookies() {
        // CookieManager is process-wide, so this clears cookies for every WebView in the app; the
        // removal runs asynchronously with no callback, and flush persists the cleared store.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Builds a new WebView on each call, enables JavaScript and DOM storage, and prefers cached
     * resources over the network even when they are stale.
     */
    private WebView getWebView() {
        mWebView = new WebView(getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        clearCachedAndLoadURL();

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                Logger.e("Webview : onPageCommitVisible ");
                if (getActivity() instanceof ProgressActivity) {
                    ((ProgressActivity) getActivity()).dismissProgress();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.e("Webview : onPageStarted ");
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Defers to the default handling, which cancels the load on an SSL error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Older overload; both overloads send the URL to the same handler. Returning true
            // stops the WebView from loading the URL, and false lets it load.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return dispatchWebViewAction(TrustedAuthLoginFragment.this, url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                return dispatchWebViewAction(TrustedAuthLoginFragment.this, url.toString());
            }
        });

        return mWebView;
    }

    /**
     * Nothing goes into an arguments bundle: both values are kept only in static fields that
     * persist in memory.
     */
    public static TrustedAuthLoginFragment newInstance(String loginMethod, WebViewResponse webViewResponse) {
        TrustedAuthLoginFragment.loginMethod = loginMethod;
        TrustedAuthLoginFragment.mWebViewResponse = webViewResponse;
        return new TrustedAuthLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trustedAuthUtil = new TrustedAuthUtil(getContext(), requireActivity().getApplication(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Shown before the WebView exists; it is dismissed in onPageCommitVisible.
        if (getActivity() instanceof ProgressActivity) {
            ((ProgressActivity) getActivity()).showProgress();
        }
        return getWebView();
    }

    /**
     * For a redirect like "<redirect>?code=abc&state=<uuid>", code is "abc". If the parameter is
     * missing, null is passed on as the code.
     */
    private void performTrustedAuth(@NonNull String url) {

        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");
        if (trustedAuthUtil != null) {
            trustedAuthUtil.doTrustedAuthLogin(code, "authCode", getContext());
        }
    }

    /**
     * There are three outcomes. A URL that is not the redirect returns false and loads normally. A
     * redirect containing "state=" plus the generated value starts the login and returns true. Any
     * other redirect reports a failure and returns false, so the WebView still loads that
     * redirect.
     */
    private boolean performWebViewAction(String url) {
        if (trustedAuthUtil != null) {

            if (url != null && url.startsWith(trustedAuthUtil.getRedirectUri())) {

                if (trustedAuthUtil.generateRandomUuid() != null && url.contains("state=" + trustedAuthUtil.generateRandomUuid())) {
                    performTrustedAuth(url);
                    return true;
                } else {
                    onTrustedAuthLoginFailed();
                }
            }
        }

        return false;
    }

    @Override
    public void onTrustedLoginSuccess(boolean newuser) {
        if (!newuser) {
            redirectToHome();
        } else if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).populateAccountInfoFragment();
        } else if (getActivity() instanceof SignUpActivity) {
            ((SignUpActivity) getActivity()).populateAccountInfoFragment();
        }
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String errorMessage, @Nullable Response response) {
        if (mWebViewResponse != null) {
            mWebViewResponse.onLoginFailed();
        }
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String errorFormat, String errorMessage, @Nullable Response response) {
    }

    @Override
    public void onTokenStillValid(String message) {
    }

    @Override
    public void onTokenRefreshSuccess(String code) {

    }

    @Override
    public void onWebViewStatusChanged(boolean status) {

    }

    @Override
    public void onLoginButtonClicked(boolean status) {

    }

    /**
     * Opens the URL in an external app; if no activity can handle it, a toast is shown instead of
     * throwing.
     */
    @Override
    public void redirectToExternal(String url) {
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));// open link in browser
            startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CreateApp.getInstance().getApplicationContext(), "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String errorMessage) {
    }

    @Override
    public void onTrustedAuthLoginFailed() {
        if (mWebViewResponse != null) {
            mWebViewResponse.onLoginFailed();
        }
    }

    private void redirectToHome() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        // NEW_TASK with CLEAR_TASK starts home in a fresh task and removes the login screens from
        // the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onWebViewLoadFailed(String message) {
    }

    @Override
    public void onLogoutExtendPeriodReached() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The host supplies this through newInstance; within this class, only onLoginFailed is called.
     */
    public interface WebViewResponse {
        void onLoginFailed();

        void onWebViewFailed();
    }
}
