package com.my.tv.exoplayermodule.utils;

import android.util.Log;

/**
 * Logging of the player module.
 */
public class UtilMethods {

    public static void LogMethod(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static void LogMethod(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
