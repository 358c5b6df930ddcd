/*
 * Gson fills these properties from the JSON keys "entries", "status" and "middlewareRequestCid";
 * each property starts out as an empty list or empty string.
 */
package com.syrabex.tvguide.model

import com.google.gson.annotations.SerializedName

data class ChannelResponse(
    @SerializedName("entries") var entries: ArrayList<Entries> = arrayListOf(),
    @SerializedName("status") var status: String = "",
    @SerializedName("middlewareRequestCid") var middlewareRequestCid: String = ""
)
