package com.syrabex.create.mvvm.rest.models.mpx.rating

import i7.h

/**
 * content stays null, not empty, when the response omits it.
 */
@h
data class LikeResponse (

    var content: MutableList<LikeContent>? = null,
    var middlewareRequestCid: String? = null,
    var status: String? = null
)
