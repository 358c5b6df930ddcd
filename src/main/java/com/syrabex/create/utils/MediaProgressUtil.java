/*
 * Stores playback progress and total length per show in a private SharedPreferences file, and
 * formats the time remaining. Values are saved under two key prefixes joined to the show id.
 * Reading a null or blank id, or an id never saved, gives 0.
 */
package com.syrabex.create.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class MediaProgressUtil {
    private final static String FILE_PLAYBACK_PROGRESS = "player_progress";
    private final static String KEY_PROGRESS_PREFIX = "KEY_PROGRESS_PREFIX_";
    private final static String KEY_LENGTH_PREFIX = "KEY_LENGTH_PREFIX";

    private SharedPreferences prefs;

    public MediaProgressUtil(Context context) {
        // Preferences are opened through the application context; the context itself is not kept.
        context = context.getApplicationContext();
        prefs = context.getSharedPreferences(FILE_PLAYBACK_PROGRESS, Context.MODE_PRIVATE);
    }

    public void clearAll() {
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    public int getProgress(String showID) {
        if (prefs != null && showID != null && !showID.trim().isEmpty()) {
            return prefs.getInt(KEY_PROGRESS_PREFIX + showID, 0);
        } else {
            return 0;
        }
    }

    public int getLength(String showID) {
        if (prefs != null && showID != null && !showID.trim().isEmpty()) {
            return prefs.getInt(KEY_LENGTH_PREFIX + showID, 0);
        } else {
            return 0;
        }
    }

    /**
     * Nothing is written unless a length is given, and a missing progress is stored as 0. apply
     * writes to disk in the background, but later reads through the same preferences see the new
     * values at once.
     */
    public void setPlaybackProgress(String showID, Integer progress, Integer length) {
        if (prefs != null && showID != null && !showID.trim().isEmpty() && length != null) {
            if (progress == null) {
                progress = 0;
            }
            prefs.edit()
                    .putInt(KEY_PROGRESS_PREFIX + showID, progress)
                    .putInt(KEY_LENGTH_PREFIX + showID, length)
                    .apply();
        }
    }

    public String getTimeLeft(String showID) {
        if (prefs != null && showID != null && !showID.trim().isEmpty()) {
            int progress = prefs.getInt(KEY_PROGRESS_PREFIX + showID, 0);
            int length = prefs.getInt(KEY_LENGTH_PREFIX + showID, 0);
            // No stored length, or progress beyond the length, gives an empty string rather than a
            // negative time.
            if (length == 0 || progress > length) {
                return "";
            }
            int remaining = length - progress;
            return secToTime(remaining);
        }
        return "";
    }

    /**
     * Formats a count of seconds according to its size: 45 gives 45s, 125 gives 02:05s, 3725 gives
     * 01:02:05s, and 90061 gives 1 days 01:01:01s.
     */
    public static String secToTime(int sec) {
        int seconds = sec % 60;
        int minutes = sec / 60;
        if (minutes >= 60) {
            int hours = minutes / 60;
            minutes = (minutes % 60);
            if (hours >= 24) {
                int days = (hours / 24);
                hours = hours % 24;
                return String.format(Locale.ENGLISH,"%d days %02d:%02d:%02ds", days, hours, minutes, seconds);
            }
            return String.format(Locale.ENGLISH,"%02d:%02d:%02ds", hours, minutes, seconds);
        } else {
            if (minutes == 0) {
                return seconds + "s";
            }
            return String.format(Locale.ENGLISH,"%02d:%02ds", minutes, seconds);
        }
    }

}
