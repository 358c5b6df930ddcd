/*
 * Gson request body that names an item to drop from the recently watched list, with playback
 * position and viewer context.
 */
package com.syrabex.create.rest.models2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Callers must pass every argument. Under Gson's default settings, a null uid, seriesUid or
 * seasonUid is left out of the serialized JSON rather than sent as null.
 */
data class RemoveRecentlyWatchedRequest(

    @Expose
    @SerializedName("platform") var platform: String,

    @Expose
    @SerializedName("uid") var uid: String?,

    @Expose
    @SerializedName("seriesUid") var seriesUid: String?,

    @Expose
    @SerializedName("seasonUid") var seasonUid: String?,

    @Expose
    @SerializedName("progress") var progress: Long,

    @Expose
    @SerializedName("duration") var duration: Long,

    @Expose
    @SerializedName("region") var region: String,

    @Expose
    @SerializedName("maxParentalRatings") var maxParentalRatings: String,

    @Expose
    @SerializedName("language") var language: String,
)
