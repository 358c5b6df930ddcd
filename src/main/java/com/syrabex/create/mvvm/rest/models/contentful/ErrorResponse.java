/*
 * Holds an error code, type and status with getters and setters and no logic. The code is a boxed
 * Integer that stays null if never set, so unboxing it to int without a null check throws.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

public class ErrorResponse {
    private Integer errorCode;
    private String errorType;
    private String status;

    public ErrorResponse() {

    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getStatus() {
        return status;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
