/*
 * Shows and edits app-wide settings: mobile-data use for streaming and downloads, auto-play of the
 * next episode, stream and download quality, download location, app language, notification status
 * and the app version. onCreateView binds the views, applies the page theme, wires the listeners,
 * loads stored values and hides sections according to feature configuration. Each toggle writes
 * its value straight to AppPreferences and logs a debug event. A language change starts two
 * asynchronous requests, one for app data in the new language and one for the profile language.
 * Only after both succeed does redirectHome restart HomeActivity; any failure resets both flags
 * through languageSetError.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomSwitch;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SwitchButton;
import com.syrabex.create.custom.LanguagePopupDialog;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.models.Translations;
import com.syrabex.create.models.ScreenConfig2;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.rest.ContentfulApi;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.Language;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileProperties;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DownloadUtil;
import com.syrabex.create.mvvm.util.TextUtil;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.presenters.SessionPresenter;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.create.utils.ContentfulStaticUtil;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.utils.ViewExtKt;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppSettingsFragment extends PageFragment {

    /**
     * Both statics are set only by newInstance and cleared in onDestroy once the activity is
     * destroyed. They are shared by every instance, so the most recent newInstance call wins. After
     * that onDestroy, getAppContext returns null.
     */
    private static Context mContext;
    private static AppSettingListener appSettingListener;
    /**
     * Download configuration read in onCreateView before setComponentsVisibility runs; when it is
     * null the whole download section is hidden, whatever the feature flag says.
     */
    ScreenConfig2 featureDownload;
    View rootView;
    private SwitchButton swUseMobileData;
    private SwitchButton swAutoPlay, swDownloadUseMobileData;
    private CustomTextView tvAppLanguage, tvStreamOnMobileData, languageSpinner, languageSettingsTv,
            tvAutoPlay, tvStreamQuality, tvUseMobileDataDownload,
            tvDownloadLocation, tvDownloadQuality, tvDownloadOptions;
    private CustomTextView textViewVersion;

    private LinearLayout streamSection, streamQualitySection, autoPlaySection, downloadSection;
    private ConstraintLayout spinnerWrapper;
    private FrameLayout languageFrameLayout;
    private AdapterView.OnItemClickListener languageSelectorListener;
    private LanguagePopupDialog languageSelectorPopup;
    /**
     * Index into the full language list, including entries skipped for an empty name or code, so
     * it lines up with popup positions. It stays 0 when no code matches, and languageSetError
     * restores the popup to it.
     */
    private int selectedIndex;
    private SessionPresenter presenter;
    private Theme theme = null;
    private Page page = null;
    /**
     * Set by the app-data callback, while mIsProfileUpdated below is set by the profile callback;
     * redirectHome needs both to be true.
     */
    private boolean mIsConfigUpdated = false;
    private boolean mIsProfileUpdated = false;
    /**
     * The high side matches a true preference value: initSettings calls selectHigh when the stored
     * flag is true, and the listeners treat isChecked as HD or SD card.
     */
    private CustomSwitch streamQualitySwitch, downloadQualitySwitch, downloadLocationSwitch;
    private LinearLayout downloadLocationLayout;
    private LinearLayout tvDownloadOnLayout;
    private ConstraintLayout notificationLayout;
    private CustomTextView notificationTitle;
    private CustomTextView notificationDescription;
    /**
     * Both dividers are hidden along with the language row when there is at most one language to
     * choose from.
     */
    private View bottom_divider = null;
    private View top_divider = null;

    /**
     * Notifies the host of changes to app-level settings.
     */
    public interface AppSettingListener {
        void onAutoPlayClick(boolean value);

    }

    /**
     * Applies feature flags after the views are bound. Stream quality is hidden in every case. The
     * download section is shown only when the downloads feature is on and featureDownload is
     * non-null, because the else branch overrides the earlier visibility call.
     */
    private void setComponentsVisibility() {

        boolean streamSectionEnable = ContentfulUtil.Companion.isFeatureAvailable("featurePlayer");
        ContentfulUtil.Companion contentfulUtil = ContentfulUtil.Companion;
        boolean downloadSectionEnable = contentfulUtil.isFeatureAvailable("featureDownloads");

        streamSection.setVisibility(streamSectionEnable ? View.VISIBLE : View.GONE);
        downloadSection.setVisibility(downloadSectionEnable ? View.VISIBLE : View.GONE);
        streamQualitySection.setVisibility(View.GONE);
        // The auto-play row depends on the binge-watching flag of the full-screen player controls,
        // not on a feature of its own.
        autoPlaySection.setVisibility(contentfulUtil.getPlayerConfiguration().getFullScreenPlayerControls(false).getEnableBingeWatching() ? View.VISIBLE : View.GONE);
        tvDownloadOnLayout.setVisibility(View.VISIBLE);
        if (featureDownload != null) {
            // The location row also needs getEnableBack from the download configuration to be
            // shown at all.
            downloadLocationLayout.setVisibility(featureDownload.getEnableBack() ? View.VISIBLE : View.GONE);
        } else {
            downloadSection.setVisibility(View.GONE);

        }
        // Runs whether or not the row is visible, so the location switch is disabled and dimmed
        // whenever no SD card is available.
        enableView(downloadLocationLayout, DownloadUtil.isSdCardAvailable());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters. setViews must come first because every later step reads the
        // bound fields. The theme must be resolved before setBackGroundForSpinner reads it, and
        // the presenter must exist before populateLanguages reads the saved language code.
        rootView = inflater.inflate(R.layout.fragment_app_settings, container, false);
        featureDownload = ContentfulUtil.Companion.getDownloadConfiguration();
        setViews(rootView);
        // Looks up the page of type "appsetting"; when it is missing or has no theme, the static
        // "default_page" theme is used, so setTheme always gets a non-null theme from one of the
        // two sources.
        page = CreateApp.getInstance().getConfigurationModel().getContentData().findPage("appsetting");
        if (page != null) {
            theme = page.getTheme();


        }
        if (null == theme) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        setBackGroundForSpinner(spinnerWrapper);
        languageFrameLayout.setVisibility(View.VISIBLE);
        setTheme(theme);

        // Uses the static context from newInstance, so newInstance must have run before the view
        // is created.
        presenter = new SessionPresenter(mContext);

        // These labels are set again by setLabelsFromContentful a few steps later, which replaces
        // the stream HD text with the "label_settings_hd" translation.
        if (streamQualitySwitch != null) {
            streamQualitySwitch.setSwitchHighText(Translations.translate("label_details_hd"));
            streamQualitySwitch.setSwitchLowText(Translations.translate("label_settings_sd"));
        }
        if (downloadQualitySwitch != null) {
            downloadQualitySwitch.setSwitchLowText(Translations.translate("label_settings_sd"));
            downloadQualitySwitch.setSwitchHighText(Translations.translate("label_settings_hd"));
        }
        setListeners();
        setVersion();
        setLabelsFromContentful();
        initSettings();
        setTexts();
        populateLanguages();
        setComponentsVisibility();
        // Ends the static page load trace once the view is fully populated.
        PerformanceTraces.INSTANCE.stopStaticPageLoad();
        return rootView;
    }

    /**
     * Hides any progress left from a language change in flight and, when its activity is destroyed,
     * releases the static context and listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // When the fragment goes away while its activity keeps running, the statics are kept for
        // the next instance the activity creates.
        if (getActivity() == null || getActivity().isDestroyed()) {
            appSettingListener = null;
            mContext = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, after the user may have changed download preferences on this screen.
        DownloadHelper.updateDownloadRequirements();
    }

    /**
     * The saved language code comes from the presenter, and the list from the static util when it
     * is set, otherwise from the app's current data. For example, with languages [en, fr, de] and
     * a saved code "FR", the case-insensitive match gives selectedIndex 1 and shows the fr name.
     * With no match, the first entry's name is shown.
     */
    private void populateLanguages() {
        String language = presenter.getSavedToken();
        selectedIndex = 0;
        ArrayList<Language> languages;
        if (ContentfulStaticUtil.getLanguageList() != null) {
            languages = ContentfulStaticUtil.getLanguageList();
        } else {
            languages = CreateApp.getInstance().getContentfulData().getLanguages();
        }
        Logger.e("language size " + languages.size());
        // A selector is only offered when there is more than one language to pick from.
        if (languages.size() > 1) {
            List<String> items = new ArrayList<>();

            for (int i = 0; i < languages.size(); i++) {
                Language lang = languages.get(i);
                if (lang != null && !TextUtil.isEmpty(lang.getName()) && !TextUtil.isEmpty(lang.getCode())) {
                    items.add(lang.getName());
                    if (lang.getCode().equalsIgnoreCase(language)) {
                        selectedIndex = i;
                        languageSpinner.setText(lang.getName());

                    }
                }
            }

            // Sets the label from the final selectedIndex, which also covers the case where no
            // entry matched the saved code.
            if (!languages.isEmpty()) {
                languageSpinner.setText(languages.get(selectedIndex).getName());
            }

            // The popup gets the full list and reports the picked language and its position to
            // closePopUp.
            languageSelectorPopup = new LanguagePopupDialog(requireContext(), languages, this::closePopUp);
            languageSelectorPopup.setSelectedPosition(selectedIndex);

            setLanguageButton();
        } else {
            // With one or no language, no popup is created and setLanguageButton is never called,
            // so the row has no click handler.
            languageFrameLayout.setVisibility(View.GONE);
            top_divider.setVisibility(View.GONE);
            bottom_divider.setVisibility(View.GONE);

        }
    }

    /**
     * Updates the label at once, before any request finishes; on failure, languageSetError
     * restores only the popup's selected position, not this text.
     */
    private void closePopUp(Language language, int position) {
        if (languageSelectorPopup != null) {
            languageSelectorPopup.dismiss();
        }
        languageSpinner.setText(language.getName());
        String name = language.getName();
        languageSpinner.setText(name);

        setSelectedLanguage(language.getCode(), position);
    }

    /**
     * Shows the popup on tap and scrolls it to the current selection; the null check covers a
     * popup that was never built.
     */
    private void setLanguageButton() {

        if (spinnerWrapper == null) {
            return;
        }
        spinnerWrapper.setVisibility(View.VISIBLE);
        spinnerWrapper.setOnClickListener(v -> {
            if (languageSelectorPopup != null) {
                languageSelectorPopup.show();
                languageSelectorPopup.scrollToSelection();
            }
        });
    }


    /**
     * Each listener logs a debug event in region "Settings" and then writes its value through a
     * fresh AppPreferences instance. Nothing is validated or batched, so every toggle is stored
     * immediately.
     */
    private void setListeners() {
        new MenuItem2();
        if (swUseMobileData != null) {
            swUseMobileData.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setName("MobileDataForStream");
                logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                logglyEvent.setLabel(isChecked ? "UseMobileDataForStreamAllowed" : "UseMobileDataForStreamDenied");
                logglyEvent.setRegion("Settings");
                Loggly.logIfEnabled(logglyEvent);
                new AppPreferences().setStreamUseMobileData(isChecked);
            });
        }

        if (swAutoPlay != null) {
            swAutoPlay.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setQuality("AutoPlayNextEpisode");
                logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                logglyEvent.setLabel(isChecked ? "AutoPlayNextEpisodeAllowed" : "AutoPlayNextEpisodeDenied");
                logglyEvent.setRegion("Settings");
                Loggly.logIfEnabled(logglyEvent);
                new AppPreferences().setAutoPlayNextEpisode(isChecked);
                // Also notifies the host, which relies on the static listener passed to
                // newInstance.
                appSettingListener.onAutoPlayClick(isChecked);
            });
        }

        if (swDownloadUseMobileData != null) {
            swDownloadUseMobileData.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setName("MobileDataForDownload");
                logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                logglyEvent.setLabel(isChecked ? "UseMobileDataForDownloadAllowed" : "UseMobileDataForDownloadDenied");
                logglyEvent.setRegion("Settings");
                Loggly.logIfEnabled(logglyEvent);
                new AppPreferences().setDownloadUseMobile(isChecked);
            });
        }
        if (streamQualitySwitch != null) {
            streamQualitySwitch.setOnCheckedChangeListener((view, isChecked) -> {
                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setQuality("StreamQuality");
                logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                logglyEvent.setLabel(isChecked ? "HDStreamQualityOpted" : "SDStreamQualityOpted");
                logglyEvent.setRegion("Settings");
                Loggly.logIfEnabled(logglyEvent);
                new AppPreferences().setStreamQuality(isChecked);
            });
        }
        if (downloadQualitySwitch != null) {
            downloadQualitySwitch.setOnCheckedChangeListener((view, isChecked) -> {
                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setName("DownloadQuality");
                logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                logglyEvent.setLabel(isChecked ? "HDDownloadQualityOpted" : "SDStreamQualityOpted");
                logglyEvent.setRegion("Settings");
                Loggly.logIfEnabled(logglyEvent);
                new AppPreferences().setDownloadQuality(isChecked);

            });
        }
        // The preference is written before the label is computed, so the isDownloadLocation check
        // that follows reads the value just stored.
        if (downloadLocationSwitch != null) {
            downloadLocationSwitch.setOnCheckedChangeListener((view, isChecked) -> {
                new AppPreferences().setDownloadLocation(isChecked);
                // An available SD card already selected as location is always reported as SD card
                isChecked = (DownloadUtil.isSdCardAvailable() && new AppPreferences().isDownloadLocation()) || isChecked;
                ContentfulUtil.Companion.getDownloadConfiguration();
                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setName("_content.download");
                logglyEvent.setRegion("Download");
                logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                logglyEvent.setLabel(isChecked ? "SD CARD" : "Internal");
                logglyEvent.setQuality("change download location");
                Loggly.logIfEnabled(logglyEvent);
            });
        }
    }

    /**
     * Sets the body background colour and the primary text colour on the labels. Unlike
     * setBackGroundForSpinner, it walks theme.getBody() without null checks, so the theme must
     * define the body background and text colours.
     */
    private void setTheme(Theme theme) {
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        tvStreamOnMobileData.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvAutoPlay.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvStreamQuality.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvDownloadLocation.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvDownloadQuality.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvUseMobileDataDownload.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvAppLanguage.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
    }

    /**
     * Refreshes the notification row on every resume, so returning from the system settings screen
     * shows the current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        initNotificationSettings();
    }


    /**
     * Static accessors that take the fragment explicitly; the request callbacks in
     * setSelectedLanguage go through them with AppSettingsFragment.this.
     */
    public static SessionPresenter getPresenter(AppSettingsFragment appSettingsFragment) {
        return appSettingsFragment.presenter;
    }

    /**
     * Each request's success path calls this, so whichever finishes second triggers the restart.
     * For example, if app data arrives first the flags are (true, false) and nothing happens; when
     * the profile response then arrives they become (true, true) and HomeActivity starts. The
     * clear-task flags replace the whole back stack, so earlier screens are rebuilt in the new
     * language.
     */
    private void redirectHome() {
        if (mIsConfigUpdated && mIsProfileUpdated) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public static void setConfigUpdated(AppSettingsFragment appSettingsFragment, boolean isConfigUpdated) {
        appSettingsFragment.mIsConfigUpdated = isConfigUpdated;
    }

    public static void setProfileUpdated(AppSettingsFragment appSettingsFragment, boolean isProfileUpdated) {
        appSettingsFragment.mIsProfileUpdated = isProfileUpdated;
    }

    public static void setSelectedIndex(AppSettingsFragment appSettingsFragment, int index) {
        appSettingsFragment.selectedIndex = index;
    }

    public static void handleLanguageSetError(AppSettingsFragment appSettingsFragment) {
        appSettingsFragment.languageSetError();
    }

    /**
     * Picking the language that is already saved (compared case-insensitively) returns before any
     * progress indicator is shown or any request is made. Otherwise both requests are started
     * without waiting on each other.
     */
    private void setSelectedLanguage(final String language, final int position) {
        ProfileProperties profileProperties;
        if (getPresenter(this).getSavedToken().equalsIgnoreCase(language)) {
            return;
        }

        showProgress();

        Callback<ContentfulData> contentfulApi = new Callback<ContentfulData>() {
            @Override
            public void onResponse(@NonNull Call<ContentfulData> call, @NonNull Response<ContentfulData> response) {
                // A non-null body counts as success; a null body takes the error path the same way
                // a network failure does.
                if (response.body() != null) {
                    setConfigUpdated(AppSettingsFragment.this, true);
                    // selectedIndex moves to the new position only once app data succeeds, so a
                    // later profile failure restores the popup to the new language.
                    setSelectedIndex(AppSettingsFragment.this, position);

                    LogglyEvent logglyEvent = new LogglyEvent();
                    logglyEvent.setName("ChangeLanguageSuccess");
                    logglyEvent.setRegion("Settings");
                    logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                    logglyEvent.setLabel("ChangeLanguage");
                    Loggly.logIfEnabled(logglyEvent);

                    new MenuItem2();

                    // Saves the code, applies the locale, stores the preference, replaces the
                    // app's data and re-reads this screen's labels. The continue-watching and
                    // favourites tables are then emptied before a redirect is attempted.
                    getPresenter(AppSettingsFragment.this).setSavedToken(language);
                    LanguageHelper.setLanguage(getAppContext(), language, true);
                    new AppPreferences().setLanguage(language);
                    CreateApp.getInstance().setContentfulData(response.body());
                    CreateApp.getInstance().onContentfulDataReceived(response.body());
                    refreshTexts(AppSettingsFragment.this);
                    refreshLabelsFromContentful(AppSettingsFragment.this);
                    UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).ContinueWatchDao().deleteAll();
                    UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).FavoriteItemDao().deleteAll();
                    tryRedirectHome(AppSettingsFragment.this);
                } else {
                    setConfigUpdated(AppSettingsFragment.this, false);
                    handleLanguageSetError(AppSettingsFragment.this);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ContentfulData> call, @NonNull Throwable t) {
                handleLanguageSetError(AppSettingsFragment.this);
            }
        };

        // The app-data request uses the static context from newInstance.
        ContentfulApi.getInstance(mContext).fetchAppData(contentfulApi, language);

        // The profile payload carries the new language code and the stored profile name.
        profileProperties = new ProfileProperties();
        profileProperties.getPreferences().setLanguage(language);
        profileProperties.setProfileName(new AppPreferences().getProfileName());


        Callback<UserProfile> profileCallback = new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                // Any response counts as success here, whatever its HTTP status, because only
                // onFailure leads to the error path.
                setProfileUpdated(AppSettingsFragment.this, true);
                redirectHome();
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                handleLanguageSetError(AppSettingsFragment.this);
            }
        };

        final ProfileProperties finalProfileProperties = profileProperties;
        TokenRefreshHelper sessionHelper = new TokenRefreshHelper();
        // The profile update runs inside the token refresh callback; the access token it receives
        // is not passed on by this lambda.
        sessionHelper.init(requireContext(), (accessToken) -> MpxApi.getInstance().updateUserProfileLanguage(profileCallback, finalProfileProperties));
    }

    public static void refreshTexts(AppSettingsFragment appSettingsFragment) {
        appSettingsFragment.setTexts();
    }

    private void setTexts() {
        // Takes pages from the static util when set, otherwise from the app's current data, in the
        // same order of sources as populateLanguages.
        List<Page> pages = ContentfulStaticUtil.getAppPages() != null ? ContentfulStaticUtil.getAppPages() : CreateApp.getInstance().getContentfulData().getAppPages();
        for (Page p : pages) {
            if ("appsetting".equalsIgnoreCase(p.getType())) {
                p.getTitle();
                break;
            }
        }
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Clears both flags, so a later attempt needs both requests to succeed again. It then hides
     * the progress indicator and puts the popup back on selectedIndex. If both requests fail, this
     * runs once for each failure.
     */
    private void languageSetError() {
        mIsProfileUpdated = false;
        mIsConfigUpdated = false;
        dismissProgress();
        languageSelectorPopup.setSelectedPosition(selectedIndex);


        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setName("ChangeLanguageFailed");
        logglyEvent.setRegion("Settings");
        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
        logglyEvent.setLabel("ChangeLanguage");
        Loggly.logIfEnabled(logglyEvent);

        // Uses the static context, so a toast appears only while newInstance's context is still
        // set.
        Toast.makeText(mContext, "Failed to change language", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the context and listener in statics shared by all instances and returns a fragment
     * with no arguments bundle.
     */
    public static AppSettingsFragment newInstance(Context context, AppSettingsFragment.AppSettingListener appSettingListener) {
        AppSettingsFragment.mContext = context;
        AppSettingsFragment.appSettingListener = appSettingListener;
        return new AppSettingsFragment();
    }

    /**
     * Toggles come from CreateApp getters and the switches from AppPreferences. The location
     * switch shows SD card only when the preference is true and a card is present, so with the
     * card removed it shows internal without changing the stored value.
     */
    private void initSettings() {
        swUseMobileData.setChecked(CreateApp.isStreamOnMobileDataEnabled());
        swAutoPlay.setChecked(CreateApp.isAutoPlayEnabled());
        swDownloadUseMobileData.setChecked(CreateApp.isDownloadOnMobileDataEnabled());
        if (new AppPreferences().isDownloadLocation() && DownloadUtil.isSdCardAvailable()) {
            downloadLocationSwitch.selectHigh();

        } else {
            downloadLocationSwitch.selectLow();
        }
        if (new AppPreferences().isDownloadQuality()) {
            downloadQualitySwitch.selectHigh();
        } else {
            downloadQualitySwitch.selectLow();
        }
        if (new AppPreferences().isStreamQuality()) {
            streamQualitySwitch.selectHigh();
        } else {
            streamQualitySwitch.selectLow();
        }
    }

    private void setVersion() {
        // For example, a translation "Version", name "3.2.1" and code 45 give "Version 3.2.1(45)";
        // a null name gives "Version (45)". The translation becomes part of the format string, so
        // a '%' in it would be read as a format specifier.
        String version = String.format(Locale.ENGLISH, Translations.translate("label_settings_version") + " %s(%d)", CreateApp.getVersionName() == null ? "" : CreateApp.getVersionName(), CreateApp.getVersionCode());
        textViewVersion.setText(version);
    }

    /**
     * Called at creation and again after a successful language change, so every label is re-read
     * from the translations that were just loaded.
     */
    private void setLabelsFromContentful() {
        if (streamQualitySwitch != null) {
            streamQualitySwitch.setSwitchHighText(Translations.translate("label_settings_hd"));
            streamQualitySwitch.setSwitchLowText(Translations.translate("label_settings_sd"));
        }
        if (downloadQualitySwitch != null) {
            downloadQualitySwitch.setSwitchLowText(Translations.translate("label_settings_sd"));
            downloadQualitySwitch.setSwitchHighText(Translations.translate("label_settings_hd"));

        }
        if (downloadLocationSwitch != null) {
            downloadLocationSwitch.setSwitchLowText(Translations.translate("label_settings_internal"));
            downloadLocationSwitch.setSwitchHighText(Translations.translate("label_settings_sd_card"));
        }
        tvAppLanguage.setText(Translations.translate("settings_app_language"));
        tvStreamOnMobileData.setText(Translations.translate("label_settings_stream_mobile_data"));
        tvStreamQuality.setText(Translations.translate("label_settings_stream_quality"));
        tvAutoPlay.setText(Translations.translate("label_settings_autoplay_next_episode"));
        tvDownloadLocation.setText(Translations.translate("label_settings_download_storage"));
        tvUseMobileDataDownload.setText(Translations.translate("label_settings_download_mobile_data"));
        tvDownloadQuality.setText(Translations.translate("label_settings_download_quality"));


    }

    public static void refreshLabelsFromContentful(AppSettingsFragment appSettingsFragment) {
        appSettingsFragment.setLabelsFromContentful();
    }

    public static void tryRedirectHome(AppSettingsFragment appSettingsFragment) {
        appSettingsFragment.redirectHome();
    }

    /**
     * Must run before any other setup. findViewById returns null for any id missing from the
     * layout; only some callers null-check the result.
     */
    private void setViews(View rootView) {
        streamSection = rootView.findViewById(R.id.stream_section);
        streamQualitySection = rootView.findViewById(R.id.stream_quality_section);
        autoPlaySection = rootView.findViewById(R.id.autoPlay_section);
        downloadSection = rootView.findViewById(R.id.download_section);
        swUseMobileData = rootView.findViewById(R.id.switch_use_mobile_data);
        swDownloadUseMobileData = rootView.findViewById(R.id.switch_use_mobile_data_download);
        swAutoPlay = rootView.findViewById(R.id.switch_auto_play);
        tvAppLanguage = rootView.findViewById(R.id.tv_app_language);
        tvDownloadOptions = rootView.findViewById(R.id.tv_downloads_options);
        tvStreamOnMobileData = rootView.findViewById(R.id.tv_stream_on_mobile_data);
        tvAutoPlay = rootView.findViewById(R.id.tv_auto_play);
        tvStreamQuality = rootView.findViewById(R.id.tv_stream_quality);
        tvDownloadLocation = rootView.findViewById(R.id.tv_download_location);
        tvDownloadQuality = rootView.findViewById(R.id.tv_download_quality);
        tvUseMobileDataDownload = rootView.findViewById(R.id.tv_use_mobile_data_download);
        languageSpinner = rootView.findViewById(R.id.language_spinner);
        spinnerWrapper = rootView.findViewById(R.id.spinner_container);
        languageSettingsTv = rootView.findViewById(R.id.tv_language_settings);
        languageFrameLayout = rootView.findViewById(R.id.language_frame_layout);
        streamQualitySwitch = rootView.findViewById(R.id.sw_stream_quality);
        downloadQualitySwitch = rootView.findViewById(R.id.sw_download_quality);
        downloadLocationSwitch = rootView.findViewById(R.id.sw_download_location);
        downloadLocationLayout = rootView.findViewById(R.id.download_location_layout);
        tvDownloadOnLayout = rootView.findViewById(R.id.tv_downloadOn_layout);
        textViewVersion = rootView.findViewById(R.id.textViewVersion);
        notificationLayout = rootView.findViewById(R.id.notification_layout);
        notificationTitle = rootView.findViewById(R.id.notification_title);
        notificationDescription = rootView.findViewById(R.id.notification_description);
        top_divider = rootView.findViewById(R.id.divider);
        bottom_divider = rootView.findViewById(R.id.divider_bottom);
    }

    /**
     * The cast requires the host activity to be a BaseActivity.
     */
    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    /**
     * Whatever view is passed, this also enables or disables downloadLocationSwitch. A disabled
     * view is dimmed to 35% opacity and stops taking clicks and focus.
     */
    private void enableView(View view, Boolean enableFlag) {
        if (view != null) {
            if (enableFlag) {
                downloadLocationSwitch.setEnabled(true);
                view.setAlpha(1.0f);
                view.setClickable(true);
                view.setFocusable(true);
            } else {
                downloadLocationSwitch.setEnabled(false);
                view.setAlpha(0.35f);
                view.setClickable(false);
                view.setFocusable(false);
            }
            view.setEnabled(enableFlag);
        }
    }


    /**
     * Expects a layer-list background with the main shape at index 0 and the cutout shape at index
     * 1. mutate() gives each shape its own state, so the recolouring and radii do not change other
     * views that share the same drawable resource.
     */
    private void setBackGroundForSpinner(@Nullable ConstraintLayout spinner) {
        if (spinner != null) {
            Drawable drawable = spinner.getBackground();
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                float mainRectRadius = ViewExtKt.toDensityValue(22f);
                float cutoutRectRadius = ViewExtKt.toDensityValue(24f);
                Drawable mainDrawable = layerDrawable.getDrawable(0);
                if (mainDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) mainDrawable.mutate();
                    if (theme != null && theme.getHeader() != null && theme.getHeader().getAccent() != null && theme.getHeader().getAccent().getSecondaryColor() != null) {
                        // Recolours the main shape only when the whole header accent chain is
                        // present; otherwise the drawable keeps its colour from the resource.
                        gradientDrawable.setColor(ThemeEngine.getColor(theme.getHeader().getAccent().getSecondaryColor().getCode()));
                    }
                    // The eight values are (x, y) pairs for the top-left, top-right, bottom-right
                    // and bottom-left corners, so the top corners get 22dp and the bottom corners
                    // 24dp.
                    gradientDrawable.setCornerRadii(new float[]{
                            mainRectRadius,
                            mainRectRadius,
                            mainRectRadius,
                            mainRectRadius,
                            cutoutRectRadius,
                            cutoutRectRadius,
                            cutoutRectRadius,
                            cutoutRectRadius});
                }

                Drawable cutoutDrawable = layerDrawable.getDrawable(1);
                if (cutoutDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) cutoutDrawable.mutate();
                    gradientDrawable.setCornerRadius(mainRectRadius);
                }
            }
        }
    }

    /**
     * Does nothing once the static context has been cleared. The title reflects whether
     * notifications are currently enabled for the app.
     */
    private void initNotificationSettings() {
        if (mContext != null) {
            if (isNotificationPermissionGranted(mContext)) {
                notificationTitle.setText(Translations.translate("label_settings_notifications_enable"));
            } else {
                notificationTitle.setText(Translations.translate("label_settings_notifications_disable"));
            }
            notificationDescription.setText(Translations.translate("label_settings_notifications_manage"));
            notificationLayout.setOnClickListener(view -> {
                if (mContext != null) {
                    openAppNotificationSettings(mContext);
                }
            });
        }
    }

    /**
     * Reports false when the system returns no notification manager.
     */
    private boolean isNotificationPermissionGranted(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            return notificationManager.areNotificationsEnabled();
        }
        return false;
    }

    /**
     * Opens the system notification settings screen for this app's package, identified by the
     * package-name extra.
     */
    private void openAppNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        context.startActivity(intent);
    }
}
