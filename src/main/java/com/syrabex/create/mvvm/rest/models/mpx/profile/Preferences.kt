/*
 * Nested preferences object in a profile request, holding only the language.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

data class Preferences(
    @SerializedName("language") var language: String
)
