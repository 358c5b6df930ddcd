/*
 * Room converter that stores a MediaItem.SOURCE_TYPE as its constant name and reads it back,
 * turning null into DEFAULT both ways.
 */
package com.syrabex.create.mvvm.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

public class SourceTypeConverter {
    @TypeConverter
    public static String fromState(MediaItem.SOURCE_TYPE type) {
        if (type == null) {
            type = MediaItem.SOURCE_TYPE.DEFAULT;
        }
        return type.name();
    }

    @TypeConverter
    public static MediaItem.SOURCE_TYPE toState(String type) {
        if (type == null) {
            return MediaItem.SOURCE_TYPE.DEFAULT;
        }
        // valueOf throws IllegalArgumentException for stored text that matches no constant name.
        return MediaItem.SOURCE_TYPE.valueOf(type);
    }
}
