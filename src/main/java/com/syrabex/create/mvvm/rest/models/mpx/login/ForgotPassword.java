/*
 * Gson request body for a forgotten-password request, sending an email together with identity
 * provider and platform strings.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassword {
    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("identityProvider")
    private String identityProvider;

    @Expose
    @SerializedName("platform")
    private String platform;

    public String getIdentityProvider() {
        return identityProvider;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * getUserName and setUserName work on the email field, which Gson writes under the key email.
     * So the user name a caller passes is sent as the email value.
     */
    public String getUserName() {
        return email;
    }

    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserName(String email) {
        this.email = email;
    }
}
