/*
 * Gson model for the status reply to an account request, with error and success codes, a message
 * and a status string that isSuccess tests.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountResponse {
    private static final String STATUS_SUCCESS = "success";
    @Expose
    @SerializedName("errorCode")
    private Integer errorCode;

    /**
     * The JSON key message is read into the field named login and exposed through getLogin and
     * setLogin.
     */
    @Expose
    @SerializedName("message")
    private String login;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("successCode")
    private String successCode;

    /**
     * Gives callers the same constant isSuccess compares against, so their own status checks match
     * it.
     */
    public static String getStatusSuccess() {
        return STATUS_SUCCESS;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getLogin() {
        return login;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessCode() {
        return successCode;
    }

    /**
     * Compares status to "success" ignoring case: "SUCCESS" or "Success" give true, while null or
     * "failed" give false.
     */
    public boolean isSuccess() {
        return getStatus() != null && STATUS_SUCCESS.equalsIgnoreCase(getStatus());
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessCode(String successCode) {
        this.successCode = successCode;
    }
}
