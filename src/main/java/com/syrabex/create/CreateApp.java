package com.syrabex.create;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.onesignal.OneSignal;
import com.quanenia.dcn.R;
import com.recombee.apiclientkotlin.RecombeeClient;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.ProgramInfo;
import com.syrabex.create.models.BaseUrlConfig;
import com.syrabex.create.models.ContentHolder;
import com.syrabex.create.mvvm.rest.models.CastBingeView;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.create.utils.ContentfulStaticUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The syrabex front end's Application. It holds the process-wide state the screens share: the
 * Contentful configuration, the session flags, the cast state and the mini-controller listeners.
 * The plain flags are public static fields for Kotlin callers, with accessors for Java callers.
 */
public class CreateApp extends Application {

    public static CreateApp instance;

    public static String systemLocaleTag;
    public static String versionName;
    public static int versionCode;
    public static String pushToken;

    public static boolean isDataCollectionAllowed;
    public static boolean isSplashEnabled;
    public static boolean castConnected;
    public static boolean dataLoaded;
    public static boolean initialized;
    public static boolean miniControllerVisible;
    public static boolean mixPanelPending;
    public static boolean analyticsEnabled = true;
    public static boolean restrictionsChecked;
    public static double liveTimeBuffer;

    private static boolean premiumUser;
    private static boolean offline;
    private static boolean firstSession;
    private static String deepLinkTarget = "";
    private static int audioTrackId = -1;
    private static int textTrackId = -1;
    private static CastBingeView castBingeView;
    private static List<ProgressContent> progressContents;
    private static List<MediaItem> queueItems;
    private static int queueIndex;
    private static List<String> profileList;
    private static Object loginCallback;
    private static RecombeeClient recombeeClient;
    private static int startedActivities;
    private static final Map<String, String> stringCache = new HashMap<>();
    private static final Map<String, PageComponent> pageComponents = new HashMap<>();
    private static final List<MiniControllerListener> miniControllerListeners = new ArrayList<>();

    private ContentfulData contentfulData;
    private ContentHolder configurationModel = new ContentHolder();
    private boolean shouldShowOnboarding;

