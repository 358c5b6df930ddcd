/*
 * Maps the reply to a profile deletion from JSON: the authentication and profile tokens, a request
 * id, the status, whether a profile pin is required, the remaining profiles and the account's
 * email and user id. Gson fills the fields through the annotations. Accessors only read or replace
 * them, with no checks or copies, so a caller holding the returned list shares it with this
 * object.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteProfileResponse extends BaseResponse {

    @Expose
    @SerializedName("authentication_token")
    private String authenticationToken;
    @Expose
    @SerializedName("middlewareRequestCid")
    private String middlewareRequestCid;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("profile_token")
    private String profileToken;
    /**
     * A primitive, so a reply without this key leaves it false rather than null.
     */
    @Expose
    @SerializedName("isProfilePinRequired")
    private boolean isProfilePinRequired;
    /**
     * Null when the reply has no profile key, since no default list is set; an empty JSON array
     * gives an empty list.
     */
    @Expose
    @SerializedName("profile")
    private List<UserProfile> profile;
    /**
     * Null when the reply has no account key.
     */
    @Expose
    @SerializedName("account")
    private Account account;

    /**
     * @return The authenticationToken
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * @param authenticationToken The authentication_token
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * @return The middlewareRequestCid
     */
    public String getMiddlewareRequestCid() {
        return middlewareRequestCid;
    }

    /**
     * @param middlewareRequestCid The middlewareRequestCid
     */
    public void setMiddlewareRequestCid(String middlewareRequestCid) {
        this.middlewareRequestCid = middlewareRequestCid;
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

    /**
     * @return The profileToken
     */
    public String getProfileToken() {
        return profileToken;
    }

    /**
     * @param profileToken The profile_token
     */
    public void setProfileToken(String profileToken) {
        this.profileToken = profileToken;
    }

    public boolean isProfilePinRequired() {
        return isProfilePinRequired;
    }

    public void setProfilePinRequired(boolean profilePinRequired) {
        isProfilePinRequired = profilePinRequired;
    }

    public List<UserProfile> getProfile() {
        return profile;
    }

    public void setProfile(List<UserProfile> profile) {
        this.profile = profile;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }


    /**
     * Holder for the account part of the reply; being a static nested class lets Gson create it
     * without an outer instance.
     */
    public static class Account {
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("userId")
        private String userId;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }


}
