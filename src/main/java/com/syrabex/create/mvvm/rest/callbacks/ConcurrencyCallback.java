/*
 * Listener contract for a lock/unlock exchange: success overloads hand back the returned token
 * with an access token, and failures, concurrency-limit violations and geo blocks each get their
 * own method.
 */
package com.syrabex.create.mvvm.rest.callbacks;

import app.media.LockToken;
import app.media.UnlockToken;

import okhttp3.Response;

public interface ConcurrencyCallback {
    void onResponse(LockToken token, String accessToken);

    void onResponse(UnlockToken token, String accessToken);

    void onResponseFailed(String errorMessage);

    void onConcurrencyLimitViolated(String errorMessage, Response response);

    void onConcurrencyGeoBlocked(String errorMessage, Response response);
}
