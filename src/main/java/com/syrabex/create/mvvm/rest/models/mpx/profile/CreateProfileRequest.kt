/*
 * Request body for creating a profile, which Gson serializes under the given JSON keys; the
 * language sits in a nested Preferences object.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

data class CreateProfileRequest(
    @SerializedName("active") var active: Boolean,
    @SerializedName("isAdmin") var isAdmin: Boolean,
    @SerializedName("isDefaultProfile") var isDefaultProfile: Boolean,
    @SerializedName("profileName") var profileName: String,
    @SerializedName("platform") var platform: String,
    @SerializedName("profileImage") var profileImage: String,
    @SerializedName("maxRestrictions") var maxRestrictions: String,
    @SerializedName("preferences") var preferences: Preferences,
    @SerializedName("hasProfilePin") var hasProfilePin: Boolean,
    @SerializedName("profileId") var profileId: String?=null,
    @SerializedName("recommendationUserId") var recommendationUserId: String?=null,
    @SerializedName("gender") var gender: String?=null,
)
