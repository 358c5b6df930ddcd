package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A parental-control entry of an asset: its rating (e.g. PG) and the rating's tags.
 */
public class ParentalControl implements Parcelable {

    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("ratingTag")
    private List<String> ratingTag;

    public ParentalControl() {
    }

    protected ParentalControl(Parcel in) {
        rating = in.readString();
        ratingTag = in.createStringArrayList();
    }

    public static final Creator<ParentalControl> CREATOR = new Creator<ParentalControl>() {
        @Override
        public ParentalControl createFromParcel(Parcel in) {
            return new ParentalControl(in);
        }

        @Override
        public ParentalControl[] newArray(int size) {
            return new ParentalControl[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rating);
        dest.writeStringList(ratingTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public List<String> getRatingTag() {
        return ratingTag;
    }

    public void setRatingTag(List<String> ratingTag) {
        this.ratingTag = ratingTag;
    }
}
