/*
 * Gson model for a reply carrying a token string, a status and a nested response object, with
 * plain accessors.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailTokenResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The token is stored and returned as received; this class neither parses it nor checks it.
     */
    @Expose
    @SerializedName("token")
    private String token;

    public Response getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
