package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import java.util.List;

/**
 * A reel (short clip) of an asset: its name, images, stream URL, type and description.
 */
public class Reel implements Parcelable {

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
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("description")
    private String description;

    public Reel() {
    }

    protected Reel(Parcel in) {
        name = in.readString();
        images = in.createTypedArrayList(Image.CREATOR);
        streams = in.readString();
        type = in.readString();
        description = in.readString();
    }

    public static final Creator<Reel> CREATOR = new Creator<Reel>() {
        @Override
        public Reel createFromParcel(Parcel in) {
            return new Reel(in);
        }

        @Override
        public Reel[] newArray(int size) {
            return new Reel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(images);
        dest.writeString(streams);
        dest.writeString(type);
        dest.writeString(description);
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
