/*
 * Shows the app settings screen and hosts the settings fragment. onCreate first checks
 * orientation, then builds the fragment with this activity as its listener. It takes the theme and
 * title from the configured "appsetting" page, or the static "default_page" theme when no page
 * theme exists, and attaches the fragment once the toolbar is styled. The fragment's callbacks
 * come back here: back requests use normal back handling, autoplay changes are passed on through
 * sendAutoplayMessage, and drawer requests do nothing. fragmentManager is set in onCreate and
 * cleared in onDestroy.
 */
package com.syrabex.create.views;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.fragments.AppSettingsFragment;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.chromecast.CastActivity;
import com.quanenia.dcn.R;

public class AppSettingsActivity extends CastActivity implements AppSettingsFragment.AppSettingListener {

    /**
     * Tag used both to add the fragment and to find an earlier copy, so attaching again replaces
     * it instead of stacking a second one.
     */
    public static final String APP_SETTINGS = "app_settings";

    private FragmentManager fragmentManager;
    private Fragment appSettingsFragment;

    Toolbar toolbar;
    private Theme theme = null;
    private Page page = null;

    private void setAppSettingsFragment() {
        FragmentTransaction fragmentTransactionAppSettings = getSupportFragmentManager().beginTransaction();
        // Removing the tagged fragment in the same transaction as the add keeps only one settings
        // fragment in the holder.
        Fragment appSettingsFragmentInStack = fragmentManager.findFragmentByTag(APP_SETTINGS);
        if (appSettingsFragmentInStack != null) {
            fragmentTransactionAppSettings.remove(appSettingsFragmentInStack);
        }

        fragmentTransactionAppSettings.add(R.id.appSettings_holder, appSettingsFragment, APP_SETTINGS);
        fragmentTransactionAppSettings.commit();
    }

    private void setTexts() {
        if (page != null) {
            setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isOrientationCorrect()) {
            // Returning here skips all setup, so the fragment, toolbar and fragmentManager stay
            // null for this instance.
            return;
        }
        setContentView(R.layout.activity_app_settings);
        fragmentManager = getSupportFragmentManager();
        appSettingsFragment = AppSettingsFragment.newInstance(this, this);
        toolbar = findViewById(R.id.main_toolbar);
        setBackButtonEnabled(true);

        // The page lookup may return null; the theme then falls back to the static default below.
        page = CreateApp.getInstance().getConfigurationModel().getContentData().findPage("appsetting");
        if (null != page) {
            theme = page.getTheme();
        }
        if (null == theme) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        setUpToolBar(toolbar, theme);
        setSearchEnabled(false);
        setTexts();
        setAppSettingsFragment();

        // Cast support is initialised but switched off while this screen is shown.
        initChromecast();
        setCastEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentManager = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openDrawer() {
    }

    @Override
    public void backPressed() {
        onBackPressed();
    }

    @Override
    public void onAutoPlayClick(boolean autoPlayStatus) {
        sendAutoplayMessage(autoPlayStatus);
    }
}
