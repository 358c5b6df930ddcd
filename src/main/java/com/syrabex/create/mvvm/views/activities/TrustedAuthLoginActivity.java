/*
 * Runs a web-view login and turns its outcome into navigation or an error dialog. On resume it
 * asks a lazily created TrustedAuthUtil for a login web view, but only when no view is attached,
 * no request is pending and no error dialog has been shown. The util answers through the
 * TrustedAuthCallback methods, which update three flags, hide the progress indicator and, on
 * failure, show an ErrorUtil dialog and log an event. The dialog's buttons reload the web view for
 * some error keys. On success it saves the user's lists and, once recently watched items are
 * saved, goes home or returns to the caller depending on the extra read in onCreate.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.helpers.UserListHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.views.base.BaseActivity;

import java.util.List;

import okhttp3.Response;

public class TrustedAuthLoginActivity extends BaseActivity implements TrustedAuthCallback, ErrorButtonClickListener {
    public static final String TAG = "TrustedAuthLoginActivity";
    /**
     * Set from onWebViewStatusChanged and cleared by each failure callback; together with
     * isLoginProgress it stops onResume from requesting a second web view.
     */
    private boolean isWebViewAttached = false;
    /**
     * True from the moment onResume requests a web view until a status, load-failure or
     * login-failure callback arrives.
     */
    private boolean isLoginProgress = false;
    /**
     * Set whenever an error dialog is shown; while it is true onResume neither requests a web view
     * nor shows progress.
     */
    private boolean errorPopupShown = false;
    /**
     * Holds the "login_on_seassion_expire" intent extra, 0 when absent; the values 101010 and
     * 101011 block back navigation and send a successful login to the home screen.
     */
    private int loginExtra = 0;
    private ErrorUtil errorUtil;
    private TrustedAuthUtil trustedAuthUtil;

    @Override
    public void backPressed() {
        // Back is ignored for these two extras, so the user cannot leave the login without
        // completing it.
        if (loginExtra == 101010 || loginExtra == 101011) {
            return;
        }
        CreateApp.setOffline(false);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (loginExtra == 101010 || loginExtra == 101011) {
            return;
        }
        CreateApp.setOffline(false);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        errorUtil = new ErrorUtil(this, this);
        // Must be read before the first onResume, because the back guard and the success branch
        // both depend on it.
        loginExtra = getIntent().getIntExtra("login_on_seassion_expire", 0);

        CreateApp.setOffline(false);

    }

    @Override
    public void onDestroy() {
        CreateApp.setOffline(false);
        super.onDestroy();
    }

    @Override
    public void onLoginButtonClicked(boolean isButtonFocus) {
        //Do Nothing
    }

    @Override
    public void onLogoutExtendPeriodReached() {
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void onPrimaryOuterClickListener(String reason) {
        if (errorUtil != null) {
            errorUtil.dismiss();
        }

        // Reload the login page for these errors
        if (reason.equalsIgnoreCase(ErrorCodes.USER_LOGIN_FAILED.getValue())
                || reason.equalsIgnoreCase(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue())
                || reason.equalsIgnoreCase(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue())) {
            showProgressGuarded("webViewLogin");
            getTrustedAuthUtil().getWebView(false, this, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: first resume with all flags false sets isLoginProgress and requests the view; a
        // resume while that request is pending only shows progress again; once the view is
        // attached or a dialog was shown, nothing happens.
        if (!errorPopupShown && !isWebViewAttached && !isLoginProgress) {
            isLoginProgress = true;
            showProgressGuarded("webViewLogin");
            getTrustedAuthUtil().getWebView(isWebViewAttached, this, this);
        } else if (!errorPopupShown && !isWebViewAttached) {
            showProgressGuarded("webViewLogin");
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String reason) {
        if (errorUtil != null) {
            errorUtil.dismiss();
        }

        // For this key the secondary button reloads the web view; for any other key it only
        // dismisses the dialog.
        if (reason.equalsIgnoreCase(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue())) {
            showProgressGuarded("webViewLogin");
            getTrustedAuthUtil().getWebView(false, this, this);
        }
    }

    @Override
    public void onTokenRefreshSuccess(String token) {
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void onTokenStillValid(String token) {
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer code, String errorMessage) {
        //Do Nothing
    }

    @Override
    public void onTrustedAuthLoginFailed() {
        // Clears both flags so a later onResume may request a fresh web view; the dialog appears
        // only if errorUtil exists, but the event is logged either way.
        dismissProgressGuarded("trusted_login");
        isLoginProgress = false;
        isWebViewAttached = false;
        if (errorUtil != null) {
            errorPopupShown = true;
            errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
        }
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("_user.login");
        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
        logglyEvent.setErrorCode(ErrorCodes.USER_LOGIN_FAILED);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer code, String errorMessage, Response response) {//Login Error
        // Unlike the no-argument overload, this one leaves the progress indicator alone; the code
        // alone decides which dialog and log entry follow.
        isLoginProgress = false;
        isWebViewAttached = false;
        showErrorPopup(response, code, this);
    }


    @Override
    public void onTrustedLoginSuccess(boolean isMobileOrTabletUserType) {
        // Announces the new user to local receivers before the user lists are saved.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_user_change"));
        UserListHelper.init(this).saveFavoritesAndLikeItems(null);
        UserListHelper.init(this).saveSearchItems();
        UserListHelper.init(CreateApp.getInstance().getApplicationContext())
                .saveRecentlyWatchItems((mediaItemsList, totalCount) -> {
                    // Progress stays visible and navigation waits until the recently watched items
                    // have been saved and this callback runs.
                    dismissProgressGuarded("trusted_login");
                    // logins started on session expiry go to home, others return to the caller
                    if (loginExtra == 101010 || loginExtra == 101011) {
                        redirectToHome();
                    } else {
                        // In this branch the extra is neither guarded value, so the following
                        // onBackPressed is not blocked and closes the activity.
                        loginExtra = 0;
                        onBackPressed();
                    }
                }, 1, 20);
    }

    @Override
    public void onWebViewLoadFailed(String reason) {//WebView load error
        isWebViewAttached = false;
        isLoginProgress = false;
        dismissProgressGuarded("trusted_login");
        errorPopupShown = true;

        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("_user.login");
        logglyEvent.setState(Loggly.LogglyLevel.ERROR);
        logglyEvent.setErrorCode(ErrorCodes.LOGIN_PAGE_LOAD_FAILED);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);

        if (errorUtil != null) {
            errorUtil.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
        }
    }

    @Override
    public void onWebViewStatusChanged(boolean isAttached) {//WebView added
        isLoginProgress = false;
        // Passing false here leaves isWebViewAttached false, so a later onResume may request the
        // view again.
        isWebViewAttached = isAttached;
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void openDrawer() {
        //Do Nothing
    }

    @Override
    public void redirectToExternal(String externurl) {
        try {
            // Hands the URL to whatever app handles ACTION_VIEW; if none is installed, the
            // exception is caught and a toast is shown instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(externurl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used by the anonymous logout callbacks in showErrorPopup to reach this activity's ErrorUtil.
     */
    public static ErrorUtil getErrorUtil(TrustedAuthLoginActivity loginActivity) {
        return loginActivity.errorUtil;
    }

    /**
     * Creates the util once and reuses it, so every reload request from onResume and the dialog
     * buttons goes to the same instance.
     */
    private TrustedAuthUtil getTrustedAuthUtil() {
        if (trustedAuthUtil != null) {
            return trustedAuthUtil;
        } else {
            trustedAuthUtil = new TrustedAuthUtil(this, getApplication(), this);
        }
        return trustedAuthUtil;
    }

    private void redirectToHome() {

        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("SuccessFul Login");
        logglyEvent.setState(Loggly.LogglyLevel.INFO);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);

        AppPreferences preferences = new AppPreferences();
        preferences.saveAppVersion(this);
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task removes this activity and any screens under it, so back from home
        // cannot return to the login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A null response leaves the event without details; otherwise the details carry the request
     * URL, the HTTP message, this TAG and the HTTP status code.
     */
    private void setErrorBodyLoggly(Response response, LogglyEvent logglyEvent) {
        if (response != null) {
            logglyEvent.setDetails(new LogglyEvent.Details2().setTitle(response.request().url().toString())
                    .setSubtitle(response.message()).setLabel(TAG)
                    .setCount(response.code()));
        }
    }

    /**
     * Maps a numeric login error code to an error key, shows that dialog and logs an event; the
     * code is unboxed at each comparison, so it must not be null. Codes 7002 to 7005 each map to
     * their own key; any other code falls through to USER_LOGIN_FAILED without a logged code.
     */
    private void showErrorPopup(Response response, Integer code, Context context) {
        // Show popup

        errorPopupShown = true;

        // For 7001 and 4010 a logout is started first. The dialog appears from
        // onLogoutSuccess or onLogoutFailed.
        if (code == 7001) {
            // The logout util gets the application context, so the logout is not bound to this
            // activity.
            AppLogoutUtil logoutUtil = new AppLogoutUtil(false, CreateApp.getInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutFailed() {
                    if (getErrorUtil(TrustedAuthLoginActivity.this) != null) {
                        getErrorUtil(TrustedAuthLoginActivity.this).showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
                    }
                }

                @Override
                public void onLogoutSuccess() {
                    getErrorUtil(TrustedAuthLoginActivity.this).showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
                }
            });
            logoutUtil.performLogout();
            // The session-expire event is logged only while an access token is still present.
            if (BaseApi.getAccessToken() != null) {
                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setEventName("_user.login");
                logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                logglyEvent.setErrorCode(ErrorCodes.LOGIN_SESSION_EXPIRE);
                logglyEvent.setRegion("Authentication");
                setErrorBodyLoggly(response, logglyEvent);
                // The numeric error code is stored in the event's duration field; the later
                // branches do the same.
                logglyEvent.setDuration(code);
                Loggly.logIfEnabled(logglyEvent);
            }

        } else if (code == 7002) { //User type not supported
            if (errorUtil != null) {
                errorUtil.showError(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.getValue());
            }
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setEventName("_user.login");
            logglyEvent.setState(Loggly.LogglyLevel.ERROR);
            logglyEvent.setErrorCode(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE);
            logglyEvent.setRegion("Authentication");
            setErrorBodyLoggly(response, logglyEvent);
            logglyEvent.setDuration(code);
            Loggly.logIfEnabled(logglyEvent);
        } else if (code == 7003) {
            if (errorUtil != null) {
                errorUtil.showError(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.getValue());
            }
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setEventName("_user.login");
            logglyEvent.setState(Loggly.LogglyLevel.ERROR);
            logglyEvent.setErrorCode(ErrorCodes.USER_ACCOUNT_CREATION_FAILED);
            logglyEvent.setRegion("Authentication");
            setErrorBodyLoggly(response, logglyEvent);
            logglyEvent.setDuration(code);
            Loggly.logIfEnabled(logglyEvent);
        } else if (code == 7004) {
            if (errorUtil != null) {
                errorUtil.showError(ErrorCodes.USER_PROFILE_SAVING_FAILED.getValue());
            }
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setEventName("_user.login");
            logglyEvent.setState(Loggly.LogglyLevel.ERROR);
            logglyEvent.setErrorCode(ErrorCodes.USER_PROFILE_SAVING_FAILED);
            logglyEvent.setRegion("Authentication");
            setErrorBodyLoggly(response, logglyEvent);
            logglyEvent.setDuration(code);
            Loggly.logIfEnabled(logglyEvent);
        } else if (code == 7005) {
            if (errorUtil != null) {
                errorUtil.showError(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue());
            }
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setEventName("_user.login");
            logglyEvent.setState(Loggly.LogglyLevel.ERROR);
            logglyEvent.setErrorCode(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE);
            logglyEvent.setRegion("Authentication");
            logglyEvent.setDuration(code);
            setErrorBodyLoggly(response, logglyEvent);
            logglyEvent.setDuration(code);
            Loggly.logIfEnabled(logglyEvent);
        } else if (code == 4010) {    //USER_LOGIN_FAILED
            // Both outcomes of this logout show the same USER_LOGIN_FAILED dialog, so the dialog
            // appears whether or not the logout succeeds.
            AppLogoutUtil logoutUtil = new AppLogoutUtil(false, CreateApp.getInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutFailed() {
                    if (getErrorUtil(TrustedAuthLoginActivity.this) != null) {
                        getErrorUtil(TrustedAuthLoginActivity.this).showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
                    }
                }

                @Override
                public void onLogoutSuccess() {
                    if (getErrorUtil(TrustedAuthLoginActivity.this) != null) {
                        getErrorUtil(TrustedAuthLoginActivity.this).showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
                    }
                }
            });
            logoutUtil.performLogout();
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setEventName("_user.login");
            setErrorBodyLoggly(response, logglyEvent);
            logglyEvent.setDuration(code);
            logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
            logglyEvent.setErrorCode(ErrorCodes.USER_LOGIN_FAILED);
            logglyEvent.setRegion("Authentication");
            Loggly.logIfEnabled(logglyEvent);
        } else {
            // Fallback for any other code: same dialog key as 4010 but without a logout.
            if (errorUtil != null) {
                errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
            }
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setEventName("_user.login");
            setErrorBodyLoggly(response, logglyEvent);
            logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
            logglyEvent.setErrorCode(ErrorCodes.USER_LOGIN_FAILED);
            logglyEvent.setRegion("Authentication");
            Loggly.logIfEnabled(logglyEvent);
        }
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer code, String errorMessage, String fallbackUrl, @Nullable Response response) {
    }
}
