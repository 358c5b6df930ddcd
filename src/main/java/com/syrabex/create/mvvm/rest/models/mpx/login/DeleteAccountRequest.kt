/*
 * Gson request body naming an identity provider and a platform, with two flags that are sent as
 * false unless set.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login

import com.google.gson.annotations.SerializedName

class DeleteAccountRequest {
    @SerializedName("identityProvider")
    var identityProvider: String? = null


    @SerializedName("platform")
    var platform: String? = null

    @SerializedName("signOutAll")
    var isSignOutAll = false

    @SerializedName("deleteAccount")
    var isDeleteAccount = false
}
