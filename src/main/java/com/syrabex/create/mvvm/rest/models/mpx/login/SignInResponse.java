/*
 * Wraps a sign-in reply: a SignInData payload, an ErrorResponse, a middlewareRequestCid string and
 * a status string. The type binds each one to its annotated JSON key. Callers read data for tokens
 * and the user id, and read error when the call fails.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignInResponse {
    @Expose
    @SerializedName("data")
    private SignInData data;
    /**
     * Stays null unless the JSON carries an "error" object.
     */
    @Expose
    @SerializedName("error")
    private ErrorResponse error;
    @Expose
    @SerializedName("middlewareRequestCid")
    private String middlewareRequestCid;
    @Expose
    @SerializedName("status")
    private String status;

    public SignInData getData() {
        return data;
    }

    public ErrorResponse getError() {
        return error;
    }

    public String getMiddlewareRequestCid() {
        return middlewareRequestCid;
    }

    public String getStatus() {
        return status;
    }

    public void setData(SignInData data) {
        this.data = data;
    }

    public void setError(ErrorResponse error) {
        this.error = error;
    }

    public void setMiddlewareRequestCid(String middlewareRequestCid) {
        this.middlewareRequestCid = middlewareRequestCid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
