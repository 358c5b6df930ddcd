/*
 * Room converter that stores a download error as its enum constant name; a null error is written
 * as NONE and a null column reads back as NONE.
 */
package com.syrabex.downloadmanager.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.downloadmanager.constants.Download;

public class DownloadErrorConverter {

    @TypeConverter
    public static String fromError(Download.ERROR error) {
        if (error == null) {
            error = Download.ERROR.NONE;
        }
        return error.name();
    }

    @TypeConverter
    public static Download.ERROR toError(String value) {
        if (value == null) {
            return Download.ERROR.NONE;
        }
        // valueOf throws IllegalArgumentException for a stored name that matches no constant.
        return Download.ERROR.valueOf(value);
    }
}
