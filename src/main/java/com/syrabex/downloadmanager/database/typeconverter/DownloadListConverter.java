/*
 * Room converter that stores a list of strings as one Gson JSON array string and parses that
 * string back into a list.
 */
package com.syrabex.downloadmanager.database.typeconverter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DownloadListConverter {

      @TypeConverter
      public String listToString(List<String> list) {
            Gson gson = new Gson();
             return gson.toJson(list);
      }

      @TypeConverter
      public List<String> stringToList(String value) {
            // The anonymous TypeToken subclass keeps the List<String> element type, which erasure
            // would otherwise drop; for example, ["a","b"] parses to a two-element list.
            Type listType = new TypeToken<List<String>>() {}.getType();
            Gson gson = new Gson();
            return gson.fromJson(value, listType);
      }
}
