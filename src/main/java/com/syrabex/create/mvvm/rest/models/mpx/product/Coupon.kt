/*
 * Plain data holder tying a coupon code to one product and platform.
 */
package com.syrabex.create.mvvm.rest.models.mpx.product

data class Coupon(
    var productId: String,
    var couponCode: String,
    var platform: String
)
