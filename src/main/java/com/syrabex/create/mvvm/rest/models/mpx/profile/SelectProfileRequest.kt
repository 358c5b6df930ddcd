/*
 * Gson request body that carries the auth info and the consumer token.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

class SelectProfileRequest(
    authInfo: String,
    consumerToken: String
) {

    @SerializedName("authInfo")
    var authInfo: String? = authInfo

    /**
     * This always starts as "android" and is not a constructor parameter.
     */
    @SerializedName("platform")
    var platform: String? = "android"

    @SerializedName("consumerToken")
    var consumerToken: String? = consumerToken

}
