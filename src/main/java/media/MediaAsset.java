package media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a media item's "assets" list. The app reads none of its fields, so it carries
 * none; it only travels with the item when the item is parcelled.
 */
public class MediaAsset implements Parcelable {

    public static final Creator<MediaAsset> CREATOR = new Creator<MediaAsset>() {
        @Override
        public MediaAsset createFromParcel(Parcel in) {
            return new MediaAsset();
        }

        @Override
        public MediaAsset[] newArray(int size) {
            return new MediaAsset[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
