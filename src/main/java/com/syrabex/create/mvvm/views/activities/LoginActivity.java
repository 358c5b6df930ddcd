/*
 * Hosts the sign-in flow: a login fragment in one holder and, for social sign-in, a web-based
 * trusted-auth fragment in a second holder shown over it. onCreate reads an optional
 * reset-password message, builds the login fragment, and themes the toolbar and background from
 * the user-management header theme. It shows a success toast when the message is present. Back
 * navigation first closes a visible trusted-auth fragment; otherwise it clears the stored user id,
 * access token, PIN-reset request and pending deep-link media before leaving. Login and web-view
 * failures go back first, then show an error whose buttons dismiss it and go back again.
 */
package com.syrabex.create.mvvm.views.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.syrabex.create.mvvm.views.fragments.LoginFragment;
import com.syrabex.create.mvvm.views.fragments.TrustedAuthLoginFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

public class LoginActivity extends BaseActivity implements SocialLoginCallback, TrustedAuthLoginFragment.WebViewResponse, ErrorButtonClickListener {

    private static final String ACCOUNTS_INFO = "accounts_info";
    public static final String LOGIN = "login";
    public static final String TRUSTED_AUTH = "trusted_auth";
    private Toolbar toolbar;
    private View rootView;
    private View successToastMobile;
    private View successToast;
    private FrameLayout loginHolder;
    private FrameLayout trustedAuthHolder;
    private FragmentManager fragmentManager;
    private Fragment loginFragment;
    private Theme theme;
    private Fragment trustedAuthFragment;
    private ErrorUtil errorUtil;
    private Fragment accountInfoFragment;

    /**
     * Filled from the "resetPasswordSuccessSnackMessage" extra; when non-null, onCreate shows it
     * as a success toast.
     */
    String resetPasswordSuccessSnackMessage;

    @Override
    public void openDrawer() {
    }

    /**
     * Clears the PIN-reset request, then defers to onBackPressed for the holder-or-exit decision.
     */
    @Override
    public void backPressed() {
        new AppPreferences().setPinResetRequest(false, null);
        dismissProgress();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        dismissProgress();
        // Only closes the trusted-auth fragment when it exists and its holder is visible;
        // otherwise the activity exits.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null && findViewById(R.id.trusted_auth_holder).getVisibility() == View.VISIBLE) {
            getSupportFragmentManager().beginTransaction().remove(trustedAuthFragment).commit();
            findViewById(R.id.trusted_auth_holder).setVisibility(View.GONE);
        } else {
            // Leaving the login screen drops any partially stored session and pending deep-link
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
        // Pans the window instead of resizing it when the keyboard opens, so the focused field
        // stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        CreateApp.setCastConnected(false);
        CreateApp.getInstance().onAppReady();
        setContentView(R.layout.activity_login);
        if(getIntent() != null && getIntent().getExtras() != null) {
            resetPasswordSuccessSnackMessage = getIntent().getStringExtra("resetPasswordSuccessSnackMessage");
        }
        fragmentManager = getSupportFragmentManager();
        // Created before the views are found, but attached only later by setLoginFragment.
        loginFragment = LoginFragment.newInstance(this, this);
        theme = getPageTheme();
        // getErrorUtil builds an ErrorUtil lazily only while this field is null.
        errorUtil = new ErrorUtil(this);
        setViews();
        setLoginFragment();
        setActionBarProperties();
        setTheme();
        if(resetPasswordSuccessSnackMessage != null) {
            showPasswordResetSuccessSnack(resetPasswordSuccessSnackMessage);
        }
    }

