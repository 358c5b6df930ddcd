/*
 * Gson data model for one entitlement record, where every property is read from and written to the
 * JSON key of the same name.
 */
package com.syrabex.create.rest.models2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The properties are non-null, but Gson fills them by reflection, so a missing key can leave a
 * String null and a Long or Boolean at zero or false.
 */
data class Entitlement(
    @SerializedName("id")
    @Expose
    var id: String,

    @SerializedName("isActive")
    @Expose
    var isActive: Boolean,

    @SerializedName("orderId")
    @Expose
    var orderId: String,

    @SerializedName("paymentProvider")
    @Expose
    var paymentProvider: String,

    @SerializedName("periodEnd")
    @Expose
    var periodEnd: Long,

    @SerializedName("periodStart")
    @Expose
    var periodStart: Long,

    @SerializedName("productId")
    @Expose
    var productId: String,

    @SerializedName("status")
    @Expose
    var status: String,

    @SerializedName("subscriptionStatus")
    @Expose
    var subscriptionStatus: Boolean,

    @SerializedName("type")
    @Expose
    var type: String,

    @SerializedName("userType")
    @Expose
    var userType: String,
)
