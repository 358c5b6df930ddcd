/*
 * Describes a playable stream by id, source and type, with optional DrmInfo. It classifies the
 * stream as m3u8 or unprotected mpd when there is no DRM, or as Widevine or PlayReady by
 * delegating to DrmInfo. It is parceled field by field, with the nested DrmInfo written through
 * writeParcelable.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaStream implements Parcelable, Serializable {
    private static final String FLAG_DOWNLOADABLE = "downloadable";
    private String src;
    private String id;
    private DrmInfo drm;
    private String type;

    /**
     * Sets src and type to empty strings, so the type checks below never see null for streams
     * built this way.
     */
    public MediaStream(String id) {
        this.id = id;
        this.src = "";
        this.type = "";
    }

    /**
     * type may be null here; if drm is also null, isM3U8Stream and isNoDrmStream then throw
     * NullPointerException.
     */
    public MediaStream(String id, String src, String type) {
        this.id = id;
        this.src = src;
        this.type = type;
    }

    public MediaStream(Parcel src) {
        super();
        this.src = src.readString();
        this.id = src.readString();
        // Uses DrmInfo's class loader to find its CREATOR; a null drm written by writeParcelable
        // reads back as null.
        this.drm = src.readParcelable(DrmInfo.class.getClassLoader());
        this.type = src.readString();
    }

    public static final Parcelable.Creator<MediaStream> CREATOR = new Parcelable.Creator<MediaStream>() {
        public MediaStream createFromParcel(Parcel in) {
            return new MediaStream(in);
        }

        public MediaStream[] newArray(int size) {
            return new MediaStream[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DrmInfo getDrm() {
        return drm;
    }

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public boolean isM3U8Stream() {
        // drm is tested first, so a stream with DRM info is never reported as m3u8 or mpd,
        // whatever its type.
        return drm == null && type.equalsIgnoreCase("m3u8");
    }

    public boolean isNoDrmStream() {
        return drm == null && type.equalsIgnoreCase("mpd");
    }

    public boolean isPlayReadyStream() {
        return drm != null && drm.isPlayReadyStream();
    }

    public boolean isWidevineStream() {
        return drm != null && drm.isWidevineStream();
    }

    public void setDrm(DrmInfo drm) {
        this.drm = drm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(id);
        dest.writeParcelable(drm, flags);
        dest.writeString(type);
    }
}
