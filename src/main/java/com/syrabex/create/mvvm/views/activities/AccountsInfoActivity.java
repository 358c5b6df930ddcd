/*
 * Shows an account-info fragment inside a cast-capable activity, styled with the theme of the user
 * management feature settings from ContentfulUtil. onCreate inflates the layout, builds the
 * fragment with a false flag, reads the theme and looks up the views. Only after that does it
 * install the fragment, configure the toolbar and paint the background. Both back paths restart
 * the home screen as a fresh task and close this activity.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.fragments.AccountInfoFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.chromecast.CastActivity;
import com.quanenia.dcn.R;

public class AccountsInfoActivity extends CastActivity {

    public static final String ACCOUNTS_INFO = "accounts_info";
    private static final String ARG_ACCOUNTS_INFO = "isEdit";
    private Fragment accountInfoFragment;
    private FragmentManager fragmentManager;
    private Boolean isEdit;
    private Toolbar toolbar;
    private View rootView;
    private Theme theme;


    /**
     * May return null; setActionBarProperties and setTheme both skip their theming when it does.
     */
    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
    }

    /**
     * Reload into home page
     */
    private void reloadHome() {
        Intent intentHome = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so home becomes
        // the only screen and pressing back there cannot return here.
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentHome);
        finish();
    }

    /**
     * Set Accounts info fragment page
     */
    private void setAccountInfoFragment() {
        // Begin the transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace the container with the new fragment
        if (fragmentManager.findFragmentByTag(ACCOUNTS_INFO) != null)
            ft.remove(fragmentManager.findFragmentByTag(ACCOUNTS_INFO));
        // Runs in the same transaction as the removal above, so repeated calls leave exactly one
        // fragment under the ACCOUNTS_INFO tag in accountInfo_holder.
        ft.add(R.id.accountInfo_holder, accountInfoFragment, ACCOUNTS_INFO);
        ft.commit();
    }

    /**
     * Set action bar properties
     */
    private void setActionBarProperties() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
        // Without a theme the toolbar keeps its layout styling, but the back button, search state
        // and logo below are still set.
        if (theme != null)
            setUpToolBar(toolbar, theme);
        setToolBarLogo(CreateApp.getInstance().isTablet());
    }

    /**
     * set theme
     */
    private void setTheme() {
        if (theme != null) {
            // The page background is the theme's primary body background colour code, converted by
            // ThemeEngine.getColor.
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    /**
     * setToolBar, all layouts objects
     */
    private void setViews() {
        toolbar = findViewById(R.id.main_toolbar);
        rootView = findViewById(R.id.rootView);
    }

    @Override
    public void backPressed() {
        // The toolbar back action and the system back button both end in reloadHome.
        reloadHome();
    }

    @Override
    public void onBackPressed() {
        reloadHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_info);

        fragmentManager = getSupportFragmentManager();
        accountInfoFragment = AccountInfoFragment.newInstance(Boolean.FALSE);
        theme = getPageTheme();
        setViews();
        // setViews must run first, because every step inside this block needs the views. If the
        // layout has no rootView, the fragment is never added and no toolbar or theme setup
        // happens.
        if (rootView != null) {
            setAccountInfoFragment();
            setActionBarProperties();
            setTheme();
        }
    }
}
