/*
 * Holds one user profile together with its authentication token, which Gson reads from or writes
 * to the key "authentication_token".
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile;

import com.syrabex.create.rest.models2.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData {
    /**
     * Carries no Gson annotations, so Gson uses the key "profile", and a Gson instance that keeps
     * only exposed fields skips it.
     */
    private UserProfile profile;
    @SerializedName("authentication_token")
    @Expose
    private String authenticationToken;

    public ProfileData() {
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }
}
