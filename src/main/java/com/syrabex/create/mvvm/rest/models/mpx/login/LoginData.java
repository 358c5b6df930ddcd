/*
 * Gson model for login data holding an authentication token, a refresh token and its expiry, a
 * user id, an action code and an Entitlement. Only getActionCode changes what it returns; the
 * other accessors pass values through unchanged.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.syrabex.create.rest.models2.Entitlement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {
    @Expose
    @SerializedName("actionCode")
    private Integer actionCode;

    /**
     * The JSON key authentication_token maps to authToken, and refresh_token_expires_in maps to
     * refreshTokenExpiry, a Long whose unit this class does not set.
     */
    @Expose
    @SerializedName("authentication_token")
    private String authToken;

    @Expose
    @SerializedName("entitlement")
    private Entitlement entitleMent;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    @Expose
    @SerializedName("refresh_token_expires_in")
    private Long refreshTokenExpiry;

    @Expose
    @SerializedName("userId")
    private String userId;

    /**
     * Turns a missing action code into 0: with no actionCode key the field is null and this
     * returns 0, while a value such as 3 comes back as 3. Callers cannot tell an absent code from
     * a real 0.
     */
    public Integer getActionCode() {
        return actionCode == null ? 0 : actionCode;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Entitlement getEntitleMent() {
        return entitleMent;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Long getRefreshTokenExpiry() {
        return refreshTokenExpiry;
    }

    public String getUserId() {
        return userId;
    }

    public void setActionCode(Integer actionCode) {
        this.actionCode = actionCode;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setEntitleMent(Entitlement entitleMent) {
        this.entitleMent = entitleMent;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRefreshTokenExpiry(Long refreshTokenExpiry) {
        this.refreshTokenExpiry = refreshTokenExpiry;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
