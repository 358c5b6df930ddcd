/*
 * Carries the fields of a video-creation request, each tagged with its JSON name for Gson, and
 * makes them parcelable so the object can pass between Android components. The parcel constructor
 * and writeToParcel handle the six strings in one fixed order.
 */
package com.syrabex.create.rest.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateVideoData(
    @Expose
    @SerializedName("description")
    var description: String?,
    @Expose
    @SerializedName("fileKey")
    var fileKey: String? = "",
    @Expose
    @SerializedName("originalFileSize")
    var originalFileSize: String?,
    @Expose
    @SerializedName("platform")
    var platform: String?,
    @Expose
    @SerializedName("title")
    var title: String?,
    @Expose
    @SerializedName("type")
    var type: String?
) : Parcelable {
    /**
     * Reads the six strings back in the order writeToParcel wrote them; swapping any two would
     * silently put one field's value into another.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        return "CreateVideo(description=$description, fileKey=$fileKey, originalFileSize=$originalFileSize, platform=$platform, title=$title, type=$type)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(fileKey)
        parcel.writeString(originalFileSize)
        parcel.writeString(platform)
        parcel.writeString(title)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable runtime can find it; newArray returns an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CreateVideoData> {
        override fun createFromParcel(parcel: Parcel): CreateVideoData {
            return CreateVideoData(parcel)
        }

        override fun newArray(size: Int): Array<CreateVideoData?> {
            return arrayOfNulls(size)
        }
    }
}
