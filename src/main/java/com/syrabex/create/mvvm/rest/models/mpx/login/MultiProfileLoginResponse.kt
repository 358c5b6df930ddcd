/*
 * Gson-mapped login result carrying a session token, the active UserProfile, a subscription,
 * account details and the list of profiles on the account.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login

import com.syrabex.create.rest.models2.UserProfile
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class MultiProfileLoginResponse {

    @SerializedName("token")
    var token: String? = null

    @SerializedName("profile")
    var profile: UserProfile? = null

    @Expose
    @SerializedName("subscription")
    var subscription: Subscription? = null
    var userId: String? = null
    var userName: String? = null
    var preferredLanguage: String? = null
    var authInfo: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var enablePushNotifications: String? = null
    var enablePromotions: String? = null
    var acceptedTos: String? = null
    var profiles: ArrayList<UserProfile>? = null
    var profilePin: String? = null
    var duration: Long? = null
    var consumerToken: String? = null

}
