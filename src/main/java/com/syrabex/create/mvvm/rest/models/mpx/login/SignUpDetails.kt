/*
 * Gathers sign-up data: top-level account fields plus nested Details and Profile objects, with a
 * Parcelable form for passing it between Android components. Only the top-level scalars are
 * parcelled, so a copy rebuilt from a Parcel starts with new empty details and profile objects.
 * Names default to "Default" and "User".
 */
package com.syrabex.create.mvvm.rest.models.mpx.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SignUpDetails() : Parcelable {
    var identityProvider: String?=null
    var maxProfiles = 0
    var platform: String?=null
    var details: Details = Details()
    var profile: Profile = Profile()
    var email: String?=null
    var personas: Boolean? = null
    var firstName: String? = "Default"
    var lastName: String? = "User"

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) : this(){
        identityProvider = parcel.readString()
        maxProfiles = parcel.readInt()
        platform = parcel.readString()
        email = parcel.readString()
        // writeValue and readValue carry a type marker, so a null personas survives the round trip
        // and the safe cast leaves it null.
        personas = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        firstName = parcel.readString()
        lastName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identityProvider)
        parcel.writeInt(maxProfiles)
        parcel.writeString(platform)
        parcel.writeString(email)
        parcel.writeValue(personas)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignUpDetails> {
        override fun createFromParcel(parcel: Parcel): SignUpDetails {
            return SignUpDetails(parcel)
        }

        override fun newArray(size: Int): Array<SignUpDetails?> {
            return arrayOfNulls(size)
        }
    }

    class Details {
        var dob: String? = null

        var email: String? = null

        var gender: String? = null

        var preferredLanguage: String? = null

        var enablePushNotifications = false

        var enablePromotions = false

        var acceptedTos: Boolean?=null
    }

    /**
     * As an inner class, each Profile keeps a reference to the SignUpDetails that created it, so
     * it can only be built through an instance.
     */
    inner class Profile {
        var name: String?=null

        @SerializedName("avatar")
        var avatar: String? = ""

        var preferredLanguage: String?=null

        var enablePushNotifications: String?=null

        var personas: Boolean?=null
    }

}
