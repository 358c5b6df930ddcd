/*
 * Gson model of one profile's properties, where every key maps to a same-named property. All flags
 * are kept as strings rather than booleans, so readers compare text.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Keys missing from
 * the JSON keep "", a fresh UserPreference, or "android".
 */
data class ProfileProperties(
    @SerializedName("name")
    var name: String = "",

    @SerializedName("profileName")
    var profileName: String = "",

    @SerializedName("isAdmin")
    var isAdmin: String = "",

    @SerializedName("type")
    var type: String = "",

    @SerializedName("enablePushNotifications")
    var enablePushNotifications: String = "",

    @SerializedName("requireExitPin")
    var requireExitPin: String = "",

    @SerializedName("avatar")
    var avatar: String = "",

    @SerializedName("preferences")
    var preferences: UserPreference = UserPreference(),

    @SerializedName("platform")
    var platform: String = "android"
)