    private ErrorUtil getErrorUtil() {
        if (errorUtil == null) {
            errorUtil = new ErrorUtil(this, rootView, this);
        }
        return errorUtil;
    }

    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getHeaderTheme();
    }

    private Theme getResetPasswordTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getDarkTheme();
    }

    private void setActionBarProperties() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
        if (theme != null) {
            setUpToolBar(toolbar, theme);
            // The "profile_deleted" extra hides the toolbar icon.
            if (getIntent().getBooleanExtra("profile_deleted", false)) {
                setIconVisibility(false);
            }

        }
    }

    /**
     * Clears the trusted-auth reference and empties and hides its holder, so only the new fragment
     * shows. The fragment then replaces the login holder's content and joins the back stack under
     * its tag. A tag already present makes the call a no-op, and the state-loss commit lets it run
     * after state is saved.
     */
    private void setFragment(Fragment fragment, String tag, boolean clearNavigation) {
        if(clearNavigation) {
            toolbar.setVisibility(View.GONE);
        }
        if (trustedAuthFragment != null) {
            trustedAuthFragment = null;
        }
        if (trustedAuthHolder != null) {
            if (trustedAuthHolder.getChildCount() > 0) {
                trustedAuthHolder.removeAllViews();
            }
            trustedAuthHolder.setVisibility(View.GONE);
        }
        if (fragmentManager.findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction().addToBackStack(tag).replace(R.id.login_holder, fragment, tag).commitAllowingStateLoss();
        }
    }



    private void setLoginFragment() {
        setFragment(loginFragment, LOGIN, false);
    }

    private void setTheme() {
        if (theme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    private void setViews() {
        toolbar = findViewById(R.id.main_toolbar);
        rootView = findViewById(R.id.rootView);
        trustedAuthHolder = findViewById(R.id.trusted_auth_holder);
        loginHolder = findViewById(R.id.login_holder);
        successToast = findViewById(R.id.success_toast);
        successToastMobile = findViewById(R.id.success_toast_mobile);
    }

    /**
     * Tablets use the success_toast view and phones success_toast_mobile; the chosen view is made
     * visible before the toast is drawn into it.
     */
    private void showPasswordResetSuccessSnack(String message) {
        if(CreateApp.getInstance().isTablet()) {
            successToast.setVisibility(View.VISIBLE);
        }else {
            successToastMobile.setVisibility(View.VISIBLE);
        }
        MessageUtils.Companion.showToast(message,CreateApp.getInstance().isTablet() ? successToast : successToastMobile , this, true, MessageUtils.ToastType.SUCCESS);
    }

    @Override
    public void onLoginFailed() {
        onBackPressed();
        getErrorUtil().showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
    }

    @Override
    public void onPrimaryOuterClickListener(String value) {
        getErrorUtil().dismiss();
        onBackPressed();
    }

    @Override
    public void onSecondaryOuterClickListener(String value) {
        getErrorUtil().dismiss();
        onBackPressed();
    }

    /**
     * Builds a fresh trusted-auth fragment for the provider type. Any previous one is removed
     * before the new one is added and its holder shown.
     */
    @Override
    public void onSocialLoginClicked(String type) {
        trustedAuthFragment = TrustedAuthLoginFragment.newInstance(type, this);
        if (trustedAuthHolder.getChildCount() > 0) {
            trustedAuthHolder.removeAllViews();
        }
        if (fragmentManager.findFragmentByTag(LOGIN) != null) {
            // An empty transaction is recorded on the back stack under LOGIN when the login
            // fragment is present.
            getSupportFragmentManager().beginTransaction().addToBackStack(LOGIN).commit();
        }
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null) {
            getSupportFragmentManager().beginTransaction().remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH)).commit();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.trusted_auth_holder, trustedAuthFragment, TRUSTED_AUTH).commit();
        trustedAuthHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebViewFailed() {
        onBackPressed();
        LogglyEvent logEvent = new LogglyEvent();
        logEvent.setEvent("_user.login");
        logEvent.setErrorCode(ErrorCodes.LOGIN_PAGE_LOAD_FAILED);
        logEvent.setLevel(Loggly.LogglyLevel.ERROR);
        logEvent.setCategory("Authentication");
        Loggly.logIfEnabled(logEvent);
        getErrorUtil().showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
    }

    /**
     * Swaps the login holder to the account-info fragment; a second call while it is shown does
     * nothing because of the tag check.
     */
    public void populateAccountInfoFragment() {
        accountInfoFragment = AccountInfoFragment.newInstance(false);
        setFragment(accountInfoFragment, ACCOUNTS_INFO, false);
    }


}
