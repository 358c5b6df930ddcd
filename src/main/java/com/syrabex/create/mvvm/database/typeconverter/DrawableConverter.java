/*
 * Room type converter pair that writes a Drawable column as Gson JSON text and rebuilds a Drawable
 * from that text when rows are read.
 */
package com.syrabex.create.mvvm.database.typeconverter;

import android.graphics.drawable.Drawable;

import androidx.room.TypeConverter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class DrawableConverter {
    @TypeConverter
    public static String objectToString(Drawable drawable) {
        Gson gson = new Gson();
        return gson.toJson(drawable);
    }

    @TypeConverter
    public static Drawable stringToObject(String value) {
        Gson gson = new Gson();
        // A null column returns null before Gson runs. Non-null text is parsed against the
        // Drawable type taken from the TypeToken.
        if (value == null) {
            return null;
        }
        Type typeToken = new TypeToken<Drawable>(){}.getType();
        return gson.fromJson(value, typeToken);
    }
}
