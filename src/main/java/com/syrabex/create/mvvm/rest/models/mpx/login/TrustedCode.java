/*
 * Builds the JSON body for an authentication request. Its fields are the password, user name,
 * platform, auth mode, refresh flag, identity provider, auth info, token duration, personas flag,
 * profile id, code and redirect URL. Each public constructor sets platform to "android". Three
 * constructors cover three request shapes: one that carries a code with a redirect URL, one that
 * carries authInfo with a token duration, and a third that adds a profileId. The setters that
 * return this can be chained after the no-argument constructor. Fields with no getter leave the
 * object only through serialization.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrustedCode {
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("platform")
    private String platform;
    @Expose
    @SerializedName("authMode")
    private String authMode;
    @Expose
    @SerializedName("forceRefresh")
    private Boolean forceRefresh;
    @Expose
    @SerializedName("identityProvider")
    private String identityProvider;
    @Expose
    @SerializedName("authInfo")
    private String authInfo;
    @Expose
    @SerializedName("tokenDuration")
    private String tokenDuration;
    @Expose
    @SerializedName("personas")
    private Boolean personas;
    @Expose
    @SerializedName("profileId")
    private String profileId;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("redirectUrl")
    private String redirectUrl;


    /**
     * The only default, platform "android", is set here. Every other field starts as null.
     */
    public TrustedCode() {
        this.platform = "android";
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * A null personas reads as false. The boolean is then boxed again, so this getter never
     * returns null.
     */
    public Boolean getPersonas() {
        return this.personas != null ? this.personas.booleanValue() : false;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public String getUserName() {
        return this.userName;
    }

    public TrustedCode setAuthMode(String authMode) {
        this.authMode = authMode;
        return this;
    }

    public TrustedCode setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
        return this;
    }

    public TrustedCode setPassword(String password) {
        this.password = password;
        return this;
    }

    public TrustedCode setPersonas(Boolean personas) {
        this.personas = personas;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     * setTokenDuration below behaves the same way.
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setTokenDuration(String tokenDuration) {
        this.tokenDuration = tokenDuration;
    }

    public TrustedCode setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Builds the code-based request. forceRefresh, authInfo, tokenDuration, userName, password and
     * profileId stay null, and the primitive personas is boxed.
     */
    public TrustedCode(String code, String authMode, String identityProvider, String redirectUrl, boolean personas) {
        this.code = code;
        this.authMode = authMode;
        this.identityProvider = identityProvider;
        this.redirectUrl = redirectUrl;
        this.platform = "android";
        this.personas = Boolean.valueOf(personas);
    }

    /**
     * Builds the authInfo-based request. forceRefresh is a boxed Boolean, so a null passes through
     * as is, while personas is always set from the primitive.
     */
    public TrustedCode(String authMode, Boolean forceRefresh, String identityProvider, String authInfo, String tokenDuration, boolean personas) {
        this.authMode = authMode;
        this.forceRefresh = forceRefresh;
        this.identityProvider = identityProvider;
        this.authInfo = authInfo;
        this.tokenDuration = tokenDuration;
        this.platform = "android";
        this.personas = Boolean.valueOf(personas);
    }

    /**
     * Same as the previous constructor, but it also sets profileId.
     */
    public TrustedCode(String authMode, Boolean forceRefresh, String identityProvider, String authInfo, String tokenDuration, boolean personas, String profileId) {
        this.authMode = authMode;
        this.forceRefresh = forceRefresh;
        this.identityProvider = identityProvider;
        this.authInfo = authInfo;
        this.tokenDuration = tokenDuration;
        this.platform = "android";
        this.personas = Boolean.valueOf(personas);
        this.profileId = profileId;
    }
}
