/*
 * Holds the sign-in payload: an authentication token, a refresh token with its expiry value, a
 * status and a user id. It has no Gson annotations, so when Gson maps it the JSON keys are the
 * field names exactly, such as "authentication_token".
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

public class SignInData {
    private String authentication_token;
    private String refresh_token;
    /**
     * This is a primitive long, so an absent key leaves it at 0 rather than null. The unit is not
     * set here.
     */
    private long refresh_token_expires_in;
    private String status;
    private String userId;

    public String getAuthentication_token() {
        return authentication_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getRefresh_token_expires_in() {
        return refresh_token_expires_in;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthentication_token(String authentication_token) {
        this.authentication_token = authentication_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setRefresh_token_expires_in(long refresh_token_expires_in) {
        this.refresh_token_expires_in = refresh_token_expires_in;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
