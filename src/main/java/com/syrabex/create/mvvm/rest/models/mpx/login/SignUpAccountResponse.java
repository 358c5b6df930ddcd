/*
 * Holds a sign-up reply with a status string, a middlewareRequestCid and a nested Data holding an
 * action code. isSuccess turns the status into a boolean, so callers need not compare strings.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpAccountResponse {
    private static final String STATUS_SUCCESS = "Success";
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("middlewareRequestCid")
    private String middlewareRequestCid;
    @Expose
    @SerializedName("status")
    private String status;

    public Data getData() {
        return data;
    }

    public String getMiddlewareRequestCid() {
        return middlewareRequestCid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True only when status equals "Success" ignoring case. For example, "SUCCESS" gives true,
     * while null or "Failed" gives false.
     */
    public boolean isSuccess() {
        return (getStatus() != null && STATUS_SUCCESS.equalsIgnoreCase(getStatus()));
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMiddlewareRequestCid(String middlewareRequestCid) {
        this.middlewareRequestCid = middlewareRequestCid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The nested payload under "data". Unlike NewLoginResponse, its getter passes a null
     * actionCode through unchanged.
     */
    public static class Data {
        @Expose
        @SerializedName("actionCode")
        private Integer actionCode;

        public Integer getActionCode() {
            return actionCode;
        }

        public void setActionCode(Integer actionCode) {
            this.actionCode = actionCode;
        }
    }
}
