package com.syrabex.create.mvvm.database.typeconverter;

import androidx.annotation.NonNull;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of strings (such as a content rating's tags) as one JSON array column; a null
 * list is stored as an empty text.
 */
public class Converters {

    private static final Gson gson = new Gson();

    @TypeConverter
    public static List<String> stringToList(String value) {
        if (value == null || value.isEmpty()) return null;
        return gson.fromJson(value, new TypeToken<List<String>>() { }.getType());
    }

    /**
     * A null list is stored as an empty text, which reads back as null.
     */
    @NonNull
    @TypeConverter
    public static String listToString(List<String> list) {
        if (list == null) return "";
        return gson.toJson(list);
    }
}
