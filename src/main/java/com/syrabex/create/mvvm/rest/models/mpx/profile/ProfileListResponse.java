/*
 * Maps the JSON reply that lists an account's profiles: Gson fills the account, request id,
 * profile list and status from the keys named in each annotation. Callers read the parsed values
 * through the getters. The nested Account holds just a user id and an email, and is a separate
 * type from the login Account used by SelectProfileResponse.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile;

import com.syrabex.create.rest.models2.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileListResponse {
    @SerializedName("account")
    @Expose
    private Account account;
    @SerializedName("middlewareRequestCid")
    @Expose
    private String middlewareRequestCid;
    @SerializedName("profiles")
    @Expose
    private List<UserProfile> profiles;
    @SerializedName("status")
    @Expose
    private String status;


    public Account getAccount() {
        return account;
    }

    public String getMiddlewareRequestCid() {
        return middlewareRequestCid;
    }

    public List<UserProfile> getProfiles() {
        return profiles;
    }

    public String getStatus() {
        return status;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setMiddlewareRequestCid(String middlewareRequestCid) {
        this.middlewareRequestCid = middlewareRequestCid;
    }

    public void setProfiles(List<UserProfile> profiles) {
        this.profiles = profiles;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only "userId" and "email" are read from the nested account object; Gson ignores its other
     * keys.
     */
    public static class Account {
        @SerializedName("userId")
        @Expose
        private String userId;

        @SerializedName("email")
        @Expose
        private String email;

        public String getEmail() {
            return email;
        }

        public String getUserId() {
            return userId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


}
