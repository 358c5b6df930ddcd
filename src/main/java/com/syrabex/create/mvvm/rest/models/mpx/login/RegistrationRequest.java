/*
 * Builds the payload for a registration call from an email, an identity provider and a password.
 * Each setter returns this, so a request can be built in one chain, for example new
 * RegistrationRequest().setEmail(e).setPassword(p).
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

/**
 * The registration request model that is used to form the request payload.
 *
 */
public class RegistrationRequest {

    private String email;
    private String identityProvider;

    private String password;

    public String getEmail() {
        return email;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }

    public String getPassword() {
        return password;
    }

    public RegistrationRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public RegistrationRequest setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
        return this;
    }

    public RegistrationRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
