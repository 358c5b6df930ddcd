package com.syrabex.create.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The confirmation link's data (email, code and type) that HomeActivity hands to the password
 * reset screens.
 */
public class DeepLinkData implements Parcelable {

    private String email;
    private String confirmCode;
    private String confirmType;

    public DeepLinkData() {
    }

    protected DeepLinkData(Parcel in) {
        email = in.readString();
        confirmCode = in.readString();
        confirmType = in.readString();
    }

    public static final Creator<DeepLinkData> CREATOR = new Creator<DeepLinkData>() {
        @Override
        public DeepLinkData createFromParcel(Parcel in) {
            return new DeepLinkData(in);
        }

        @Override
        public DeepLinkData[] newArray(int size) {
            return new DeepLinkData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(confirmCode);
        dest.writeString(confirmType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public String getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(String confirmType) {
        this.confirmType = confirmType;
    }
}
