/*
 * Runs sign-up: SignUpFragment fills the content holder, and a social-login choice lays a
 * TrustedAuthLoginFragment over it in a separate holder. Both back handlers treat a visible
 * overlay as something to hide, and anything else finishes the activity. Login and web-view
 * failures first go through onBackPressed, then show an ErrorUtil message whose buttons dismiss it
 * and go back again. onCreate must set fragmentManager, rootView and trustedAuthHolder before the
 * other methods use them.
 */
package com.syrabex.create.mvvm.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.views.fragments.AccountInfoFragment;
import com.syrabex.create.mvvm.views.fragments.SignUpFragment;
import com.syrabex.create.mvvm.views.fragments.TrustedAuthLoginFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

public class SignUpActivity extends BaseActivity implements
        SocialLoginCallback,
        TrustedAuthLoginFragment.WebViewResponse, ErrorButtonClickListener {


    public static final String ACCOUNTS_INFO = "account_info";
    public static final String SIGNUP = "signUp";
    public static final String TRUSTED_AUTH = "trusted_auth";
    // views
    private View rootView;
    private Toolbar toolbar;
    private Theme theme;

    /**
     * Holds the most recent transaction, so the back handlers act on whichever transaction
     * setFragment or onSocialLoginClicked began last.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private Fragment accountInfoFragment;
    private Fragment signUpFragment;
    private Fragment trustedAuthFragment;
    private FrameLayout trustedAuthHolder;

    private ErrorUtil errorUtil;



    /**
     * Built lazily on first error, with this activity as its button listener, so rootView must
     * already be set.
     */
    private ErrorUtil getErrorUtil() {
        if (errorUtil == null) {
            errorUtil = new ErrorUtil(this, rootView, this);
        }
        return errorUtil;
    }

    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getLightTheme();
    }

    private void setActionBarProperties() {
        // sets the toolbar properties.
        setBackButtonEnabled(true);
        setSearchEnabled(false);

        if (theme != null) {
            setUpToolBar(toolbar, theme);
        }
    }

    /**
     * Every content swap also clears the social-login overlay: it drops the fragment reference,
     * empties the holder and hides it.
     */
    private void setFragment(Fragment fragment, String tag) {
        // Method used to set actual content in the content layout.

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (trustedAuthFragment != null) {
            trustedAuthFragment = null;
        }
        if (trustedAuthHolder != null) {
            if (trustedAuthHolder.getChildCount() > 0) {
                trustedAuthHolder.removeAllViews();
            }
            trustedAuthHolder.setVisibility(View.GONE);
        }

        // A fragment already held under this tag leaves the content unchanged, but the overlay
        // above has still been cleared.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.replace(R.id.contentHolder, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void backPressed() {
        dismissProgress();
        // An overlay that is present and visible is hidden and the activity stays open; in every
        // other case Back finishes it.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null) {
            if (findViewById(R.id.trusted_auth_holder).getVisibility() == View.VISIBLE) {
                fragmentTransaction.remove(trustedAuthFragment);
                findViewById(R.id.trusted_auth_holder).setVisibility(View.GONE);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        dismissProgress();
        // Same logic as backPressed, so the toolbar back button and the system back key behave
        // alike.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null) {
            if (findViewById(R.id.trusted_auth_holder).getVisibility() == View.VISIBLE) {
                fragmentTransaction.remove(trustedAuthFragment);
                findViewById(R.id.trusted_auth_holder).setVisibility(View.GONE);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Set first, because setFragment reads this field through setSignUpFragment below.
        fragmentManager = getSupportFragmentManager();
        signUpFragment = SignUpFragment.newInstance(this,this);
        // Assigned before setActionBarProperties and setTheme, both of which read it.
        theme = getPageTheme();
        // get views from xml
        setViews();
        // Comes after setViews, so setFragment can already see trustedAuthHolder.
        setSignUpFragment();
        setActionBarProperties();
        setTheme();
    }

    @Override
    public void onLoginFailed() {
        // If the overlay is visible this only hides it before the error shows; otherwise the
        // activity finishes.
        onBackPressed();
        getErrorUtil().showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
    }

    @Override
    public void onPrimaryOuterClickListener(String code) {
        // Both buttons behave the same, whatever the code: the message closes and back handling
        // runs.
        getErrorUtil().dismiss();
        onBackPressed();
    }

    @Override
    public void onSecondaryOuterClickListener(String code) {
        getErrorUtil().dismiss();
        onBackPressed();
    }

    @Override
    public void onSocialLoginClicked(String url) {
        // A new fragment is built for each click, carrying the given URL.
        trustedAuthFragment = TrustedAuthLoginFragment.newInstance(url, this);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (trustedAuthHolder.getChildCount() > 0) {
            trustedAuthHolder.removeAllViews();
        }
        // The sign-up screen is recorded on the back stack only while it is present.
        if (fragmentManager.findFragmentByTag(SIGNUP) != null) {
            fragmentTransaction.addToBackStack(SIGNUP);
        }
        // Any earlier overlay is removed so that only one fragment holds the TRUSTED_AUTH tag.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null) {
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH));
        }
        // Added over the content rather than replacing it, so the sign-up fragment stays beneath
        // the overlay.
        fragmentTransaction.add(R.id.trusted_auth_holder, trustedAuthFragment, TRUSTED_AUTH);
        trustedAuthHolder.setVisibility(View.VISIBLE);
        fragmentTransaction.commit();
    }

    @Override
    public void onWebViewFailed() {
        onBackPressed();
        getErrorUtil().showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
    }

    @Override
    public void openDrawer() {
        // Not used in this activity.
    }

    public void populateAccountInfoFragment() {
        fragmentManager = getSupportFragmentManager();
        // Passes false where MyAccountActivity passes true for the same fragment.
        accountInfoFragment = AccountInfoFragment.newInstance(Boolean.FALSE);
        setFragment(accountInfoFragment, ACCOUNTS_INFO);
    }

    private void setSignUpFragment() {
        setFragment(signUpFragment, SIGNUP);
    }

    private void setTheme() {
        if (theme != null) {
            rootView.setBackgroundColor(
                    ThemeEngine.getColor(
                            theme.getBody().getBackground().getPrimaryColor().getCode()
                    )
            );
        }
    }

    private void setViews() {
        toolbar = findViewById(R.id.main_toolbar);
        rootView = findViewById(R.id.rootView);
        trustedAuthHolder = findViewById(R.id.trusted_auth_holder);
    }
}
