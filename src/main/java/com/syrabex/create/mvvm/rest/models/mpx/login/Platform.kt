/*
 * Gson body with one platform field, marked @Expose for Expose-filtering Gson.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Platform {
    @Expose
    @SerializedName("platform")
    var platform: String? = null
}
