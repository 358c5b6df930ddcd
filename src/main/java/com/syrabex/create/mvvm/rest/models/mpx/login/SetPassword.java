/*
 * Carries a confirmation code and a platform string for a set-password call, each bound to the
 * JSON key of the same name. The fields are package-private.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPassword {
    @Expose
    @SerializedName("confirmationCode")
    String confirmationCode;
    @Expose
    @SerializedName("platform")
    String platform;

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public String getPlatform() {
        return platform;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
