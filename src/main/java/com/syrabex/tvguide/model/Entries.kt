/*
 * Describes a TV channel entry read from JSON with Gson: its own fields, one Thumbnail and a list
 * of Listings, each holding a Program. Every constructor parameter has a default, so Kotlin also
 * emits a no-argument constructor; Gson can use it and keep the defaults for keys missing from the
 * JSON.
 */
package com.syrabex.tvguide.model

import com.google.gson.annotations.SerializedName

data class Entries(
    @SerializedName("id") var id:String= "",
    @SerializedName("guid") var guid: String= "",
    @SerializedName("title") var title: String= "",
    @SerializedName("updated") var updated: Long= 0,
    @SerializedName("streams") var streams: String= "",
    @SerializedName("channelNumber") var channelNumber: Int= 0,
    @SerializedName("category") var category: String = "",
    @SerializedName("callSign") var callSign: String= "",
    @SerializedName("thumbnail") var thumbnail: Thumbnail = Thumbnail(),
    @SerializedName("listings") var listings: ArrayList<Listings> = arrayListOf(),
    @SerializedName("presentationType") var presentationType: String= "",
    @SerializedName("channelType") var channelType: String= "",
    @SerializedName("programType") var programType: String = "",
    @SerializedName("originalTitle") var originalTitle: String = "",
    @SerializedName("pId") var pId: String = "") {
    /**
     * Nested rather than inner, so it is built without an Entries instance; width and height stay
     * 0 when the JSON omits them.
     */
    data class Thumbnail(
        @SerializedName("url") var url: String = "",
        @SerializedName("width") var width: Int= 0,
        @SerializedName("height") var height: Int= 0,
        @SerializedName("title") var title:String = "") {}
    /**
     * The isGeoBlocked property reads the JSON key isGeoblocked, whose casing differs from the
     * property name.
     */
    data class Listings (
    @SerializedName("id") var id: String= "",
    @SerializedName("startTime") var startTime: Long= 0,
    @SerializedName("isGeoblocked") var isGeoBlocked: Boolean= false,
    @SerializedName("endTime") var endTime: Long= 0,
    @SerializedName("program") var program: Program = Program(),
        @SerializedName("liveUrl") var liveUrl: String= "",
    @SerializedName("programType") var programType: String= "",
       @SerializedName("pId") var pId: String= "",
    @SerializedName("originalTitle") var originalTitle: String= "") {}
}
