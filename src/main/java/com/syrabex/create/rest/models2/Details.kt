/*
 * Gson model of user settings and profile fields; each has a default, so a key absent from the
 * JSON leaves false or an empty string.
 */
package com.syrabex.create.rest.models2

import com.google.gson.annotations.SerializedName

class Details {
    @SerializedName("enablePromotions")
    var enablePromotions: Boolean = false

    @SerializedName("enablePushNotifications")
    var enablePushNotifications: Boolean = false

    @SerializedName("dob")
    var dob: String = ""

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("acceptedTos")
    var acceptedTos: String = ""

    @SerializedName("preferredLanguage")
    var preferredLanguage: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

}
