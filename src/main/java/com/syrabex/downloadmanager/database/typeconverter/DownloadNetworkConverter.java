/*
 * Room converter that stores the required network type as its enum name; null converts to ANY in
 * both directions.
 */
package com.syrabex.downloadmanager.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.downloadmanager.constants.NetworkType;

public class DownloadNetworkConverter {

    @TypeConverter
    public static String fromNetworkType(NetworkType networkType) {
        if (networkType == null) {
            networkType = NetworkType.ANY;
        }
        return networkType.name();
    }

    @TypeConverter
    public static NetworkType toNetworkType(String value) {
        if (value == null) {
            return NetworkType.ANY;
        }
        // valueOf throws IllegalArgumentException for a stored name with no matching constant.
        return NetworkType.valueOf(value);
    }
}
