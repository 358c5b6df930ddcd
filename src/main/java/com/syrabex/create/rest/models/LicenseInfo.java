/*
 * Holds the licence details attached to a stream source: type, release id, licence URL and token.
 * Gson fills the fields from the JSON keys named in @SerializedName. As a Parcelable, the object
 * is written and read in the fixed order type, releasePid, licenceUrl, token. writeToParcel and
 * the Parcel constructor must keep that order in step, or values come back in the wrong fields.
 */
package com.syrabex.create.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.BaseApi;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LicenseInfo implements Serializable, Parcelable {
    @SerializedName("type")
    @Expose
    private String type;
    @Expose
    @SerializedName("releasepid")
    private String releasePid;
    @Expose
    @SerializedName("licenceUrl")
    String licenceUrl;
    @Expose
    @SerializedName("token")
    String token;

    /**
     * Used by Parcel.readParcelable, for example when StreamSource unparcels its drm field.
     */
    public static final Creator<LicenseInfo> CREATOR = new Creator<LicenseInfo>() {
        @Override
        public LicenseInfo createFromParcel(Parcel in) {
            return new LicenseInfo(in);
        }

        @Override
        public LicenseInfo[] newArray(int size) {
            return new LicenseInfo[size];
        }
    };

    public String getLicenceUrl() {
        return licenceUrl;
    }

    /**
     * Returns "" when licenceUrl is null or empty, or when BaseApi has no access token.
     */
    public String getSanitizedLicenceUrl() {
        if (licenceUrl != null && !licenceUrl.isEmpty() && BaseApi.getAccessToken() != null) {
            return licenceUrl.replace("BaseApi.getAccessToken()", "");
        }
        return "";
    }

    public String getReleasePid() {
        return this.releasePid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Reads the four strings in the same order writeToParcel wrote them.
     */
    public LicenseInfo(Parcel in) {
        type = in.readString();
        releasePid = in.readString();
        licenceUrl = in.readString();
        token = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(releasePid);
        dest.writeString(licenceUrl);
        dest.writeString(token);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The no-argument form leaves all four fields null.
     */
    public LicenseInfo() {
    }

    public String getType() {
        return this.type;
    }

    public void setReleasePid(@NonNull String releasePid) {
        this.releasePid = releasePid;
    }

    /**
     * Leaves token null.
     */
    public LicenseInfo(String type, String releasePid, String licenceUrl) {
        this.type = type;
        this.releasePid = releasePid;
        this.licenceUrl = licenceUrl;

    }

    public LicenseInfo(String type, String releasePid, String licenceUrl, String token) {
        this.type = type;
        this.releasePid = releasePid;
        this.licenceUrl = licenceUrl;
        this.token = token;

    }


    @NonNull
    @Override
    public String toString() {
        // Prints releasePid, licenceUrl, type and token in that order, with null shown as "null".
        // For example, "[ p, u, t, null ]" is an object built with the three-argument constructor.
        return "[ " + releasePid + ", " + licenceUrl + ", " + type + ", " + token + " ]";
    }
}
