/*
 * Holds the asset id and status from a video-creation response; both default to null, so absent
 * JSON fields stay null.
 */
package com.syrabex.create.rest.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateVideoResponse(
    @Expose
    @SerializedName("assetId")
    var assetId: String? = null,
    @Expose
    @SerializedName("status")
    var status: String? = null
){
    override fun toString(): String {
        return "CreateVideoResponse(assetId=$assetId, status=$status)"
    }
}
