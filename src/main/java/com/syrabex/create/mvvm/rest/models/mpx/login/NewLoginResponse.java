/*
 * Holds a login reply that Gson maps from JSON, using the key named in each annotation: an action
 * code, a LoginData payload, a middlewareRequestCid string and a status string.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewLoginResponse {
    @Expose
    @SerializedName("actionCode")
    private Integer actionCode;
    @Expose
    @SerializedName("data")
    private LoginData data;
    @Expose
    @SerializedName("middlewareRequestCid")
    private String middlewareRequestCid;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * A missing or null actionCode reads as 0, so callers can unbox the result without a null
     * check. Because of this, setActionCode(null) also reads back as 0.
     */
    public Integer getActionCode() {
        return (actionCode == null) ? 0 : actionCode;
    }

    public LoginData getData() {
        return data;
    }

    public String getMiddlewareRequestCid() {
        return middlewareRequestCid;
    }

    public String getStatus() {
        return status;
    }

    public void setActionCode(Integer actionCode) {
        this.actionCode = actionCode;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public void setMiddlewareRequestCid(String middlewareRequestCid) {
        this.middlewareRequestCid = middlewareRequestCid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
