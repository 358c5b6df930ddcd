/*
 * Wraps one Entitlement under the "entitlement" key, with an optional middlewareRequestCid.
 */
package com.syrabex.create.rest.models2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * middlewareRequestCid is private and defaults to null, so only Gson reflection reads it.
 */
data class EntitlementBody(

    @Expose
    @SerializedName("entitlement")
    var entitlement: Entitlement,

    @Expose
    @SerializedName("middlewareRequestCid")
    private val middlewareRequestCid: String? = null,
)
