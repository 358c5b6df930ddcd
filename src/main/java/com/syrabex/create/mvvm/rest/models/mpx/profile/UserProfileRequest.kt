/*
 * Gson body that describes a profile to create or update. It has no defaults, so callers must
 * supply every value.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

data class UserProfileRequest(
    @field:SerializedName("isDefaultProfile")
    var isDefaultProfile: Boolean,

    @field:SerializedName("profileName")
    var profileName: String,

    @field:SerializedName("platform")
    var platform: String,

    @field:SerializedName("profileImage")
    var profileImage: String,

    @field:SerializedName("maxRestrictions")
    var maxRestrictions: String,

    @field:SerializedName("preferences")
    var preferences: Preferences,

    @field:SerializedName("hasProfilePin")
    var hasProfilePin: Boolean
)
