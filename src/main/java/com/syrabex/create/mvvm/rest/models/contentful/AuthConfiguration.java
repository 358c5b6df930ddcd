/*
 * Holds authentication settings as plain private fields, each with a getter and a setter that copy
 * the value in or out without validation, defaults or conversion. Nothing here ties the fields
 * together or requires any call order, so a getter simply reports whatever was last assigned, or
 * the Java default if nothing was.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * Class to retrieve configuration settings related to authentication
 */
public class AuthConfiguration {

    /**
     * A primitive long, so an unset value reads back as 0, never null. Unlike the Long fields in
     * BaseConfiguration, there is no way to tell a missing value from zero.
     */
    private long accessTokenRefreshInterval;
    /**
     * Kept as one raw string; nothing in this class parses or splits it.
     */
    private String additionalConfiguration;
    private String authClientId;
    private String authorizeUrl;
    private String identityProvider;
    /**
     * Also primitive, so it reads 0 until set.
     */
    private long logoutExtendPeriod;
    private String logoutRedirectUri;
    /**
     * All String fields here start as null, and their getters return null unchanged.
     */
    private String redirectUri;
    private String registrationUri;

    public long getAccessTokenRefreshInterval() {
        return accessTokenRefreshInterval;
    }

    public String getAdditionalConfiguration() {
        return additionalConfiguration;
    }

    public String getAuthClientId() {
        return authClientId;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }

    public long getLogoutExtendPeriod() {
        return logoutExtendPeriod;
    }

    public String getLogoutRedirectUri() {
        return logoutRedirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getRegistrationUri() {
        return registrationUri;
    }

    public void setAccessTokenRefreshInterval(long accessTokenRefreshInterval) {
        this.accessTokenRefreshInterval = accessTokenRefreshInterval;
    }

    public void setAdditionalConfiguration(String additionalConfiguration) {
        this.additionalConfiguration = additionalConfiguration;
    }

    public void setAuthClientId(String authClientId) {
        this.authClientId = authClientId;
    }

    public void setAuthorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    public void setLogoutExtendPeriod(long logoutExtendPeriod) {
        this.logoutExtendPeriod = logoutExtendPeriod;
    }

    public void setLogoutRedirectUri(String logoutRedirectUri) {
        this.logoutRedirectUri = logoutRedirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setRegistrationUri(String registrationUri) {
        this.registrationUri = registrationUri;
    }
}
