/*
 * Keeps the app's persisted settings and session state in three Android SharedPreferences stores
 * and exposes typed getters and setters over fixed key strings. The static init must run before
 * the accessors are used, because they read static store fields that all instances share and that
 * start out null. The default store holds login, profile, subscription, deeplink, notification and
 * player values, and clearAllPreferences wipes it. The "perma_settings" store holds device-level
 * values such as language, location, device id and download choices, and clearAllPreferences
 * leaves it alone. A per-profile store, swapped by initProfilePrefs, holds mute, EPG channel and
 * autoplay choices, while objects are stored as Gson JSON and string maps as org.json text.
 */
package com.syrabex.create.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.Logout;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.rest.models.LocalizedText;
import com.syrabex.create.rest.models2.ProviderInfo;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.create.utils.Logger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramInfo {

    /**
     * The key strings are the literal entry names written to the stores, so changing any value,
     * letter case included, leaves data saved earlier unreadable under the new name. A few keys,
     * such as the subscription-active key, are read and written by more than one accessor pair
     * below.
     */
    private static final String originKey = "ORIGIN";
    private static final String loginTokenKey = "KEY_LOGIN_TOKEN";
    private static final String userTypeKey = "KEY_USER_TYPE";
    private static final String userProfileKey = "KEY_USER_PROFILE";
    private static final String subscriptionStatusKey = "KEY_SUBSCRIPTION_STATUS";
    private static final String subscriptionPaymentProviderKey = "KEY_SUBSCRIPTION_PAYMENT_PROVIDER";
    private static final String maxParentalRatingsKey = "KEY_MAXPARENTALRATINGS";
    private static final String deeplinkTypeKey = "KEY_DEEPLINK_TYPE";
    private static final String depplinkEmailKey = "KEY_DEPPLINK_EMAIL";
    private static final String deeplinkConfirmationTypeKey = "KEY_DEEPLINK_CONFIRMATION_TYPE";
    private static final String depplinkMenuTypeKey = "KEY_DEPPLINK_MENU_TYPE";
    private static final String depplinkConfirmCodeKey = "KEY_DEPPLINK_CONFIRM_CODE";
    private static final String depplinkConfirmTypeKey = "KEY_DEPPLINK_CONFIRM_TYPE";
    private static final String deeplinkUrlKey = "KEY_DEEPLINK_URL";
    private static final String locationKey = "KEY_LOCATION";
    private static final String ageKey = "KEY_AGE";
    private static final String providerNameKey = "KEY_PROVIDER_NAME";
    private static final String providerActivateUrlKey = "KEY_PROVIDER_ACTIVATE_URL";
    private static final String providerSignupUrlKey = "KEY_PROVIDER_SIGNUP_URL";
    private static final String providerSubscribedUrlKey = "KEY_PROVIDER_SUBSCRIBEd_URL";
    private static final String providerRememberDaysKey = "KEY_PROVIDER_REMEMBER_DAYS";
    private static final String refreshTokenExpiryIntervalKey = "KEY_REFRESH_TOKEN_EXPIRY_INTERVAL";
    private static final String logoutExtendPeriodKey = "KEY_LOGOUT_EXTEND_PERIOD";
    private static final String accountDetailsKey = "KEY_ACCOUNT_DETAILS";
    private static final String notiPermissionKey = "NOTI_PERMISSION";
    private static final String pageObjectKey = "KEY_PAGE_OBJECT";
    private static final String ssoAssetTypeKey = "SSO_ASSET_TYPE";
    private static final String ssoAssetIdKey = "SSO_ASSET_ID";
    private static final String ssoIsAssetKey = "SSO_IS_ASSET";
    private static final String ssoSourceKey = "SSO_SOURCE";
    private static final String ssoModeKey = "SSO_MODE";
    private static final String castStartTimeKey = "KEY_CAST_START_TIME";
    private static final String downloadHdKey = "KEY_DOWNLOAD_HD";
    private static final String streamUseMobileDataKey = "KEY_STREAM_USE_MOBILE_DATA";
    private static final String streamQualityKey = "KEY_STREAM_QUALITY";
    private static final String pushNotificationKey = "KEY_PUSH_NOTIFICATION";
    private static final String downloadLocationKey = "KEY_DOWNLOAD_LOCATION";
    private static final String downloadQualityKey = "KEY_DOWNLOAD_QUALITY";
    private static final String downloadUseMobileKey = "KEY_DOWNLOAD_USE_MOBILE";
    private static final String forceSwitchProfileKey = "KEY_FORCE_SWITCH_PROFILE";
    private static final String firstTimeProfileSelectionKey = "FIRST_TIME_PROFILE_SELECTION";
    private static final String showSelectionOnStartKey = "SHOW_SELECTION_ON_START";
    private static final String profileTokenKey = "KEY_PROFILE_TOKEN";
    private static final String userNameKey = "KEY_USER_NAME";
    private static final String firstNameKey = "KEY_FIRST_NAME";
    private static final String secondNameKey = "KEY_SECOND_NAME";
    private static final String genderKey = "KEY_GENDER";
    private static final String profileAvatarKey = "PROFILE_AVATAR";
    private static final String userIdKey = "KEY_USER_ID";
    private static final String accountIdKey = "KEY_ACCOUNT_ID";
    private static final String profileIdKey = "KEY_PROFILE_ID";
    private static final String uuidKey = "KEY_UUID";
    private static final String lastLoggedInTimestampKey = "KEY_LAST_LOGGED_IN_TIMESTAMP";
    private static final String ssoTokenKey = "SSO_TOKEN";
    private static final String emailKey = "KEY_EMAIL";
    private static final String isSubscribedKey = "KEY_IS_SUBSCRIBED";
    private static final String subscriptionIdKey = "KEY_SUBSCRIPTION_ID";
    private static final String subscriptionOrderIdKey = "KEY_SUBSCRIPTION_ORDER_ID";
    private static final String subscriptionIsActiveKey = "KEY_SUBSCRIPTION_ISACTIVE";
    private static final String identityProviderKey = "KEY_IDENTITY_PROVIDER";
    private static final String trustedAuthInfoKey = "KEY_TRUSTED_AUTH_INFO";
    private static final String countryKey = "KEY_COUNTRY";
    private static final String profileNameKey = "KEY_PROFILE_NAME";
    private static final String profileTypeKey = "KEY_PROFILE_TYPE";
    private static final String profileNotificationKey = "KEY_PROFILE_NOTIFICATION";
    private static final String firstTimeKey = "KEY_FIRSTTIME";
    private static final String deviceIdKey = "KEY_DEVICE_ID";
    private static final String languageKey = "KEY_LANGUAGE";
    private static final String accessTokenKey = "KEY_ACCESS_TOKEN";
    private static final String utmSourceKey = "UTM_SOURCE";
    private static final String utmKvKey = "UTM_KV";
    private static final String notiTypeKey = "NOTIFICATION_TYPE";
    private static final String notiMediaIdKey = "NOTIFICATION_MEDIA_ID";
    private static final String notiMediaTypeKey = "NOTIFICATION_MEDIA_TYPE";
    private static final String notiViewAllKey = "NOTIFICATION_VIEW_ALL";
    private static final String adminProfileIdKey = "KEY_ADMIN_PROFILE_ID";
    private static final String mediaPlayingKey = "MEDIA_PLAYING";
    private static final String adminAccessTokenKey = "KEY_ADMIN_ACCESS_TOKEN";
    private static final String resetProfileIdKey = "KEY_RESET_PROFILE_ID";
    private static final String pinResetUserIdKey = "PIN_RESET_USER_ID";
    private static final String pinResetRequestKey = "PIN_RESET_REQUEST";
    private static final String didSelectProfileKey = "DID_SELECT_PROFILE";
    private static final String pageFragmentThemeKey = "KEY_PAGE_FRAGMENT_THEME";
    private static final String profileMuteKey = "KEY_PROFILE_MUTE";
    private static final String portraitMuteKey = "KEY_PORTRAIT_MUTE";
    private static final String landscapeMuteKey = "KEY_LANDSCAPE_MUTE";
    private static final String restrictedProfileKey = "KEY_RESTRICTED_PROFILE";
    private static final String isAdminProfileKey = "KEY_IS_ADMIN_PROFILE";
    private static final String promoIdKey = "KEY_PROMO_ID";
    private static final String promoCodeKey = "KEY_PROMO_CODE";
    private static final String gdprValueKey = "KEY_GDPR_VALUE";
    private static final String deeplinkMediaIdKey = "KEY_DEEPLINK_MEDIA_ID";
    private static final String deeplinkMediaTypeKey = "KEY_DEEPLINK_MEDIA_TYPE";
    private static final String appVersionKey = "KEY_APPVERSION";
    private static final String sessionHistoryKey = "SESSION_HISTORY";
    private static final String sessionIdKey = "KEY_SESSION_ID";
    private static final String pageIdKey = "KEY_PAGE_ID";
    private static final String depplinkMediaTypeKey = "KEY_DEPPLINK_MEDIA_TYPE";
    private static final String depplinkSeasonNumberKey = "KEY_DEPPLINK_SEASON_NUMBER";
    private static final String deeplinkEpisodeNumberKey = "KEY_DEEPLINK_EPISODE_NUMBER";
    private static final String statusKey = "KEY_STATUS";
    private static final String playerCurrentQualityKey = "PLAYER_CURRENT_QUALITY";
    private static final String playerCurrentDefaultQualityKey = "KEY_PLAYER_CURRENT_DEFAULT_QUALITY";
    private static final String playerCurrentSubtitleKey = "PLAYER_CURRENT_SUBTITLE";
    private static final String guestKey = "GUEST_UUID";
    /**
     * File name of the store that survives clearAllPreferences, since that method clears only the
     * default store and the current profile store.
     */
    private static final String permaSettingsName = "perma_settings";
    /**
     * A profile store's file name is this prefix plus the profile id; for example, id "42" gives
     * "profile_42", and init opens "profile_GUEST".
     */
    private static final String profilePrefix = "profile_";
    private static final String refreshReelsApiKey = "KEY_REFRESH_REELS_API";
    private static final String reelMediaKey = "KEY_REEL_MEDIA";
    private static final String reelPositionKey = "KEY_REEL_POSITION";
    private static final String reelMoreInfoKey = "KEY_REEL_MORE_INFO";
    private static final String refreshTokenKey = "KEY_REFRESH_TOKEN";
    private static final String nextRefreshTimeStampKey = "KEY_NEXT_REFRESH_TIME_STAMP";
    private static final String ipAddressKey = "KEY_IP_ADDRESS";
    private static final String hideScoreKey = "KEY_HIDE_SCORE";
    private static final String pinKey = "KEY_PIN";
    private static final String autoPlayNextEpisodeKey = "KEY_AUTO_PLAY_NEXT_EPISODE";
    private static final String profileBasedEpgChannelIdKey = "KEY_PROFILE_BASED_EPG_CHANNEL_ID";

    private static final String detailsObjectKey = "KEY_DETAILS_OBJECT";
    private static final String fullScreenObjectKey = "KEY_FULL_SCREEN_OBJECT";
    private static final String consumerTokenKey = "KEY_CONSUMER_TOKEN";
    private static final String recommendationUserIdKey = "KEY_RECOMMENDATION_USER_ID";
    private static final String inAppNotiHomeKey = "IN_APP_NOTI_HOME";
    private static final String inAppNotiMyListKey = "IN_APP_NOTI_MY_LIST";
    private static final String inAppNotiDownloadsKey = "IN_APP_NOTI_DOWNLOADS";
    private static final String prevQualityMapModeKey = "PREV_QUALITY_MAP_MODE";
    private static final String pauseDownloadWifiKey = "KEY_PAUSE_DOWNLOAD_WIFI";
    private static final String profileListKey = "KEY_PROFILE_LIST";
    private static final String profileSelectedFirstTimeKey = "KEY_PROFILE_SELECTED_FIRST_TIME";
    private static final String loggedInOnceKey = "KEY_LOGGED_IN_ONCE";
    /**
     * Sentinel used by getIntegerOrNull. A missing key reads back as this value, so an entry
     * really stored as -1 is also reported as null.
     */
    private static final int missingIntValue = -1;

    /**
     * Opens all three stores and must run before any accessor, because the static store fields
     * start null and the getters and setters dereference them directly. The profile store starts
     * as the guest store until initProfilePrefs selects a real profile.
     */
    public static void init(Context context) {
        // The default store is opened through the application context, so it does not keep the
        // caller's context alive.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        permaPrefs = context.getSharedPreferences(permaSettingsName, Context.MODE_PRIVATE);
        profilePrefs = context.getSharedPreferences(profilePrefix + "GUEST", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the shared profile store reference for every instance. Values written before the
     * switch stay in the previous profile's file and are seen again only after switching back. A
     * null id opens "profile_null", because of string concatenation.
     */
    public static void initProfilePrefs(Context context, String profileId) {
        profilePrefs = context.getSharedPreferences(profilePrefix + profileId, Context.MODE_PRIVATE);
    }


    /**
     * Static, so every ProgramInfo instance reads and writes the same three stores; all three are
     * null until init runs.
     */
    private static SharedPreferences defaultPrefs = null;
    private static SharedPreferences permaPrefs = null;
    private static SharedPreferences profilePrefs = null;

    /**
     * Example: with no entry, getInt returns the sentinel -1 and the method returns null; a stored
     * 5 comes back as 5.
     */
    private Integer getIntegerOrNull(String key) {
        Integer result = defaultPrefs.getInt(key, missingIntValue);
        if (result == missingIntValue) {
            return null;
        }
        else {
            return result;
        }
    }

    private Integer getIntegerOrDefault(String key, int defaultValue) {
        return defaultPrefs.getInt(key, defaultValue);
    }

    /**
     * A null value removes the key, so a later getIntegerOrNull reports null instead of an old
     * number.
     */
    private void putIntegerOrRemove(String key, Integer value) {
        if (value == null) {
            defaultPrefs.edit().remove(key).apply();
        }
        else {
            defaultPrefs.edit().putInt(key, value).apply();
        }
    }

    /**
     * Returns null when the key is absent, unlike the getters below that fall back to an empty
     * string.
     */
    private String getStoredString(String key) {
        return getStringOrDefault(key, null);
    }

    private String getStringOrDefault(String key, String defaultValue) {
        return defaultPrefs.getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a read
     * straight after this sees the new value even before the write finishes. On Android a null
     * value works like remove.
     */
    private void putString(String key, String value) {
        defaultPrefs.edit().putString(key, value).apply();
    }

    private boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return defaultPrefs.getBoolean(key, defaultValue);
    }

    /**
     * commit writes synchronously and returns only after the disk write, so the value is on disk
     * before the caller goes on. The annotation silences lint's preference for apply.
     */
    @SuppressLint("ApplySharedPref")
    private void putBooleanCommit(String key, boolean value) {
        defaultPrefs.edit().putBoolean(key, value).commit();
    }

    private boolean getFlag(String key) {
        return getBooleanOrDefault(key, false);
    }

    @SuppressLint("ApplySharedPref")
    private void putStringMap(String key, Map<String, String> map) {
        // JSONObject copies the map, so { "en": "a", "fr": "b" } becomes the text
        // {"en":"a","fr":"b"}.
        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();
        // The removal is committed synchronously before the new text is applied asynchronously,
        // both on the perma store.
        permaPrefs.edit().remove(key).commit();
        permaPrefs.edit().putString(key, jsonString).apply();
    }

    /**
     * Reads the map from the perma store; a missing key parses "{}" and yields an empty map. On a
     * parse error the exception is logged, and the entries copied so far (none if the text did not
     * parse) are returned, so callers always get a non-null map.
     */
    private Map<String, String> getStringMap(String key) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(permaPrefs.getString(key, new JSONObject().toString()));
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String _key = keysItr.next();
                // org.json's getString turns non-string values into text, so a stored number 3
                // comes back as "3".
                map.put(_key, jsonObject.getString(_key));
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return map;
    }

    /**
     * Returns false at the first null argument and true when there is none, including a call with
     * no arguments; getLogout uses it to require all three stored ids.
     */
    private  static boolean allNotNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Written to the default store with apply, so clearAllPreferences resets it to the false that
     * isDidSelectProfile returns when it is absent.
     */
    public void setDidSelectProfile(boolean value) {
        defaultPrefs.edit().putBoolean(didSelectProfileKey, value).apply();
    }

    public boolean isDidSelectProfile() {
        return getFlag(didSelectProfileKey);
    }

    /**
     * Serialised with a fresh Gson instance; getPageFragmentTheme reads back the same JSON text.
     */
    public void setPageFragmentTheme(Theme object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        defaultPrefs.edit().putString(pageFragmentThemeKey, json).apply();
    }

    /**
     * An absent key gives Gson a null string, which yields null. Malformed JSON or a type mismatch
     * is caught and also turns into null, so callers see a single "no theme" result.
     */
    public Theme getPageFragmentTheme() {
        try {
            Gson gson = new Gson();
            return gson.fromJson(defaultPrefs.getString(pageFragmentThemeKey, null), Theme.class);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Same decoding as the theme getter, except that a parse failure is logged before null is
     * returned.
     */
    public AccountDetailsResponse getAccountDetails() {
        try {
            Gson gson = new Gson();
            return gson.fromJson(defaultPrefs.getString(accountDetailsKey, null), AccountDetailsResponse.class);
        } catch (Exception e) {
            Log.e("AccountResponse", "Error converting AccountResponse in json");
        }
        return null;

    }

    /**
     * Has no catch, so stored text that Gson cannot parse throws to the caller; an absent key
     * gives null.
     */
    public UserProfile getUserProfile() {
        Gson gson = new Gson();
        return gson.fromJson(defaultPrefs.getString(userProfileKey, null), UserProfile.class);
    }

    /**
     * Removes only the stored JSON; the copies cleared by clearMediaAccountDetails are left as
     * they are.
     */
    public void clearAccountDetails() {
        defaultPrefs.edit().remove(accountDetailsKey).apply();
    }

    /**
     * Asks both util companions to clear their account-details responses; setAccountDetails calls
     * it before it saves new details.
     */
    private void clearMediaAccountDetails() {
        MediaContentUtil.Companion.clearAccountDetailsResponse();
        ContentfulUtil.Companion.clearAccountDetailsResponse();
    }

    /**
     * Stores the version name followed directly by the version code, with no separator; for
     * example, "2.3.1" and 45 give "2.3.145". It goes to the perma store, so it survives
     * clearAllPreferences. If the package cannot be found, the exception is swallowed and the
     * previous value stays.
     */
    public void saveAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            String versioncode = Integer.toString(info.versionCode);

            String version = versionName + versioncode;

            permaPrefs.edit().putString(appVersionKey, version).apply();

        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * The catch covers an entry stored with another type, which makes getString throw, and "" is
     * returned then, as it is for a missing entry.
     */
    public String getAppVersion() {
        String value;
        try {
            value = permaPrefs.getString(appVersionKey, "");
        }
        catch (Exception e) {
            value = "";
        }
        return value;
    }

    public void setAccountDetails(AccountDetailsResponse accountDetailsResponse) {
        // Clears the cached responses first, so they are not left over beside the newly saved
        // details.
        clearMediaAccountDetails();
        Gson gson = new Gson();
        String json = gson.toJson(accountDetailsResponse);
        defaultPrefs.edit().putString(accountDetailsKey, json).apply();
    }

    public void setUserProfile(UserProfile object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        defaultPrefs.edit().putString(userProfileKey, json).apply();
    }

    /**
     * A null value is replaced by the system locale tag from CreateApp, so this setter never
     * removes the entry. The value goes to the perma store.
     */
    public void setLanguage(String value) {
        String lang = value==null? CreateApp.getSystemLocaleTag(): value;
        permaPrefs.edit().putString(languageKey, lang).apply();
    }

    /**
     * Despite its name, this uses commit, so the write to the default store is synchronous and
     * finished on return. It is static and takes the caller's own key.
     */
    public static void putStringWithoutApply(String key, String value) {
        defaultPrefs.edit().putString(key, value).commit();
    }

    /**
     * Falls back to "en" when no language was ever stored.
     */
    public String getLanguage() {
        return permaPrefs.getString(languageKey, "en");
    }

    /**
     * Lets callers tell "nothing stored" apart from a stored value, which getLanguage hides behind
     * "en".
     */
    public String getLanguageOrDefault(String defaultIfNull) {
        String result = permaPrefs.getString(languageKey, null);
        if (result == null) {
            return defaultIfNull;
        }
        else {
            return result;
        }
    }

    /**
     * Turns a stored tag such as "pt-BR" into "pt_BR"; with no entry it returns "en".
     */
    public String getLocaleLanguage() {
        return permaPrefs.getString(languageKey, "en").replace("-", "_");
    }

    public void setLocation(String location) {
        permaPrefs.edit().putString(locationKey, location).apply();
    }

    public String getLocation() {
        // Falls back to "IN" when no location is stored.
        return permaPrefs.getString(locationKey, "IN");
    }

    public String getLocationLowercase() {
        // Same "IN" fallback as getLocation, lowercased, so the default becomes "in".
        String country = permaPrefs.getString(locationKey, "IN");
        return country.toLowerCase();
    }

    /**
     * The Boolean is unboxed by putBoolean, so a null argument throws a NullPointerException.
     */
    public void setFirstTime(Boolean firstTime) {
        permaPrefs.edit().putBoolean(firstTimeKey, firstTime).apply();
    }

    /**
     * Reports true until setFirstTime stores a value; an entry of another type makes getBoolean
     * throw, and that also gives true.
     */
    public Boolean isFirstTime() {
        try {
            return permaPrefs.getBoolean(firstTimeKey, true);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Stored in the default store; getLogout reads the profile id, and clearIdentifiers and
     * clearAllPreferences remove it.
     */
    public void setProfileId(String profileId) {
        putString(profileIdKey, profileId);
    }

    /**
     * null when no profile id is stored.
     */
    public String getProfileId() {
        return getStringOrDefault(profileIdKey, null);
    }

    public void setAdminProfileId(String profileId) {
        putString(adminProfileIdKey, profileId);
    }

    public String getAdminProfileId() {
        return getStringOrDefault(adminProfileIdKey, null);
    }

    /**
     * Kept as a plain string in the default store; it is null when absent.
     */
    public void setRestrictedProfile(String restrictedProfile) {
        defaultPrefs.edit().putString(restrictedProfileKey, restrictedProfile).apply();
    }

    public String getRestrictedProfile() {
        return defaultPrefs.getString(restrictedProfileKey, null);

    }

    public boolean isMediaPlaying() {
        return defaultPrefs.getBoolean(mediaPlayingKey, false);
    }

    public void setMediaPlaying(boolean isPlaying) {
        defaultPrefs.edit().putBoolean(mediaPlayingKey, isPlaying).apply();
    }

    public void setAccountId(String accountId) {
        putString(accountIdKey, accountId);
    }

    public String getAccountId() {
        return getStoredString(accountIdKey);
    }

    public void setIdentityProvider(String provider) {
        defaultPrefs.edit().putString(identityProviderKey, provider).apply();
    }

    public String getIdentityProvider() {
        return getStoredString(identityProviderKey);
    }

    public String getResetProfileId() {
        return getStringOrDefault(resetProfileIdKey, null);
    }

    public void setResetProfileId(String resetProfileId) {
        putString(resetProfileIdKey, resetProfileId);
    }

    /**
     * The user id is kept only while the request flag is true. Storing null for the false case
     * works as a removal on Android, so getPinResetUserId then returns null.
     */
    public void setPinResetRequest(boolean value, String userId) {
        defaultPrefs.edit().putBoolean(pinResetRequestKey, value).apply();
        if (value) {
            defaultPrefs.edit().putString(pinResetUserIdKey, userId).apply();
        }
        else {
            defaultPrefs.edit().putString(pinResetUserIdKey, null).apply();
        }
    }

    public boolean isPinResetRequest() {
        return getBooleanOrDefault(pinResetRequestKey, false);
    }

    public String getPinResetUserId() {
        return getStoredString(pinResetUserIdKey);
    }

    /**
     * Written to the current profile store, so each profile keeps its own mute choice and it
     * follows initProfilePrefs switches.
     */
    public void setProfileMute(Boolean value) {
        profilePrefs.edit().putBoolean(profileMuteKey, value).apply();
    }

    public Boolean isProfileMute() {
        // Defaults to false for a profile that never set it.
        return profilePrefs.getBoolean(profileMuteKey,false);
    }

    /**
     * Portrait and landscape mute live in the perma store, so they are shared by all profiles and
     * survive clearAllPreferences.
     */
    public void setPortraitMute(boolean value) {
        permaPrefs.edit().putBoolean(portraitMuteKey, value).apply();
    }

    public boolean isPortraitMute() {
        return permaPrefs.getBoolean(portraitMuteKey, false);
    }

    public void setLandscapeMute(boolean value) {
        permaPrefs.edit().putBoolean(landscapeMuteKey, value).apply();
    }

    public boolean isLandscapeMute() {
        return permaPrefs.getBoolean(landscapeMuteKey, false);
    }

    public void setAdminProfile(boolean value) {
        defaultPrefs.edit().putBoolean(isAdminProfileKey, value).apply();
    }

    /**
     * getFlag defaults to false, so a missing entry means "not admin".
     */
    public Boolean isAdminProfile() {
        return getFlag(isAdminProfileKey);
    }

    /**
     * Perma store; a null argument throws when unboxed.
     */
    public void setNotiPermission(Boolean value) {
        permaPrefs.edit().putBoolean(notiPermissionKey, value).apply();
    }

    public Boolean isNotiPermission() {
        return permaPrefs.getBoolean(notiPermissionKey, false);
    }

    /**
     * The four notification fields are stored separately in the default store and removed together
     * by clearNotificationData.
     */
    public void setNotificationType(String value) {
        defaultPrefs.edit().putString(notiTypeKey, value).apply();
    }

    public String getNotificationType() {
        return getStoredString(notiTypeKey);
    }

    public void setNotificationMediaId(String value) {
        defaultPrefs.edit().putString(notiMediaIdKey, value).apply();
    }

    public String getNotificationMediaId() {
        return  getStoredString(notiMediaIdKey);
    }

    public void setNotificationMediaType(String value) {
        defaultPrefs.edit().putString(notiMediaTypeKey, value).apply();
    }

    public String getNotificationMediaType() {
        return  getStoredString(notiMediaTypeKey);
    }

    public void setNotificationViewAll(String value) {
        defaultPrefs.edit().putString(notiViewAllKey, value).apply();
    }

    public String getNotificationViewAll() {
        return  getStoredString(notiViewAllKey);
    }

    /**
     * Each removal uses its own editor and apply; none depends on another, so their order does not
     * matter.
     */
    public void clearNotificationData() {
        defaultPrefs.edit().remove(notiTypeKey).apply();
        defaultPrefs.edit().remove(notiMediaIdKey).apply();
        defaultPrefs.edit().remove(notiMediaTypeKey).apply();
        defaultPrefs.edit().remove(notiViewAllKey).apply();
    }

    /**
     * clearSsoData removes this entry too when it is called with origin set to true.
     */
    public void setOrigin(String origin) {
        defaultPrefs.edit().putString(originKey, origin).apply();
    }

    public String getOrigin() {
        return defaultPrefs.getString(originKey, null);
    }

    public void setIpAddress(String ipAddress) {
        defaultPrefs.edit().putString(ipAddressKey, ipAddress).apply();
    }

    /**
     * Returns "" rather than null when no address is stored.
     */
    public String getIpAddress() {
        return defaultPrefs.getString(ipAddressKey, "");
    }

    /**
     * Perma store, so the session id survives clearAllPreferences; its getter falls back to "".
     */
    public void setSessionId(String sessionId) {
        permaPrefs.edit().putString(sessionIdKey, sessionId).apply();
    }

    public String getSessionId() {
        return permaPrefs.getString(sessionIdKey, "");
    }

    public void setSessionHistory(List<String> sessionHistory) {
        // The list is stored as JSON array text; for example, ["a","b"] is saved as the string
        // ["a","b"].
        JSONArray jsonArray = new JSONArray(sessionHistory);
        permaPrefs.edit().putString(sessionHistoryKey, jsonArray.toString()).apply();
    }

    /**
     * Returns the raw JSON text, not a list; "[]" when absent, so callers can always parse it.
     */
    public String getSessionHistory() {
        return permaPrefs.getString(sessionHistoryKey, "[]");
    }

    public void setUserId(String userId) {
        defaultPrefs.edit().putString(userIdKey, userId).apply();
    }

    public String getUserId() {
        return getStoredString(userIdKey);
    }

    /**
     * The age is kept as text, not a number; getAge returns null when absent.
     */
    public void setAge(String value) {
        putString(ageKey, value);
    }

    public String getAge() {
        return getStoredString(ageKey);
    }

    public void setProfileType(String profileType) {
        putString(profileTypeKey, profileType);
    }

    public String getProfileType() {
        // Falls back to "" instead of null.
        return getStringOrDefault(profileTypeKey, "");
    }

    /**
     * The EPG channel is per profile; when absent, the getter returns "".
     */
    public void setProfileBasedEpgChannelId(String channelId) {
        profilePrefs.edit().putString(profileBasedEpgChannelIdKey, channelId).apply();
    }

    public String getProfileBasedEpgChannelId() {
        return profilePrefs.getString(profileBasedEpgChannelIdKey, "");
    }

    public void setAutoPlayNextEpisode(boolean autoPlayNextEpisode) {
        profilePrefs.edit().putBoolean(autoPlayNextEpisodeKey, autoPlayNextEpisode).apply();
    }

    public boolean isAutoPlayNextEpisode() {
        // Autoplay defaults to true for a profile that never chose.
        return profilePrefs.getBoolean(autoPlayNextEpisodeKey, true);
    }

    public void setUserType(String userType) {
        defaultPrefs.edit().putString(userTypeKey, userType).apply();
    }

    public String getUserType() {
        // Falls back to "" when absent.
        return defaultPrefs.getString(userTypeKey, "");
    }

    /**
     * Stored under the uuid key that getDeviceUuid, getLogout and clearIdentifiers use.
     */
    public void setUuid(String transactionId) {
        putString(uuidKey, transactionId);
    }

    private String getDeviceUuid() {
        return getStoredString(uuidKey);
    }

    /**
     * Boxed Long that is 0 when no timestamp was stored.
     */
    public Long getLastLoggedInTimestamp() {
        return defaultPrefs.getLong(lastLoggedInTimestampKey, 0);
    }

    public void setLastLoggedInTimestamp(long value) {
        defaultPrefs.edit().putLong(lastLoggedInTimestampKey, value).apply();
    }

    /**
     * The login, refresh, profile and access tokens all sit in the default store, so
     * clearAllPreferences drops them all; their getters return null when absent.
     */
    public void setProfileToken(String token) {
        defaultPrefs.edit().putString(profileTokenKey, token).apply();
    }

    public String getProfileToken() {
        return defaultPrefs.getString(profileTokenKey, null);
    }

    public void setUserName(String userName) {
        defaultPrefs.edit().putString(userNameKey, userName).apply();
    }

    public void setSecondName(String second) {
        defaultPrefs.edit().putString(secondNameKey, second).apply();
    }

    public void setGender(String gender) {
        putString(genderKey, gender);
    }

    public String getUserName() {
        return getStoredString(userNameKey);
    }

    public String getSecondName() {
        return getStoredString(secondNameKey);
    }

    public String getGender() {
        return getStoredString(genderKey);
    }

    public void setFirstName(String value) {
        defaultPrefs.edit().putString(firstNameKey, value).apply();
    }

    public String getFirstName() {
        return getStoredString(firstNameKey);
    }

    public void setProfileAvatar(String value) {
        defaultPrefs.edit().putString(profileAvatarKey, value).apply();
    }

    public String getProfileAvatar() {
        return getStoredString(profileAvatarKey);
    }

    public void setEmail(String value) {
        defaultPrefs.edit().putString(emailKey, value).apply();
    }

    public String getEmail() {
        return defaultPrefs.getString(emailKey, null);
    }

    public void setCountry(String value) {
        permaPrefs.edit().putString(countryKey, value).apply();
    }

    public String getCountry() {
        return permaPrefs.getString(countryKey, "");
    }

    public void setLoginToken(String token) {
        defaultPrefs.edit().putString(loginTokenKey, token).apply();
    }

    public String getLoginToken() {
        return defaultPrefs.getString(loginTokenKey, null);
    }

    public void setRefreshToken(String token) {
        defaultPrefs.edit().putString(refreshTokenKey, token).apply();
    }

    public String getRefreshToken() {
        return defaultPrefs.getString(refreshTokenKey, null);
    }

    public void setNextRefreshTimeStamp(long value) {
        defaultPrefs.edit().putLong(nextRefreshTimeStampKey, value).apply();
    }

    /**
     * 0 when never set, so a caller comparing it with the current time sees it as already passed.
     */
    public Long getNextRefreshTimeStamp() {
        return defaultPrefs.getLong(nextRefreshTimeStampKey, 0);
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        defaultPrefs.edit().putString(deeplinkUrlKey, deeplinkUrl).apply();
    }

    public String getDeeplinkUrl() {
        return defaultPrefs.getString(deeplinkUrlKey, null);
    }

    /**
     * Removes only the URL; the other deeplink fields have their own clear methods.
     */
    public void clearDeeplinkUrl() {
        defaultPrefs.edit().remove(deeplinkUrlKey).apply();
    }

    /**
     * The device id, like the guest uuid, lives in the perma store and outlasts
     * clearAllPreferences.
     */
    public void setDeviceId(String value) {
        permaPrefs.edit().putString(deviceIdKey, value).apply();
    }

    public String getDeviceId() {
        return permaPrefs.getString(deviceIdKey, null);
    }

    public void setAccessToken(String accessToken) {
        defaultPrefs.edit().putString(accessTokenKey, accessToken).apply();
    }

    /**
     * Removes only the access token; the login, refresh and admin tokens are kept.
     */
    public void clearAccessToken() {
        defaultPrefs.edit().remove(accessTokenKey).apply();
    }

    public String getAccessToken() {
        return defaultPrefs.getString(accessTokenKey, null);
    }

    public void setGuestUuid(String value) {
        permaPrefs.edit().putString(guestKey, value).apply();
    }

    public String getGuestUuid() {
        return permaPrefs.getString(guestKey, null);
    }

    public void setTrustedAuthInfo(String trustedAuthInfo) {
        defaultPrefs.edit().putString(trustedAuthInfoKey, trustedAuthInfo).apply();
    }

    public String getTrustedAuthInfo() {
        return getStoredString(trustedAuthInfoKey);
    }

    public void setPin(String pin) {
        defaultPrefs.edit().putString(pinKey, pin).apply();
    }

    public String getPin() {
        // Falls back to "" instead of null.
        return defaultPrefs.getString(pinKey, "");
    }

    // Clears the stored device, account and profile identifiers
    private static void clearIdentifiers() {
        // One editor and a single apply remove all three ids, so after it getLogout returns null.
        defaultPrefs.edit()
                .remove(uuidKey)
                .remove(accountIdKey)
                .remove(profileIdKey)
                .apply();
    }

    public void setProfileName(String profileName) {
        putString(profileNameKey, profileName);
    }

    public String getProfileName() {
        return getStringOrDefault(profileNameKey, "");
    }

    /**
     * Perma store, so this setting is device-wide rather than per profile.
     */
    public void setProfileNotification(boolean value) {
        permaPrefs.edit().putBoolean(profileNotificationKey, value).apply();
    }

    public boolean isProfileNotification() {
        return permaPrefs.getBoolean(profileNotificationKey, false);
    }

    /**
     * Writes the same key as setSubscriptionActive, so whichever of the two runs last decides what
     * getIsSubscribed and isSubscriptionActive report.
     */
    public void setIsSubscribed(boolean isSubscribed) {
        defaultPrefs.edit().putBoolean(subscriptionIsActiveKey, isSubscribed).apply();
    }

    public Boolean getIsSubscribed() {
        // Reads the same entry as isSubscriptionActive, defaulting to false.
        return getFlag(subscriptionIsActiveKey);
    }

    public void setSubscriptionId(String subscriptionId){
        defaultPrefs.edit().putString(subscriptionIdKey, subscriptionId).apply();
    }

    public String getSubscriptionId(){
        // The subscription string getters fall back to "" rather than null.
        return defaultPrefs.getString(subscriptionIdKey,"");
    }

    public void setSubscriptionOrderId(String subscriptionOrderId){
        defaultPrefs.edit().putString(subscriptionOrderIdKey, subscriptionOrderId).apply();
    }

    public String getSubscriptionOrderId(){
        return defaultPrefs.getString(subscriptionOrderIdKey,"");
    }

    public void setSubscriptionStatus(String subscriptionstatus) {
        defaultPrefs.edit().putString(subscriptionStatusKey, subscriptionstatus).apply();
    }

    public String getSubscriptionStatus() {
        return defaultPrefs.getString(subscriptionStatusKey, "");
    }

    public void setSubscriptionActive(boolean isSubscriptionActive) {
        defaultPrefs.edit().putBoolean(subscriptionIsActiveKey, isSubscriptionActive).apply();
    }

    public Boolean isSubscriptionActive() {
        return defaultPrefs.getBoolean(subscriptionIsActiveKey,false);
    }

    public void setSubscriptionPaymentProvider(String subscriptionPaymentProvider) {
        defaultPrefs.edit().putString(subscriptionPaymentProviderKey, subscriptionPaymentProvider).apply();
    }

    public String getSubscriptionPaymentProvider() {
        return defaultPrefs.getString(subscriptionPaymentProviderKey, "");
    }

    /**
     * Perma store; null when no rating limit has been saved.
     */
    public void setMaxParentalRatings(String maxParentalRating) {
        permaPrefs.edit().putString(maxParentalRatingsKey, maxParentalRating).apply();
    }

    public String getMaxParentalRatings() {
        return permaPrefs.getString(maxParentalRatingsKey, null);
    }

    public void setDeeplinkType(String deeplinkType) {
        defaultPrefs.edit().putString(deeplinkTypeKey, deeplinkType).apply();
    }

    public String getDeeplinkType() {
        return defaultPrefs.getString(deeplinkTypeKey, null);
    }

    /**
     * Perma store, so the page object outlasts clearAllPreferences.
     */
    public void setPageObject(String pageObject) {
        permaPrefs.edit().putString(pageObjectKey, pageObject).apply();
    }

    public String getPageObject() {
        return permaPrefs.getString(pageObjectKey, null);
    }

    public void setSsoToken(String ssoToken) {
        defaultPrefs.edit().putString(ssoTokenKey, ssoToken).apply();
    }

    public String getSsoToken() {
        return defaultPrefs.getString(ssoTokenKey, null);
    }

    public void setSsoSource(String ssoSource) {
        defaultPrefs.edit().putString(ssoSourceKey, ssoSource).apply();
    }

    public String getSsoSource() {
        return defaultPrefs.getString(ssoSourceKey, null);
    }

    public void setSsoAssetType(String ssoAssetType) {
        defaultPrefs.edit().putString(ssoAssetTypeKey, ssoAssetType).apply();
    }

    public String getSsoAssetType() {
        return defaultPrefs.getString(ssoAssetTypeKey, null);
    }

    public void setSsoAssetId(String ssoAssetId) {
        defaultPrefs.edit().putString(ssoAssetIdKey, ssoAssetId).apply();
    }

    public String getSsoAssetId() {
        return defaultPrefs.getString(ssoAssetIdKey, null);
    }

    public void setSsoIsAsset(boolean isSsoAsset) {
        defaultPrefs.edit().putBoolean(ssoIsAssetKey, isSsoAsset).apply();
    }

    public boolean isSsoAsset() {
        return defaultPrefs.getBoolean(ssoIsAssetKey, false);
    }

    public void setSsoMode(boolean ssoMode) {
        defaultPrefs.edit().putBoolean(ssoModeKey, ssoMode).apply();
    }

    public boolean isSsoMode() {
        return defaultPrefs.getBoolean(ssoModeKey, false);
    }

    /**
     * Token, source and mode are always removed. The asset flag, asset type and asset id are
     * removed only when asset is true, and the origin only when origin is true. Everything goes
     * through one editor, so a single apply writes all chosen removals together.
     */
    public void clearSsoData(boolean asset, boolean origin) {
        SharedPreferences.Editor edit = defaultPrefs.edit();
        edit.remove(ssoTokenKey)
                .remove(ssoSourceKey)
                .remove(ssoModeKey);
        if (asset) {
            edit.remove(ssoIsAssetKey)
                    .remove(ssoAssetTypeKey)
                    .remove(ssoAssetIdKey);
        }
        if (origin) {
            edit.remove(originKey);
        }
        edit.apply();
    }

    /**
     * Builds a new ProviderInfo from the perma store on every call. The name is null when absent.
     * Each URL is a LocalizedText made from a string map, which is empty when the map entry is
     * missing or cannot be parsed.
     */
    public ProviderInfo getProviderInfo() {
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.setProvider(permaPrefs.getString(providerNameKey, null));
        providerInfo.setRegisterUrl(new LocalizedText(getStringMap(providerSignupUrlKey)));
        providerInfo.setActivateUrl(new LocalizedText(getStringMap(providerActivateUrlKey)));
        providerInfo.setWelcomeUrl(new LocalizedText(getStringMap(providerSubscribedUrlKey)));
        // The remember-days value falls back to 1 when absent.
        providerInfo.setRememberDays(permaPrefs.getInt(providerRememberDaysKey, 1));
        return providerInfo;
    }

    public void setRefreshTokenExpiryInterval(long refreshTokenExpiryInterval) {
        defaultPrefs.edit().putLong(refreshTokenExpiryIntervalKey, refreshTokenExpiryInterval).apply();
    }

    public Long getRefreshTokenExpiryInterval() {
        // 0 when never set; the same is true of the logout extend period.
        return defaultPrefs.getLong(refreshTokenExpiryIntervalKey, 0);
    }

    public void setLogoutExtendPeriod(long logoutExtendPeriod) {
        defaultPrefs.edit().putLong(logoutExtendPeriodKey, logoutExtendPeriod).apply();
    }

    public Long getLogoutExtendPeriod() {
        return defaultPrefs.getLong(logoutExtendPeriodKey, 0);
    }

    public void setCastStartTime(long value) {
        defaultPrefs.edit().putLong(castStartTimeKey, value).apply();
    }

    /**
     * Returns a primitive long, 0 when never set, unlike the boxed Long getters above.
     */
    public long getCastStartTime() {
        return defaultPrefs.getLong(castStartTimeKey, 0);
    }

    /**
     * The download and stream choices are perma-store booleans, so all profiles share them and
     * they survive clearAllPreferences; each defaults to false.
     */
    public void setDownloadHd(boolean value) {
        permaPrefs.edit().putBoolean(downloadHdKey, value).apply();
    }

    public boolean isDownloadHd() {
        return permaPrefs.getBoolean(downloadHdKey, false);
    }

    public void setStreamUseMobileData(boolean value) {
        permaPrefs.edit().putBoolean(streamUseMobileDataKey, value).apply();
    }

    public boolean isStreamUseMobileData() {
        return permaPrefs.getBoolean(streamUseMobileDataKey, false);
    }

    public void setStreamQuality(boolean value) {
        permaPrefs.edit().putBoolean(streamQualityKey, value).apply();
    }

    public boolean isStreamQuality() {
        return permaPrefs.getBoolean(streamQualityKey, false);
    }

    public void setDownloadLocation(boolean value) {
        permaPrefs.edit().putBoolean(downloadLocationKey, value).apply();
    }

    public boolean isDownloadLocation() {
        return permaPrefs.getBoolean(downloadLocationKey, false);
    }

    public void setDownloadQuality(boolean value) {
        permaPrefs.edit().putBoolean(downloadQualityKey, value).apply();
    }

    public boolean isDownloadQuality() {
        return permaPrefs.getBoolean(downloadQualityKey, false);
    }

    public void setDownloadUseMobile(boolean value) {
        permaPrefs.edit().putBoolean(downloadUseMobileKey, value).apply();
    }

    public boolean isDownloadUseMobile() {
        return permaPrefs.getBoolean(downloadUseMobileKey, false);
    }

    /**
     * Reads the same entry as isDownloadUseMobile, so both always agree.
     */
    public boolean isMobileDownloadAllowed() {
        return permaPrefs.getBoolean(downloadUseMobileKey, false);
    }

    public void setHideScore(boolean value) {
        permaPrefs.edit().putBoolean(hideScoreKey, value).apply();
    }

    public boolean isHideScore() {
        return permaPrefs.getBoolean(hideScoreKey, false);
    }

    public void setForceSwitchProfile(boolean value) {
        // Uses the synchronous commit helper, so the flag is on disk before the call returns.
        putBooleanCommit(forceSwitchProfileKey, value);
    }

    public void setFirstTimeProfileSelection(boolean value) {
        permaPrefs.edit().putBoolean(firstTimeProfileSelectionKey, value).apply();
    }

    /**
     * Defaults to true until a value is stored in the perma store.
     */
    public boolean isFirstTimeProfileSelection() {
        return permaPrefs.getBoolean(firstTimeProfileSelectionKey, true);
    }

    public void setShowSelectionOnStart(boolean value) {
        defaultPrefs.edit().putBoolean(showSelectionOnStartKey, value).apply();
    }

    public boolean isShowSelectionOnStart() {
        return defaultPrefs.getBoolean(showSelectionOnStartKey, false);
    }

    public void setAdminAccessToken(String accessToken) {
        defaultPrefs.edit().putString(adminAccessTokenKey, accessToken).apply();
    }

    public String getAdminAccessToken() {
        return defaultPrefs.getString(adminAccessTokenKey, null);
    }

    /**
     * The promo id goes to the default store and the promo code to the perma store, so only the id
     * is cleared by clearAllPreferences.
     */
    public void setPromoId(String promoId) {
        putString(promoIdKey, promoId);
    }

    public void setPromoCode(String promoCode) {
        permaPrefs.edit().putString(promoCodeKey, promoCode).apply();
    }

    public void setGdprValue(Boolean result) {
        // Unboxed, so a null result throws; the getter defaults to false.
        defaultPrefs.edit().putBoolean(gdprValueKey, result).apply();
    }

    public Boolean getGdprValue() {
        return defaultPrefs.getBoolean(gdprValueKey,false);
    }

    public void setDeeplinkMediaType(String value) {
        // Stores the raw code; getDeeplinkMediaType translates it when it is read.
        defaultPrefs.edit().putString(depplinkMediaTypeKey, value).apply();
    }

    // Maps the stored short media type code to its full name
    public String getDeeplinkMediaType() {
        // Example: "s" gives "series", "m" and "movie" both give "movie", and an unrecognised code
        // such as "x" gives null, the same result as no stored value.
        String mediaType = defaultPrefs.getString(depplinkMediaTypeKey, null);
        if (mediaType == null) {
            return null;
        }
        else if (mediaType.equals("e")) {
            return "episode";
        }
        else if (mediaType.equals("s")) {
            return "series";
        }
        else if (mediaType.equals("m")) {
            return "movie";
        }
        else if (mediaType.equals("movie")) {
            return "movie";
        }
        else if (mediaType.equals("r")) {
            return "reel";
        }
        else {
            return null;
        }
    }

    public void setDeeplinkMediaId(String value) {
        defaultPrefs.edit().putString(deeplinkMediaIdKey, value).apply();
    }

    public String getDeeplinkMediaId() {
        return defaultPrefs.getString(deeplinkMediaIdKey, null);
    }

    /**
     * Removes the media id, the media type and the deeplink type; the season number, episode
     * number and URL stay stored.
     */
    public void clearDeeplinkMedia() {
        defaultPrefs.edit().remove(deeplinkMediaIdKey).apply();
        defaultPrefs.edit().remove(depplinkMediaTypeKey).apply();
        defaultPrefs.edit().remove(deeplinkTypeKey).apply();
    }

    public void setDeeplinkMenuType(String value) {
        defaultPrefs.edit().putString(depplinkMenuTypeKey, value).apply();
    }

    /**
     * Turns the stored menu slug into a page name; for example, "terms-of-use" gives "tos_page".
     * An unknown slug or a missing entry gives null.
     */
    public String getDeeplinkMenuPage() {
        String type = defaultPrefs.getString(depplinkMenuTypeKey, null);
        if (type == null) {
            return null;
        }
        else if (type.equals("contact-us")) {
            return "contact_page";
        }
        else if (type.equals("privacy-policy")) {
            return "pp_page";
        }
        else if (type.equals("legal-notice")) {
            return "legal_notice_page";
        }
        else if (type.equals("terms-of-use")) {
            return "tos_page";
        }
        else {
            return null;
        }
    }

    public void clearDeeplinkMenu() {
        defaultPrefs.edit().remove(depplinkMenuTypeKey).apply();
    }

    public void setDeeplinkConfirmType(String value) {
        defaultPrefs.edit().putString(depplinkConfirmTypeKey, value).apply();
    }

    public String getDeeplinkConfirmType() {
        return defaultPrefs.getString(depplinkConfirmTypeKey, null);
    }

    public void setDeeplinkConfirmCode(String value) {
        defaultPrefs.edit().putString(depplinkConfirmCodeKey, value).apply();
    }

    public String getDeeplinkConfirmCode() {
        return defaultPrefs.getString(depplinkConfirmCodeKey, null);
    }

    public void setDeeplinkEmail(String value) {
        defaultPrefs.edit().putString(depplinkEmailKey, value).apply();
    }

    public String getDeeplinkEmail() {
        return defaultPrefs.getString(depplinkEmailKey, null);
    }

    /**
     * Clears the confirm type, code and email, and also the separate confirmation-type entry
     * written by setDeeplinkConfirmationType.
     */
    public void clearDeeplinkConfirmation() {
        defaultPrefs.edit().remove(depplinkConfirmTypeKey).apply();
        defaultPrefs.edit().remove(depplinkConfirmCodeKey).apply();
        defaultPrefs.edit().remove(depplinkEmailKey).apply();
        defaultPrefs.edit().remove(deeplinkConfirmationTypeKey).apply();
    }

    public void setDeeplinkConfirmationType(String value) {
        defaultPrefs.edit().putString(deeplinkConfirmationTypeKey, value).apply();
    }

    public String getDeeplinkConfirmationType() {
        return defaultPrefs.getString(deeplinkConfirmationTypeKey, null);
    }

    public void setUtmSource(String utmSource) {
        defaultPrefs.edit().putString(utmSourceKey, utmSource).apply();
    }

    public String getUtmSource() {
        return defaultPrefs.getString(utmSourceKey, null);
    }

    /**
     * Removes the source and the key-value entry with separate applies; neither depends on the
     * other.
     */
    public void clearUtmData() {
        defaultPrefs.edit().remove(utmSourceKey).apply();
        defaultPrefs.edit().remove(utmKvKey).apply();
    }

    public void setUtmKv(String utmKv) {
        defaultPrefs.edit().putString(utmKvKey, utmKv).apply();
    }

    public String getUtmKv() {
        return defaultPrefs.getString(utmKvKey, null);
    }

    /**
     * Saves the device, account and profile ids that getLogout later needs, then sets the
     * logged-in-once flag; each write is applied separately.
     */
    public void saveLogout(Logout logout) {
        setUuid(logout.getDevice_id());
        setAccountId(logout.getAccount_id());
        setProfileId(logout.getProfile_id());
        markLoggedInOnce();
    }

    /**
     * Returns a Logout only when the uuid, account id and profile id are all stored, and it
     * carries the device and profile ids; if any of the three is missing, for example after
     * clearIdentifiers, it returns null.
     */
    public Logout getLogout() {
        String uuid = getDeviceUuid();
        String accountId = getAccountId();
        String profileId = getProfileId();

        if (allNotNull(uuid, accountId, profileId)) {
            Logout logout = new Logout();
            logout.setDevice_id(uuid);
            logout.setProfile_id(profileId);
            return logout;
        }
        else {
            return null;
        }
    }

    /**
     * Clears the default store and the profile store that is current at the call. The perma store
     * and the stores of other profiles are untouched, so language, device id and download settings
     * survive.
     */
    public void clearAllPreferences() {
        // apply clears the in-memory maps at once, so getters called straight after already see
        // their defaults.
        defaultPrefs.edit().clear().apply();
        profilePrefs.edit().clear().apply();
    }

    public void setPlayerCurrentQuality(String quality) {
        defaultPrefs.edit().putString(playerCurrentQualityKey, quality).apply();
    }

    public String getPlayerCurrentQuality() {
        return defaultPrefs.getString(playerCurrentQualityKey, null);
    }

    public void setPlayerCurrentDefaultQuality(String quality) {
        defaultPrefs.edit().putString(playerCurrentDefaultQualityKey, quality).apply();
    }

    public String getPlayerCurrentDefaultQuality() {
        return defaultPrefs.getString(playerCurrentDefaultQualityKey, null);
    }

    public void setPlayerCurrentSubtitle(String subtitle) {
        defaultPrefs.edit().putString(playerCurrentSubtitleKey, subtitle).apply();
    }

    public String getPlayerCurrentSubtitle() {
        // The translated "off" label is looked up on every call, even when a subtitle is stored,
        // and it is returned only when none is.
        return defaultPrefs.getString(playerCurrentSubtitleKey, Translations.translate("label_player_off"));
    }

    public void setRefreshReelsApi(Boolean bolean) {
        permaPrefs.edit().putBoolean(refreshReelsApiKey, bolean).apply();
    }

    public Boolean getRefreshReelsApi() {
        // Defaults to true, so reels are refreshed until a false value is saved.
        return permaPrefs.getBoolean(refreshReelsApiKey, true);
    }

    public void setReelMedia(String reel) {
        permaPrefs.edit().putString(reelMediaKey, reel).apply();
    }

    public String getReelMedia() {
        return permaPrefs.getString(reelMediaKey, null);
    }

    public void clearReelMedia() {
        permaPrefs.edit().remove(reelMediaKey).apply();
    }

    public void setReelPosition(int position) {
        permaPrefs.edit().putInt(reelPositionKey, position).apply();
    }

    public int getReelPosition() {
        // 0 when no reel position was stored.
        return permaPrefs.getInt(reelPositionKey, 0);
    }

    /**
     * The reel media, position and more-info values each have their own clear method on the perma
     * store.
     */
    public void clearReelPosition() {
        permaPrefs.edit().remove(reelPositionKey).apply();
    }

    public void setReelMoreInfo(boolean moreinfo) {
        permaPrefs.edit().putBoolean(reelMoreInfoKey, moreinfo).apply();
    }

    public boolean isReelMoreInfo() {
        return permaPrefs.getBoolean(reelMoreInfoKey, false);
    }

    public void clearReelMoreInfo() {
        permaPrefs.edit().remove(reelMoreInfoKey).apply();
    }

    public void setPageId(String pageId) {
        defaultPrefs.edit().putString(pageIdKey, pageId).apply();
    }

    public String getPageId() {
        return defaultPrefs.getString(pageIdKey, null);
    }

    public void setStatus(String status) {
        defaultPrefs.edit().putString(statusKey, status).apply();
    }

    public String getStatus() {
        return defaultPrefs.getString(statusKey, "");
    }

    public void setDeeplinkEpisodeNumber(String value) {
        defaultPrefs.edit().putString(deeplinkEpisodeNumberKey, value).apply();
    }

    public String getDeeplinkEpisodeNumber() {
        // Season and episode numbers are kept as strings and are null when absent.
        return defaultPrefs.getString(deeplinkEpisodeNumberKey, null);
    }

    public void setDeeplinkSeasonNumber(String value) {
        defaultPrefs.edit().putString(depplinkSeasonNumberKey, value).apply();
    }

    public String getDeeplinkSeasonNumber() {
        return defaultPrefs.getString(depplinkSeasonNumberKey, null);
    }

    /**
     * The details and full-screen objects are kept as plain strings in the perma store.
     */
    public void setDetailsObject(String value) {
        permaPrefs.edit().putString(detailsObjectKey, value).apply();
    }

    public String getDetailsObject() {
        return permaPrefs.getString(detailsObjectKey, null);
    }

    public void setFullScreenObject(String value) {
        permaPrefs.edit().putString(fullScreenObjectKey, value).apply();
    }

    public String getFullScreenObject() {
        return permaPrefs.getString(fullScreenObjectKey, null);
    }

    public void setConsumerToken(String consumerToken) {
        defaultPrefs.edit().putString(consumerTokenKey, consumerToken).apply();
    }

    public String getConsumerToken() {
        // null when no consumer token is stored.
        return getStoredString(consumerTokenKey);
    }

    public void setRecommendationUserId(String userId) {
        putString(recommendationUserIdKey, userId);
    }

    /**
     * null when no recommendation user id is stored.
     */
    public String getRecommendationUserId() {
        return getStringOrDefault(recommendationUserIdKey, null);
    }

    public void setInAppNotiHome(Boolean inApp) {
        // The three in-app notification flags are unboxed on write, so null arguments throw; each
        // reads back false by default.
        defaultPrefs.edit().putBoolean(inAppNotiHomeKey, inApp).apply();
    }

    public Boolean isInAppNotiHome() {
        return defaultPrefs.getBoolean(inAppNotiHomeKey,false);
    }

    public void setInAppNotiMyList(Boolean inApp) {
        defaultPrefs.edit().putBoolean(inAppNotiMyListKey, inApp).apply();
    }

    public Boolean isInAppNotiMyList() {
        return defaultPrefs.getBoolean(inAppNotiMyListKey,false);
    }

    public void setInAppNotiDownloads(Boolean inApp) {
        defaultPrefs.edit().putBoolean(inAppNotiDownloadsKey, inApp).apply();
    }

    public Boolean isInAppNotiDownloads() {
        return defaultPrefs.getBoolean(inAppNotiDownloadsKey,false);
    }

    public void setPrevQualityMapMode(String value) {
        defaultPrefs.edit().putString(prevQualityMapModeKey, value).apply();
    }

    public String getPrevQualityMapMode() {
        // Falls back to "" rather than null.
        return defaultPrefs.getString(prevQualityMapModeKey, "");
    }

    /**
     * Only ever writes true; the entry goes away only when clearAllPreferences clears the default
     * store.
     */
    public void markLoggedInOnce() {
        defaultPrefs.edit().putBoolean(loggedInOnceKey, true).apply();
    }

    public void setProfileSelectedFirstTime(boolean value) {
        // Synchronous commit, so the flag is on disk before the call returns; the getter defaults
        // to false.
        putBooleanCommit(profileSelectedFirstTimeKey, value);
    }

    public Boolean isProfileSelectedFirstTime() {
        return getBooleanOrDefault(profileSelectedFirstTimeKey, false);
    }

    /**
     * The stored language in the recommendation service's key form, e.g. "en-US" gives "en_US".
     * Without a stored language it is "en_US".
     */
    public String loadRecombeeLanguage() {
        String language = getLanguage();
        return language == null ? "en_US" : language.replace('-', '_');
    }

    /**
     * The stored location (country code) in the recommendation service's key form; "" when none
     * is stored.
     */
    public String loadRecombeeLocation() {
        String location = getLocation();
        return location == null ? "" : location;
    }

    /**
     * Whether the selected profile asks for its pin ("true" or "false", as the profile service
     * sends it).
     */
    public void setProfilePinRequired(String value) {
        // Kept as text in the default store through the apply-based putString.
        putString(profilePinRequiredKey, value);
    }

    public void setProfileLoaded(boolean value) {
        // Default store with apply; clearAllPreferences removes it.
        defaultPrefs.edit().putBoolean(profileLoadedKey, value).apply();
    }

    /**
     * Compile-time constants, so declaring them after the methods that use them has no effect on
     * initialisation.
     */
    private static final String profilePinRequiredKey = "KEY_PROFILE_PIN_REQUIRED";
    private static final String profileLoadedKey = "KEY_PROFILE_LOADED";

}
