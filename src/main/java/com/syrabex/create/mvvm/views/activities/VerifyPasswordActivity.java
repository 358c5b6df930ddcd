/*
 * Shows a password-verification screen and lets the user start a social login on top of it.
 * onCreate inflates the login layout, places the verify-password fragment in login_holder under
 * the LOGIN tag, applies the user-management theme and may show a reset-success toast from an
 * intent extra. A social-login click overlays a TrustedAuthLoginFragment in trusted_auth_holder.
 * onBackPressed first removes that overlay; otherwise it clears the stored user id, access token,
 * PIN-reset flag and deeplink media and closes the screen. Login failures, web-view failures and
 * both error-dialog buttons all go through onBackPressed, so they either drop the overlay or leave
 * the screen.
 */
package com.syrabex.create.mvvm.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.views.fragments.AccountInfoFragment;
import com.syrabex.create.mvvm.views.fragments.TrustedAuthLoginFragment;
import com.syrabex.create.mvvm.views.fragments.VeriyPasswordFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

public class VerifyPasswordActivity extends BaseActivity implements SocialLoginCallback, TrustedAuthLoginFragment.WebViewResponse, ErrorButtonClickListener {


    public static final String LOGIN = "login";
    public static final String TRUSTED_AUTH = "trusted_auth";
    private static final String ACCOUNTS_INFO = "accounts_info";
    private FragmentManager fragmentManager;
    private Fragment accountInfoFragment;
    private Fragment trustedAuthFragment;
    private FrameLayout trustedAuthHolder;
    private View rootView;
    private FrameLayout loginHolder;
    private Toolbar toolbar;
    private Fragment verifyPasswordFragment;
    private Theme theme;
    private ErrorUtil errorUtil;
    private View successToast;
    private View successToastMobile;
    /**
     * Read from the "resetPasswordSuccessSnackMessage" extra in onCreate; when non-null it is
     * shown as a success toast.
     */
    String resetPasswordSuccessSnackMessage;

    @Override
    public void backPressed() {
        // Unlike onBackPressed, this path only resets the PIN-reset request and keeps the stored
        // user id and access token.
        new AppPreferences().setPinResetRequest(false, null);
        dismissProgress();
        //handle webview stack when back press
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null && findViewById(R.id.trusted_auth_holder).getVisibility() == View.VISIBLE) {
            getSupportFragmentManager().beginTransaction().remove(trustedAuthFragment).commit();
            findViewById(R.id.trusted_auth_holder).setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        dismissProgress();

        //handle webview stack when back press
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null && findViewById(R.id.trusted_auth_holder).getVisibility() == View.VISIBLE) {
            getSupportFragmentManager().beginTransaction().remove(trustedAuthFragment).commit();
            findViewById(R.id.trusted_auth_holder).setVisibility(View.GONE);
        } else {
            // Leaving the screen this way discards the stored credentials and any pending deeplink
            // media.
            new AppPreferences().setUserId(null);
            new AppPreferences().setAccessToken(null);
            new AppPreferences().setPinResetRequest(false, null);
            if (new AppPreferences().getDeeplinkMediaId() != null) {
                new AppPreferences().clearDeeplinkMedia();
            }
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CreateApp.setCastConnected(false);
        CreateApp.getInstance().onAppReady();
        setContentView(R.layout.activity_login);

        if (getIntent() != null && getIntent().getExtras() != null) {
            this.resetPasswordSuccessSnackMessage = getIntent().getStringExtra("resetPasswordSuccessSnackMessage");
        }

        fragmentManager = getSupportFragmentManager();

        verifyPasswordFragment = VeriyPasswordFragment.newInstance(this, this);
        theme = getPageTheme();

        // Because errorUtil is already set here, the lazy branch in getErrorUtil that uses
        // rootView only runs if this field is null.
        errorUtil = new ErrorUtil(this);

        // Views must be looked up first: setVerifyPasswordFragment, setActionBarProperties and
        // setTheme read trustedAuthHolder, toolbar and rootView.
        setViews();
        setVerifyPasswordFragment();
        setActionBarProperties();
        setTheme();

        if (this.resetPasswordSuccessSnackMessage != null) {
            showPasswordResetSuccessSnack(this.resetPasswordSuccessSnackMessage);
        }
    }

    private ErrorUtil getErrorUtil() {
        if (errorUtil == null) {
            errorUtil = new ErrorUtil(this, rootView, this);
        }
        return errorUtil;
    }

    @Override
    public void onLoginFailed() {
        // Back runs first (closing the overlay or the screen), and the error dialog is shown
        // afterwards.
        onBackPressed();
        getErrorUtil().showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
    }

