/*
 * Gson request body for logout, naming the account, device and profile by string ids under
 * snake_case keys.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Logout {
    /**
     * These ids are String, while ActivateResponse returns account_id and profile_id as Integer.
     * Convert them before setting, for example String.valueOf(42) gives "42".
     */
    @Expose
    @SerializedName("account_id")
    private String account_id;

    @Expose
    @SerializedName("device_id")
    private String device_id;

    @Expose
    @SerializedName("profile_id")
    private String profile_id;

    public String getAccount_id() {
        return account_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }
}
