/*
 * Request body for switching to a profile, carrying the pin and the target profile id, which Gson
 * writes under the keys pin and profile_id. Accessors only store and return values, and a null
 * field is omitted when Gson writes with default settings.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeProfileRequest {

    @Expose
    @SerializedName("pin")
    private String pin;

    @Expose
    @SerializedName("profile_id")
    private Integer profileId;

    /**
     *
     * @return
     * The pin
     */
    public String getPin() {
        return pin;
    }

    /**
     *
     * @param pin
     * The pin
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     *
     * @return
     * The profileId
     */
    public Integer getProfileId() {
        return profileId;
    }

    /**
     *
     * @param profileId
     * The profile_id
     */
    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }
}
