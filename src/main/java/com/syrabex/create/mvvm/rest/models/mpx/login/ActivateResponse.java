/*
 * Gson model for an activation reply, carrying account and profile ids, a login and a status
 * string, with plain accessors.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivateResponse {

    /**
     * Field and accessor names keep the underscore of the JSON keys, as in getAccount_id. The ids
     * are Integer, so a missing key gives null, and unboxing that null to int throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("account_id")
    private Integer account_id;

    @Expose
    @SerializedName("login")
    private String login;

    @Expose
    @SerializedName("profile_id")
    private Integer profile_id;

    @Expose
    @SerializedName("status")
    private String status;

    public Integer getAccount_id() {
        return account_id;
    }

    public String getLogin() {
        return login;
    }

    public Integer getProfile_id() {
        return profile_id;
    }

    public String getStatus() {
        return status;
    }

    public void setAccount_id(Integer account_id) {
        this.account_id = account_id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setProfile_id(Integer profile_id) {
        this.profile_id = profile_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
