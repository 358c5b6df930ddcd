/*
 * Holds a platform and a profile PIN that Gson serializes under the keys "platform" and
 * "profilePin"; both stay null until set, and Gson omits null fields unless serializeNulls is
 * enabled.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyPinRequest {
    @Expose
    @SerializedName("platform")
    private String platform;
    @Expose
    @SerializedName("profilePin")
    private String profilePin;

    public String getPlatform() {
        return platform;
    }

    public String getProfilePin() {
        return profilePin;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProfilePin(String profilePin) {
        this.profilePin = profilePin;
    }
}
