/*
 * Nested Gson object holding a profile's language preference.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

/**
 * Defaults to "" when the key is absent.
 */
class UserPreference(
    @SerializedName("language")
    var language: String = ""
)
