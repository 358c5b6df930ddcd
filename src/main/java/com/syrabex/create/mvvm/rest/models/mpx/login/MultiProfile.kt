/*
 * Mutable holder for one profile's settings: isAdmin defaults to false, maxParentalRatings is a
 * string list, and every other field is a nullable string.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login

class MultiProfile {
    var type: String? = null
    var name: String? = null
    var email: String? = null
    var avatar: String? = null
    var enablePushNotifications: String? = null
    var enablePromotions: String? = null
    var preferredLanguage: String? = null
    var isAdmin = false
    var pin: String? = null
    var requireExitPin: String? = null
    var profileId: String? = null
    var maxParentalRatings: List<String>? = null
}
