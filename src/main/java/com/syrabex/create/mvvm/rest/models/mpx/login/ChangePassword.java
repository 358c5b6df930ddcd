/*
 * Gson request body for changing a password. It holds the old and new passwords, a confirmation
 * code, a user name, an identity provider, a platform and a type string. Every field is a String
 * stored by its setter and written under the matching camelCase key. The class requires no field,
 * so unset fields stay null; with Gson's default settings, null fields are left out of the written
 * JSON.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePassword {
    @Expose
    @SerializedName("confirmCode")
    private String confirmCode;

    @Expose
    @SerializedName("identityProvider")
    private String identityProvider;

    @Expose
    @SerializedName("newPassword")
    private String newPassword;

    @Expose
    @SerializedName("oldPassword")
    private String oldPassword;

    @Expose
    @SerializedName("platform")
    private String platform;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("userName")
    private String userName;

    public String getConfirmCode() {
        return confirmCode;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    /**
     * Setters store the value exactly as given, with no trimming, length check or comparison
     * against oldPassword. Any such rule must be applied before the body is built.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
