package com.syrabex.create.mvvm.interfaces;

/**
 * Told that the user chose to sign in with a social provider.
 */
public interface SocialLoginCallback {
    void onSocialLoginClicked(String providerId);
}
