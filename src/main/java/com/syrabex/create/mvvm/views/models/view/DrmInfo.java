/*
 * Carries a stream's DRM details (type, releasepid and licence URL) with no setters, and can be
 * parceled or serialized. It answers whether its type matches one of its type constants by
 * comparing strings without regard to case.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DrmInfo implements Parcelable, Serializable {

    public static final String TYPE_WIDEVINE = "widevine-dash";
    public static final String TYPE_PLAYREADY = "widevine-dash";
    private String type;
    private String releasepid;
    private String licenceUrl;

    public DrmInfo(String type, String releasepid, String licenceUrl) {
        this.type = type;
        this.releasepid = releasepid;
        this.licenceUrl = licenceUrl;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them.
     */
    public DrmInfo(Parcel src) {
        super();
        this.type = src.readString();
        this.releasepid = src.readString();
        this.licenceUrl = src.readString();
    }

    public static final Parcelable.Creator<DrmInfo> CREATOR = new Parcelable.Creator<DrmInfo>() {
        public DrmInfo createFromParcel(Parcel in) {
            return new DrmInfo(in);
        }

        public DrmInfo[] newArray(int size) {
            return new DrmInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public String getReleasepid() {
        return releasepid;
    }

    public String getType() {
        return type;
    }

    public boolean isPlayReadyStream() {
        // equalsIgnoreCase returns false for a null type, so a DrmInfo without a type matches
        // neither check.
        return TYPE_PLAYREADY.equalsIgnoreCase(type);
    }

    public boolean isWidevineStream() {
        return TYPE_WIDEVINE.equalsIgnoreCase(type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(releasepid);
        dest.writeString(licenceUrl);
    }
}
