/*
 * Maps the JSON reply to selecting a profile, adding to BaseResponse the account, tokens, PIN
 * data, parental-rating limits and status that Gson reads from the annotated keys. The reply is
 * parsed whole and then consulted through getters, with no logic beyond field access.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile;

import com.syrabex.create.mvvm.rest.models.mpx.login.Account;
import com.syrabex.create.rest.models2.BaseResponse;
import com.syrabex.create.rest.models2.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectProfileResponse extends BaseResponse {
    @SerializedName("account")
    @Expose
    private Account account;
    /**
     * An int, so Gson leaves it at 0 when the key is missing; that cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("actionCode")
    @Expose
    private int actionCode;
    @SerializedName("authentication_token")
    @Expose
    private String authenticationToken;
    /**
     * Kept as a String, so callers compare text rather than test a boolean; it is null when the
     * key is absent.
     */
    @SerializedName("isProfilePinRequired")
    @Expose
    private String isProfilePinRequired;
    /**
     * Null when absent; otherwise the entries keep the order of the JSON array.
     */
    @SerializedName("maxParentalRatings")
    @Expose
    private List<String> maxParentalRatings;
    @SerializedName("middlewareRequestCid")
    @Expose
    private String middlewareRequestCid;
    /**
     * Unlike its neighbours this list has no annotations, so Gson looks for the key "profile", and
     * a Gson that keeps only exposed fields leaves it null.
     */
    private List<UserProfile> profile;
    @SerializedName("profile_pin")
    @Expose
    private String profilePin;
    /**
     * Read from "profile_token"; it has a getter but no setter, so outside code can only read it
     * after parsing.
     */
    @SerializedName("profile_token")
    @Expose
    private String profileToken;
    @SerializedName("status")
    @Expose
    private String status;

    public Account getAccount() {
        return account;
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getIsProfilePinRequired() {
        return isProfilePinRequired;
    }

    public List<String> getMaxParentalRatings() {
        return maxParentalRatings;
    }

    public String getMiddlewareRequestCid() {
        return middlewareRequestCid;
    }

    public List<UserProfile> getProfile() {
        return profile;
    }

    public String getProfilePin() {
        return profilePin;
    }

    public String getProfileToken() {
        return profileToken;
    }

    public String getStatus() {
        return status;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setIsProfilePinRequired(String isProfilePinRequired) {
        this.isProfilePinRequired = isProfilePinRequired;
    }

    public void setMaxParentalRatings(List<String> maxParentalRatings) {
        this.maxParentalRatings = maxParentalRatings;
    }

    public void setMiddlewareRequestCid(String middlewareRequestCid) {
        this.middlewareRequestCid = middlewareRequestCid;
    }

    public void setProfile(List<UserProfile> profile) {
        this.profile = profile;
    }

    public void setProfilePin(String profilePin) {
        this.profilePin = profilePin;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
