package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import java.util.List;

/**
 * A trailer of an asset: its name, images, stream URL and media type.
 */
public class Trailer implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("images")
    private List<Image> images;

    @Expose
    @SerializedName("streams")
    private String streams;

    @Expose
    @SerializedName("mediaType")
    private String mediaType;

    public Trailer() {
    }

    protected Trailer(Parcel in) {
        name = in.readString();
        images = in.createTypedArrayList(Image.CREATOR);
        streams = in.readString();
        mediaType = in.readString();
    }

    public static final Creator<Trailer> CREATOR = new Creator<Trailer>() {
        @Override
        public Trailer createFromParcel(Parcel in) {
            return new Trailer(in);
        }

        @Override
        public Trailer[] newArray(int size) {
            return new Trailer[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(images);
        dest.writeString(streams);
        dest.writeString(mediaType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getStreams() {
        return streams;
    }

    public void setStreams(String streams) {
        this.streams = streams;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
