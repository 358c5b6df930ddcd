/*
 * Holds a nullable title that Gson fills from the JSON key "title", and can be passed between
 * Android components as a Parcelable or through Java serialization.
 */
package com.syrabex.create.mvvm.rest.models.mpx.asset

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class TournamentCalendar(
        @SerializedName("title")
        var title: String? = null) : Parcelable, Serializable {

    /**
     * Reads back the one string that writeToParcel stores, so a null title comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TournamentCalendar> {
        override fun createFromParcel(parcel: Parcel): TournamentCalendar {
            return TournamentCalendar(parcel)
        }

        override fun newArray(size: Int): Array<TournamentCalendar?> {
            return arrayOfNulls(size)
        }
    }

}
