/*
 * Room type converter that keeps a Filter in one column as Gson JSON text and rebuilds it when the
 * row is read.
 */
package com.syrabex.create.mvvm.Cache.TypeConverter;

import androidx.room.TypeConverter;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ResponseFilterConverter {
	@TypeConverter
	public static String listToString(Filter filter) {
		Gson gson = new Gson();
		return gson.toJson(filter);
	}

	@TypeConverter
	public static Filter stringToList(String content) {
		Gson gson = new Gson();
		// A null column yields a null Filter.
		if (content != null) {
			Type type = new TypeToken<Filter>() {
			}.getType();
			return gson.fromJson(content, type);
		} else
			return null;
	}
}
