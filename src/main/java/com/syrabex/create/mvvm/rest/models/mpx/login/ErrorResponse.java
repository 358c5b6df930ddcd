package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An error body of the account API: its code and message; errorData carries the detailed code.
 */
public class ErrorResponse {

    @Expose
    @SerializedName("errorCode")
    private Integer errorCode;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("errorData")
    private ErrorResponse errorData;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorResponse getErrorData() {
        return errorData;
    }

    public void setErrorData(ErrorResponse errorData) {
        this.errorData = errorData;
    }
}
