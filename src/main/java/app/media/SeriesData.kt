/*
 * Carries a series' titles, images, availability window and related ids so it can pass between
 * Android components as a Parcelable or be stored as Serializable. One constructor copies fields
 * from a MediaItem. The Parcel constructor and writeToParcel are a matched pair that must read and
 * write the same fields in the same order, and CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package app.media

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import java.io.Serializable

data class SeriesData(
    var title: String?,
    var orginalTitle: String?,
    var images: List<MediaImage>?,
    var uid: String = "",
    var availableOn: Long?,
    var availableTill: Long?,
    var legacyAsset: Asset?,
    var seriesUid: String?,
    var seasonUid: String?,
    var type: String?,


    ) : Parcelable, Serializable {

    /**
     * A null mediaItem gives all-null fields and an empty uid, since uid cannot be null.
     */
    constructor(mediaItem: MediaItem?) : this(
        mediaItem?.title,
        mediaItem?.originalTitle,
        mediaItem?.images,
        mediaItem?.uid ?: "",
        mediaItem?.availableOn,
        mediaItem?.availableTill,
        mediaItem?.legacyAsset,
        mediaItem?.seriesUid,
        mediaItem?.seasonUid,
        mediaItem?.stringType

    )

    /**
     * Reads fields strictly in writeToParcel's order, so adding or reordering a field on only one
     * side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(MediaImage.CREATOR),
        parcel.readString() ?: "null",
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and newer accept the expected class for a typed read, while older releases
            // only have the untyped overload, whose deprecation warning is suppressed.
            parcel.readParcelable(Asset::class.java.classLoader, Asset::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(Asset::class.java.classLoader)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(orginalTitle)
        // writeTypedList pairs with createTypedArrayList and MediaImage.CREATOR on the read side.
        parcel.writeTypedList(images)
        parcel.writeString(uid)
        // writeValue records the value's type, so a null Long survives the round trip and
        // readValue with the safe cast reads it back.
        parcel.writeValue(availableOn)
        parcel.writeValue(availableTill)
        parcel.writeParcelable(legacyAsset, flags)
        parcel.writeString(seriesUid)
        parcel.writeString(seasonUid)
        parcel.writeString(type)
    }

    override fun toString(): String {
        return "SeriesDataObj(title=$title, orginalTitle=$orginalTitle, images=$images, uid=$uid, availableOn=$availableOn, " +
            "availableTill=$availableTill, legacyAsset=$legacyAsset, seriesUid=$seriesUid, seasonUid=$seasonUid, type=$type)"
    }

    /**
     * Android looks up the creator through a static field named CREATOR, which naming the
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<SeriesData> {
        override fun createFromParcel(parcel: Parcel): SeriesData {
            return SeriesData(parcel)
        }

        override fun newArray(size: Int): Array<SeriesData?> {
            return arrayOfNulls(size)
        }
    }
}
