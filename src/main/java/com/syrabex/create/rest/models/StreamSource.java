/*
 * Describes one playable stream: source, id, type, flags, pid, main audio, subtitle tracks and
 * optional licence data. A stream without licence data counts as DRM free. Gson fills it from the
 * JSON keys named in @SerializedName. As a Parcelable, it nests its LicenseInfo and StreamTrack
 * list. writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.syrabex.create.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import stream.StreamTrack;

public class StreamSource implements Serializable, Parcelable {

    public static final Creator<StreamSource> CREATOR = new Creator<StreamSource>() {
        @Override
        public StreamSource createFromParcel(Parcel in) {
            return new StreamSource(in);
        }

        @Override
        public StreamSource[] newArray(int size) {
            return new StreamSource[size];
        }
    };

    @Expose
    @SerializedName("src")
    private String src;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("drm")
    private LicenseInfo drm;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("_flags")
    private List<String> flags = new ArrayList<>();
    @Expose
    @SerializedName("pid")
    private String pid;
    @SerializedName("mainAudio")
    private String mainAudio;

    @SerializedName("subtitles")
    private List<StreamTrack> subtitles;

    public StreamSource(Parcel in) {
        src = in.readString();
        id = in.readString();
        // Recreates the licence through LicenseInfo.CREATOR, which is found with LicenseInfo's
        // class loader. A null licence written earlier reads back as null.
        drm = in.readParcelable(LicenseInfo.class.getClassLoader());
        type = in.readString();
        flags = in.createStringArrayList();
        pid = in.readString();
        mainAudio = in.readString();
        subtitles = in.createTypedArrayList(StreamTrack.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Order: src, id, drm, type, flags, pid, mainAudio, subtitles. The Parcel constructor
        // reads in exactly this order.
        dest.writeString(src);
        dest.writeString(id);
        dest.writeParcelable(drm, i);
        dest.writeString(type);
        dest.writeStringList(flags);
        dest.writeString(pid);
        dest.writeString(mainAudio);
        dest.writeTypedList(subtitles);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<String> getFlags() {
        return flags;
    }

    public boolean isDrmFree() {
        // Any stream with no licence object counts as DRM free, including every stream built by
        // the short constructors unless setDrm is called.
        return drm == null;
    }

    public LicenseInfo getDrm() {
        return drm;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDrm(LicenseInfo drm) {
        this.drm = drm;
    }


    /**
     * Sets pid to "" and leaves mainAudio, subtitles and drm null.
     */
    public StreamSource(String id, String src, String type) {
        this.src = src;
        this.id = id;
        this.type = type;
        this.pid = "";
    }

    public StreamSource(String id, String src, String type, String pid, String mainAudio, List<StreamTrack> subtitles) {
        this.src = src;
        this.id = id;
        this.type = type;
        this.pid = pid;
        this.mainAudio = mainAudio;
        this.subtitles = subtitles;

    }

    /**
     * The single argument becomes the id. src, type, pid and mainAudio become empty strings, and
     * subtitles stays null.
     */
    public StreamSource(String src) {
        this.id = src;
        this.src = "";
        this.type = "";
        this.pid = "";
        this.mainAudio = "";
    }

    public String getMainAudio() {
        return mainAudio;
    }

    public List<StreamTrack> getSubtitles() {
        return subtitles;
    }

    public void setMainAudio(String mainAudio) {
        this.mainAudio = mainAudio;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubtitles(List<StreamTrack> subtitles) {
        this.subtitles = subtitles;
    }
}
