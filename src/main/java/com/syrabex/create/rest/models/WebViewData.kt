/*
 * Pairs a Payload with a source string; Gson maps the nested payload object through Payload's own
 * SerializedName fields.
 */
package com.syrabex.create.rest.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WebViewData( @SerializedName("payload")
                    @Expose val payload: Payload,
                        @SerializedName("source")
                        @Expose val source: String
)
{
    override fun toString(): String {
        return "WebViewData(payload=$payload, source=$source)"
    }
}
