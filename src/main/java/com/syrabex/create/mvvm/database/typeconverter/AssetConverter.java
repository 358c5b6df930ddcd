/*
 * Room type converter pair that stores an Asset column as Gson JSON text and turns that text back
 * into an Asset when rows are read.
 */
package com.syrabex.create.mvvm.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class AssetConverter {
    @TypeConverter
    public static String objectToString(Asset assets) {
        Gson gson = new Gson();
        return gson.toJson(assets);
    }

    @TypeConverter
    public static Asset stringToObject(String value) {
        Gson gson = new Gson();
        // A null column maps back to a null Asset without calling Gson. Otherwise the TypeToken
        // gives Gson the target type to build.
        if (value == null) {
            return null;
        }
        Type typeToken = new TypeToken<Asset>(){}.getType();
        return gson.fromJson(value, typeToken);
    }
}
