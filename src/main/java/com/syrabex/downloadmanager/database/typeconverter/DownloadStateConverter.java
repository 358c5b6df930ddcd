/*
 * Room converter that stores a download state as its enum name; null converts to QUEUE in both
 * directions.
 */
package com.syrabex.downloadmanager.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.downloadmanager.constants.Download;

public class DownloadStateConverter {

    @TypeConverter
    public static String fromState(Download.STATE state) {
        if (state == null) {
            state = Download.STATE.QUEUE;
        }
        return state.name();
    }

    @TypeConverter
    public static Download.STATE toState(String value) {
        if (value == null) {
            return Download.STATE.QUEUE;
        }
        // valueOf throws IllegalArgumentException for a stored name that matches no constant.
        return Download.STATE.valueOf(value);
    }
}
