/*
 * Gson model for the outer guest login reply, wrapping a GuestLoginData under data along with a
 * status string and a middleware request id.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestLoginResponse {
    @Expose
    @SerializedName("data")
    private GuestLoginData data;

    @Expose
    @SerializedName("middlewareRequestCid")
    private String middlewareRequestCid;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Returns null when the reply has no data key, so check it before reading the account or token
     * inside.
     */
    public GuestLoginData getData() {
        return data;
    }

    public String getMiddlewareRequestCid() {
        return middlewareRequestCid;
    }

    public String getStatus() {
        return status;
    }

    public void setData(GuestLoginData data) {
        this.data = data;
    }

    public void setMiddlewareRequestCid(String middlewareRequestCid) {
        this.middlewareRequestCid = middlewareRequestCid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