    @Override
    public void onPrimaryOuterClickListener(String reason) {
        getErrorUtil().dismiss();
        onBackPressed();
    }

    @Override
    public void onSecondaryOuterClickListener(String reason) {
        getErrorUtil().dismiss();
        onBackPressed();
    }

    @Override
    public void onSocialLoginClicked(String providerId) {
        // A new fragment is built on each click, and any views left in the holder are removed
        // before it is added.
        trustedAuthFragment = TrustedAuthLoginFragment.newInstance(providerId, this);
        if (trustedAuthHolder.getChildCount() > 0) {
            trustedAuthHolder.removeAllViews();
        }
        if (fragmentManager.findFragmentByTag(LOGIN) != null) {
            // This transaction has no operations; it only records a back-stack entry named LOGIN.
            getSupportFragmentManager().beginTransaction().addToBackStack(LOGIN).commit();
        }
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null) {
            // An earlier social-login fragment is removed so only one TRUSTED_AUTH fragment is
            // attached at a time.
            getSupportFragmentManager().beginTransaction().remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH)).commit();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.trusted_auth_holder, trustedAuthFragment, TRUSTED_AUTH).commit();
        trustedAuthHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebViewFailed() {
        onBackPressed();

        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("_user.login");
        // Logged as a fallback error code, unlike the plain error code set in the other activity.
        logglyEvent.setFallbackErrorCode(ErrorCodes.LOGIN_PAGE_LOAD_FAILED);
        logglyEvent.setState(Loggly.LogglyLevel.ERROR);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);
        getErrorUtil().showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
    }

    @Override
    public void openDrawer() {

    }

    private Theme getPageTheme() {
        // May return null; setActionBarProperties and setTheme check for that and then skip
        // theming.
        return ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
    }

    private Theme getResetPasswordTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getDarkTheme();
    }

    private void setActionBarProperties() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);

        if (theme != null) {
            setUpToolBar(toolbar, theme);
            // The "profile_deleted" extra hides the toolbar icon, and only when a theme is
            // present.
            if (getIntent().getBooleanExtra("profile_deleted", false)) {
                setIconVisibility(false);
            }
        }
    }

    private void setFragment(Fragment loginFragment, String tag, boolean isAccountsInfo) {
        // The only flag that hides the toolbar; populateAccountInfoFragment passes false, so the
        // toolbar stays visible.
        if (isAccountsInfo) {
            toolbar.setVisibility(View.GONE);
        }
        if (trustedAuthFragment != null) {
            trustedAuthFragment = null;
        }
        // Showing a base fragment always closes the social-login overlay and drops the reference
        // to its fragment.
        if (trustedAuthHolder != null) {
            if (trustedAuthHolder.getChildCount() > 0) {
                trustedAuthHolder.removeAllViews();
            }
            trustedAuthHolder.setVisibility(View.GONE);
        }

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A fragment whose tag is already present is not replaced, so repeated calls with the same
        // tag do not stack entries; commitAllowingStateLoss lets this commit run even after the
        // activity state is saved.
        if (fragment == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(tag)
                    .replace(R.id.login_holder, loginFragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    private void setTheme() {
        if (this.theme != null) {
            // The background color comes from the theme's body primary color code, resolved by
            // ThemeEngine.
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    private void setVerifyPasswordFragment() {
        setFragment(verifyPasswordFragment, LOGIN, false);
    }


    private void setViews() {
        toolbar = findViewById(R.id.main_toolbar);
        rootView = findViewById(R.id.rootView);
        trustedAuthHolder = findViewById(R.id.trusted_auth_holder);
        loginHolder = findViewById(R.id.login_holder);
        successToast = findViewById(R.id.success_toast);
        successToastMobile = findViewById(R.id.success_toast_mobile);
    }

    private void showPasswordResetSuccessSnack(String resetPasswordSuccessSnackMessage) {
        // The same tablet check chooses both which view is made visible and which view the toast
        // is drawn in.
        if (CreateApp.getInstance().isTablet()) {
            successToast.setVisibility(View.VISIBLE);
        } else {
            successToastMobile.setVisibility(View.VISIBLE);
        }
        MessageUtils.Companion.showToast(resetPasswordSuccessSnackMessage, (CreateApp.getInstance().isTablet()) ? successToast : successToastMobile, this, true, MessageUtils.ToastType.SUCCESS);
    }

    public void populateAccountInfoFragment() {
        accountInfoFragment = AccountInfoFragment.newInstance(Boolean.FALSE);
        setFragment(accountInfoFragment, ACCOUNTS_INFO, false);
    }
}
