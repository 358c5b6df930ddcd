/*
 * Callbacks for a login flow: success, failure, web view state, token checks and refreshes, and
 * external redirects. The four onTrustedAuthLoginFailed overloads differ only in which of id,
 * message, auth code and okhttp Response they carry, so implementers must handle each one.
 */
package com.syrabex.create.mvvm.interfaces;

import okhttp3.Response;

public interface TrustedAuthCallback {
    void onTrustedLoginSuccess(boolean status);

    void onTrustedAuthLoginFailed();

    void onTrustedAuthLoginFailed(Integer id, String detailedMessage);

    void onTrustedAuthLoginFailed(Integer id, String detailedMessage, String authCode, Response body);

    void onTrustedAuthLoginFailed(Integer id, String detailedMessage, Response body);

    void onWebViewStatusChanged(boolean status);

    void onLogoutExtendPeriodReached();

    void onTokenStillValid(String token);

    void onTokenRefreshSuccess(String token);

    void onWebViewLoadFailed(String url);

    void redirectToExternal(String redirectionUrl);

    void onLoginButtonClicked(boolean status);
}
