/*
 * Holds one eagerly built Gson that formats dates as yyyy-MM-dd'T'HH:mm:ssZ and skips final,
 * transient and static fields; getGson returns that same instance every time.
 */
package com.syrabex.create.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();
    private Gson gson;

    private GsonProvider() {
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();
    }

    public static Gson getGson() {
        return INSTANCE.gson;
    }
}
