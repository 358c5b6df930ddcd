/*
 * Holds a status string from a response. isSuccessful matches only the exact lowercase ok, so null
 * or differently cased text counts as failure.
 */
package com.syrabex.create.rest.models2;

public class StatusResponse {
    private static final String SUCCESS = "ok";

    private String status;

    public StatusResponse() {
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return SUCCESS.equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
