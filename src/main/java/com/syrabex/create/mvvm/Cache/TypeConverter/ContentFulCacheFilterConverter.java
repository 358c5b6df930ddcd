/*
 * Room type converter that stores a ContentfulData value in one column as Gson JSON text and
 * parses it back on read.
 */
package com.syrabex.create.mvvm.Cache.TypeConverter;

import androidx.room.TypeConverter;

import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ContentFulCacheFilterConverter {
	@TypeConverter
	public static String listToString(ContentfulData data) {
		Gson gson = new Gson();
		return gson.toJson(data);
	}

	@TypeConverter
	public static ContentfulData stringToList(String content) {
		Gson gson = new Gson();
		// A null column maps back to null instead of being handed to Gson.
		if (content != null) {
			Type type = new TypeToken<ContentfulData>() {
			}.getType();
			return gson.fromJson(content, type);
		} else
			return null;
	}
}
