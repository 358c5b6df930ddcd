/*
 * Formats a millisecond duration as "h:mm:ss", or as "m:ss" with the minutes space-padded to two
 * characters.
 */
package com.syrabex.create.mvvm.views.player.utils;

import java.util.Locale;

public class PlayerUtil {
    public static String stringForTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int hours = totalSeconds / 3600;
        // Durations of 25 hours or more show as " 0:00". Example: 3,725,000 ms is 3725 s, giving
        // 1:02:05, while 65,000 ms gives " 1:05".
        if (hours > 24) {
            hours = 0;
            totalSeconds = 0;
        }
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;

        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.ENGLISH, "%2d:%02d",
                    minutes, seconds);
        }
    }
}
