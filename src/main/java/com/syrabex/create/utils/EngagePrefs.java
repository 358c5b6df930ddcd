/*
 * Keeps the connection and behaviour settings in a private SharedPreferences file named
 * "engage_config". Each setting is a getter that returns the stored value or a fixed default,
 * paired with a setter that writes one key through commit(). Every call reopens the file through
 * the CreateApp instance, so that instance must exist before any method here is used.
 */
package com.syrabex.create.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.syrabex.create.CreateApp;

/**
 * Every setter uses commit(), which blocks until the write finishes; the annotation silences the
 * lint check that flags this.
 */
@SuppressLint("ApplySharedPref")
public class EngagePrefs {
    /**
     * Returned by getAccountId until setAccountId stores a value; DEF_ENGAGE_PROJECT_ID plays the
     * same role for getProjectId.
     */
    public static final String DEF_ENGAGE_ACCOUNT_ID = "YOUR_ENGAGE_ACCOUNT_ID";
    public static final String DEF_ENGAGE_PROJECT_ID = "";
    /**
     * Name of the preference file that holds every key below.
     */
    private static final String ENGAGE_CONFIG = "engage_config";

    private static final String KEY_CAPTURE = "KEY_CAPTURE";
    private static final String KEY_ENV_VERSION = "KEY_ENV_VERSION";
    private static final String KEY_ACC_ID = "KEY_ACC_ID";
    private static final String KEY_PROJ_ID = "KEY_PROJ_ID";
    private static final String KEY_LANG_CODE = "KEY_LANG_CODE";
    private static final String KEY_DEMO_MODE = "KEY_DEMO_MODE";
    private static final String KEY_BASE_URL = "KEY_BASE_URL";
    private static final String KEY_CORE = "KEY_CORE";
    private static final String KEY_DATA_API = "KEY_DATA_API";
    private static final String KEY_STREAM_API = "KEY_STREAM_API";
    private static final String KEY_INTERACT_API = "KEY_INTERACT_API";
    private static final String KEY_LOGGING = "KEY_LOGGING";

    /**
     * No reference is cached; each getter and setter fetches the preferences again from the
     * CreateApp instance.
     */
    private static SharedPreferences getPrefs() {
        return CreateApp.getInstance().getSharedPreferences(ENGAGE_CONFIG, Context.MODE_PRIVATE);
    }

    public static String getAccountId() {
        return getPrefs().getString(KEY_ACC_ID, DEF_ENGAGE_ACCOUNT_ID);
    }

    public static String getEnvVersion() {
        // Defaults to "apis" until setEnvVersion writes a value.
        return getPrefs().getString(KEY_ENV_VERSION, "apis");
    }

    public static void setEnvVersion(String envVersion) {
        getPrefs().edit().putString(KEY_ENV_VERSION, envVersion).commit();
    }

    public static void setAccountId(String accountId) {
        getPrefs().edit().putString(KEY_ACC_ID, accountId).commit();
    }

    public static boolean isCaptureAllEnabled() {
        // Capture defaults to on, while demo mode and logging default to off.
        return getPrefs().getBoolean(KEY_CAPTURE, true);
    }

    public static void setCaptureAllEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_CAPTURE, enabled).commit();
    }

    public static String getLangCode() {
        return getPrefs().getString(KEY_LANG_CODE, "en");
    }

    public static void setLanguageCode(String langCode) {
        getPrefs().edit().putString(KEY_LANG_CODE, langCode).commit();
    }

    public static boolean isDemoModeEnabled() {
        return getPrefs().getBoolean(KEY_DEMO_MODE, false);
    }

    public static void setDemoModeEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_DEMO_MODE, enabled).commit();
    }

    public static String getProjectId() {
        return getPrefs().getString(KEY_PROJ_ID, DEF_ENGAGE_PROJECT_ID);
    }

    public static void setProjectId(String projectId) {
        getPrefs().edit().putString(KEY_PROJ_ID, projectId).commit();
    }

    public static String getBaseUrl() {
        return getPrefs().getString(KEY_BASE_URL, "https://engage.example");
    }

    public static void setBaseUrl(String baseUrl) {
        getPrefs().edit().putString(KEY_BASE_URL, baseUrl).commit();
    }

    public static String getCoreApi() {
        return getPrefs().getString(KEY_CORE, "v1b24p1");
    }

    public static void setCoreApi(String coreApi) {
        getPrefs().edit().putString(KEY_CORE, coreApi).commit();
    }

    public static String getDataApi() {
        return getPrefs().getString(KEY_DATA_API, "v1b35p1");
    }

    public static void setDataApi(String dataApi) {
        getPrefs().edit().putString(KEY_DATA_API, dataApi).commit();
    }

    public static String getStreamApi() {
        // The only API-version setting with a null default, so callers get null until setStreamApi
        // is called.
        return getPrefs().getString(KEY_STREAM_API, null);
    }

    public static void setStreamApi(String streamApi) {
        getPrefs().edit().putString(KEY_STREAM_API, streamApi).commit();
    }

    public static String getInteractApi() {
        return getPrefs().getString(KEY_INTERACT_API, "v1b24p1");
    }

    public static void setInteractApi(String interactApi) {
        getPrefs().edit().putString(KEY_INTERACT_API, interactApi).commit();
    }

    public static boolean isLoggingEnabled() {
        return getPrefs().getBoolean(KEY_LOGGING, false);
    }

    public static void setLoggingEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_LOGGING, enabled).commit();
    }

}
