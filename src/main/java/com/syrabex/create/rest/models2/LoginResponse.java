package com.syrabex.create.rest.models2;

import com.syrabex.create.mvvm.rest.models.mpx.login.Account;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a login call. This Account is the package-level type, not
 * DeleteProfileResponse.Account. status is kept as a raw string, and nothing in this class
 * interprets it.
 */
public class LoginResponse {

    @Expose   //Field should be Exposed to be added when serialising into Json with the Gson Library
    @SerializedName("account")
    private Account account;

    @Expose   //Field should be Exposed to be added when serialising into Json with the Gson Library
    @SerializedName("session_token")
    private String sessionToken;

    @Expose   //Field should be Exposed to be added when serialising into Json with the Gson Library
    @SerializedName("status")
    private String status;

    /**
     * @return The account
     */
    public Account getAccount() {
        return account;
    }

    /**
     * @param account The account
     */
    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * @return The sessionToken
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * @param sessionToken The session_token
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
