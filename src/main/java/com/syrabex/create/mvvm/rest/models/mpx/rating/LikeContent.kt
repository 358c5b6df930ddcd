/*
 * Kept, Gson-exposed record of one item's like state: flag, like id and media id.
 */
package com.syrabex.create.mvvm.rest.models.mpx.rating

import com.google.gson.annotations.Expose

import androidx.annotation.Keep

@Keep
data class LikeContent(
    @Expose var isLiked: Boolean = false,
    @Expose var likeId: String? = null,
    @Expose var mediaId: String? = null
)