    /**
     * Told when the cast mini controller is shown or hidden, so a screen can make room for it.
     */
    public interface MiniControllerListener {
        default void onMiniControllerVisibiltyChange(Boolean show) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ProgramInfo.init(this);
        systemLocaleTag = Locale.getDefault().toLanguageTag();
        LanguageHelper.initLanguage(this);
        RestFunctions.init(this, new BaseUrlConfig().getBaseUrl());
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = (int) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        isDataCollectionAllowed = Boolean.TRUE.equals(new AppPreferences().isSubscriptionActive());
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) { }
            @Override public void onActivityStarted(@NonNull Activity activity) { startedActivities++; }
            @Override public void onActivityResumed(@NonNull Activity activity) { }
            @Override public void onActivityPaused(@NonNull Activity activity) { }
            @Override public void onActivityStopped(@NonNull Activity activity) { startedActivities--; }
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) { }
            @Override public void onActivityDestroyed(@NonNull Activity activity) { }
        });
    }

    public static CreateApp getInstance() {
        return instance;
    }

    // ---- session ----

    public static boolean isLoggedIn() {
        return new AppPreferences().getLoginToken() != null;
    }

    public static boolean isDataCollectionAllowed() {
        return isDataCollectionAllowed;
    }

    /** Stores whether the subscription's entitlement is active (see SubscriptionHelper). */
    public static void setSubtitlePreference(boolean active) {
        isDataCollectionAllowed = active;
    }

    public static boolean isPremiumUser() {
        return premiumUser;
    }

    /** Stores the subscription status of the entitlement (see SubscriptionHelper). */
    public static void setAutoPlayPreference(boolean status) {
        premiumUser = status;
    }

    public static boolean isAutoPlayEnabled() {
        return new AppPreferences().isAutoPlayNextEpisode();
    }

    public static boolean isStreamOnMobileDataEnabled() {
        return Boolean.TRUE.equals(new AppPreferences().isStreamUseMobileData());
    }

    public static boolean isDownloadOnMobileDataEnabled() {
        return Boolean.TRUE.equals(new AppPreferences().isDownloadUseMobile());
    }

    /** True when the active network is a mobile (cellular) one, where Wi-Fi-only rules apply. */
    public static boolean isOnMobileNetwork() {
        return NetworkMonitor.getNetworkType(instance) == NetworkMonitor.NetworkType2.TYPE_MOBILE;
    }

    /** Whether streaming over mobile data is allowed. */
    public static boolean isAdsEnabled() {
        return isStreamOnMobileDataEnabled();
    }

    /** Whether downloading over mobile data is allowed. */
    public static boolean isProfileLocked() {
        return isDownloadOnMobileDataEnabled();
    }

    public static boolean isNotificationsEnabled() {
        return NotificationManagerCompat.from(instance).areNotificationsEnabled();
    }

    public static boolean isAppVisible() {
        return startedActivities > 0;
    }

    public static boolean isOffline() {
        return offline;
    }

    public static void setOffline(boolean value) {
        offline = value;
    }

    public static boolean isFirstSession() {
        return firstSession;
    }

    public static void setFirstSession(boolean value) {
        firstSession = value;
    }

    public static boolean getRestrictionsChecked() {
        return restrictionsChecked;
    }

    public static void setRestrictionsChecked(boolean value) {
        restrictionsChecked = value;
    }

    public static void setLoginCallback(Object callback) {
        loginCallback = callback;
    }

    public static List<String> getProfileList() {
        return profileList;
    }

    public static String getSystemLocaleTag() {
        return systemLocaleTag;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static boolean getMixPanelPending() {
        return mixPanelPending;
    }

    public void enableCrashReporting() {
        mixPanelPending = false;
    }

    // ---- cast ----

    public static void setCastConnected(boolean value) {
        castConnected = value;
    }

    public static boolean getInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static void setDataLoaded(boolean value) {
        dataLoaded = value;
    }

    public static boolean isSplashEnabled() {
        return isSplashEnabled;
    }

    public static void setSplashEnabled(boolean value) {
        isSplashEnabled = value;
    }

    public static void setAnalyticsEnabled(boolean value) {
        analyticsEnabled = value;
    }

    /** The live time buffer (seconds) the cast receiver reports. */
    public static Double getLiveTimeBuffer() {
        return liveTimeBuffer;
    }

    public static void setLiveTimeBuffer(double value) {
        liveTimeBuffer = value;
    }

    public static String getDeepLinkTarget() {
        return deepLinkTarget;
    }

    public static void setDeepLinkTarget(String value) {
        deepLinkTarget = value;
    }

    /** The audio track id the cast receiver reports, or -1. */
    public static int getAudioTrackId() {
        return audioTrackId;
    }

    public static void setAudioTrackId(int value) {
        audioTrackId = value;
    }

    /** The subtitle track id the cast receiver reports, or -1. */
    public static int getTextTrackId() {
        return textTrackId;
    }

    public static void setTextTrackId(int value) {
        textTrackId = value;
    }

    public static CastBingeView getCastBingeView() {
        return castBingeView;
    }

    public static void setCastBingeView(CastBingeView value) {
        castBingeView = value;
    }

    public static boolean getMiniControllerVisible() {
        return miniControllerVisible;
    }

    public static void setMiniControllerVisible(boolean visible) {
        miniControllerVisible = visible;
        for (MiniControllerListener listener : new ArrayList<>(miniControllerListeners)) {
            listener.onMiniControllerVisibiltyChange(visible);
        }
    }

    public static void addMiniControllerListener(MiniControllerListener listener) {
        if (!miniControllerListeners.contains(listener)) miniControllerListeners.add(listener);
    }

    public static void removeMiniControllerListener(MiniControllerListener listener) {
        miniControllerListeners.remove(listener);
    }

    // ---- shared data ----

    public static List<ProgressContent> getProgressContents() {
        return progressContents;
    }

    public static void setProgressContents(List<ProgressContent> value) {
        progressContents = value;
    }

    public static List<MediaItem> getQueueItems() {
        return queueItems;
    }

    public static void setQueueItems(List<MediaItem> value) {
        queueItems = value;
    }

    public static int getQueueIndex() {
        return queueIndex;
    }

    public static void setQueueIndex(int value) {
        queueIndex = value;
    }

    public static Map<String, String> getStringCache() {
        return stringCache;
    }

    /** The recommendation client, made on the first recommendation request. */
    public static RecombeeClient getRecombeeClient() {
        return recombeeClient;
    }

    public void assignRecombeeClient(RecombeeClient client) {
        recombeeClient = client;
    }

    public static PageComponent getPageComponent(String key) {
        return pageComponents.get(key);
    }

    public static void putPageComponent(String key, PageComponent component) {
        pageComponents.put(key, component);
    }

    public ContentfulData getContentfulData() {
        return contentfulData;
    }

    public void setContentfulData(ContentfulData data) {
        contentfulData = data;
    }

    /**
     * Keeps the fetched configuration, applies its content locale, hands it to the static copies
     * the view models read and makes sure the configuration model exists.
     */
    public void onContentfulDataReceived(ContentfulData data) {
        if (data == null) return;
        contentfulData = data;
        if (data.getContentLocale() != null) new AppPreferences().setLanguage(data.getContentLocale());
        ContentfulStaticUtil.INSTANCE.setData(data);
        if (configurationModel == null) configurationModel = new ContentHolder();
        // the configuration's default page theme is what ThemeEngine hands the screens from now on
        com.syrabex.create.mvvm.views.theme.ThemeEngine.getInstance().setDefaultPageTheme(data.getDefaultPageTheme());
    }

    public void initHelpers() {
        initialized = true;
    }

    /** Re-reads the stored session state once a login screen is up. */
    public void onAppReady() {
        isDataCollectionAllowed = Boolean.TRUE.equals(new AppPreferences().isSubscriptionActive());
    }

    public ContentHolder getConfigurationModel() {
        return configurationModel;
    }

    public void setConfigurationModel(ContentHolder model) {
        configurationModel = model;
    }

    public boolean shouldShowOnboarding() {
        return shouldShowOnboarding;
    }

    public void setShouldShowOnboarding(boolean value) {
        shouldShowOnboarding = value;
    }

    // ---- device ----

    /** Reads the device's configuration, so it answers on any instance (the profile screens ask a new CreateApp()). */
    public boolean isTablet() {
        return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isTelevision() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public boolean isMemoryHealthy() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return !memoryInfo.lowMemory;
    }

    public boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public Boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.forLanguageTag(getLanguageCode())) == View.LAYOUT_DIRECTION_RTL;
    }

    public String getLanguageCode() {
        return new AppPreferences().getLanguageOrDefault(systemLocaleTag);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }
}
