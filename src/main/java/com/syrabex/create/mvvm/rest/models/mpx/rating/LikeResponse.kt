/*
 * Kept container of like entries plus request id and status, all nullable.
 */
package com.syrabex.create.mvvm.rest.models.mpx.rating

import androidx.annotation.Keep

@Keep
data class LikeResponse (

    var content: MutableList<LikeContent>? = null,
    var middlewareRequestCid: String? = null,
    var status: String? = null
)
