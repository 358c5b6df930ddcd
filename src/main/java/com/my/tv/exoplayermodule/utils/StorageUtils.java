package com.my.tv.exoplayermodule.utils;

import android.content.Context;

/**
 * The player module's stored settings: the id of the cast device last used ("" when none).
 */
public class StorageUtils {
    private static final String PREFS = "exoplayermodule";
    private static final String RECENT_DEVICE_ID = "recent_device_id";

    public static void setRecentDeviceId(Context context, String deviceId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(RECENT_DEVICE_ID, deviceId).apply();
    }
}
