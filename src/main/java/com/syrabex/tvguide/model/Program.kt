package com.syrabex.tvguide.model

import com.google.gson.annotations.SerializedName

/**
 * The programme of one listing. Every parameter has a default, so Gson can build it with keys
 * missing.
 */
data class Program(
    @SerializedName("id") var id: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("description") var description: String = "",
    @SerializedName("image") var image: ArrayList<Image?>? = null,
    @SerializedName("genre") var genre: List<String>? = null,
    @SerializedName("streams") var streams: String = ""
) {
    data class Image(
        @SerializedName("url") var url: String = "",
        @SerializedName("width") var width: Int = 0,
        @SerializedName("height") var height: Int = 0
    )
}
