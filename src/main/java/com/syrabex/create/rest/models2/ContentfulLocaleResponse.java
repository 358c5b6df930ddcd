/*
 * Wraps the items list of a locale response as Gson reads it from JSON.
 */
package com.syrabex.create.rest.models2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentfulLocaleResponse {

    @SerializedName("items")
    @Expose
    private List<ContentfulLocale> locales;

    /**
     * Never returns null: a missing items key yields a new empty list on each call, so adding to
     * that list does not change this object.
     */
    @NonNull
    public List<ContentfulLocale> getLocales() {
        return locales == null ? new ArrayList<>() : locales;
    }

}
