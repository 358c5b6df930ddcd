/*
 * Gson-mapped reply saying whether an item is liked; an absent isLiked reads false, and likeId is
 * private with no accessor here.
 */
package com.syrabex.create.mvvm.rest.models.mpx.rating

import com.google.gson.annotations.SerializedName

class IsLikedResponse {
    @SerializedName("middlewareRequestCid")
    var middlewareRequestCid: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("isLiked")
    var isLiked: Boolean = false

    @SerializedName("likeId")
    private var likeId: String? = null
}
