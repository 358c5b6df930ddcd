/*
 * Room type converter pair that stores a List of MediaImage as one Gson JSON array string and
 * parses it back into a typed list on read.
 */
package com.syrabex.create.mvvm.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ImageConverter {
    @TypeConverter
    public static String listToString(List<MediaImage> images) {
        Gson gson = new Gson();
        return gson.toJson(images);
    }

    @TypeConverter
    public static List<MediaImage> stringToList(String value) {
        Gson gson = new Gson();
        if (value == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the MediaImage element type at runtime. Gson then
        // builds MediaImage elements instead of generic maps.
        Type typeToken = new TypeToken<List<MediaImage>>(){}.getType();
        return gson.fromJson(value, typeToken);
    }
}
