/*
 * Pairs a confirmation code with an email address as a Gson request body under the keys
 * "confirmationCode" and "email"; both values are set by the constructor and can be replaced
 * through the setters.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.SerializedName;

public class VerifyAccountRequest {
    @SerializedName("confirmationCode")
    private String confirmationCode;

    @SerializedName("email")
    private String email;

    public VerifyAccountRequest(String confirmationCode, String email) {
        this.confirmationCode = confirmationCode;
        this.email = email;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public String getEmail() {
        return email;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
