/*
 * Wraps a nullable season label so it can go into a Bundle or Intent as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.syrabex.create.mvvm.views.models.sports

import android.os.Parcel
import android.os.Parcelable

class Season(
var season: String?,

) : Parcelable {
/**
 * Reads the single string back. It may be null if null was written.
 */
constructor(parcel: Parcel) : this(
    parcel.readString()
) {
}

override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(season)
}

override fun describeContents(): Int {
    return 0
}

/**
 * Android finds this creator by the name CREATOR when it rebuilds Season objects from a Parcel.
 */
companion object CREATOR : Parcelable.Creator<Season> {
    override fun createFromParcel(parcel: Parcel): Season {
        return Season(parcel)
    }

    /**
     * Returns an array of nulls of the requested size, which the framework fills in.
     */
    override fun newArray(size: Int): Array<Season?> {
        return arrayOfNulls(size)
    }
}
}
