/*
 * Immutable Gson model with one boolean and four string fields, nested inside WebViewData as its
 * payload.
 */
package com.syrabex.create.rest.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection rather than through this constructor, so Kotlin's non-null
 * types are not checked against the JSON.
 */
data class Payload( @SerializedName("isOpened")
                    @Expose val isOpened: Boolean,
                    @SerializedName("group")
                    @Expose val group: String,
                    @SerializedName("name")
                    @Expose val name: String,
                    @SerializedName("title")
                    @Expose val title: String,
                    @SerializedName("id")
                    @Expose val id: String
)
{
    override fun toString(): String {
        return "Payload(isOpened=$isOpened, group=$group, name=$name, title=$title, id=$id)"
    }
}
