/*
 * Listener contract for fetching a playable stream. One success method delivers the media content,
 * app info, asset id and guid. Seven failure methods separate a general fetch failure from
 * not-available, geo-blocked, VPN-blocked, access-denied and two concurrency outcomes. Each
 * failure method carries the stream response and the OkHttp response, and all but the general one
 * also carry a URL.
 */
package com.syrabex.create.mvvm.rest.callbacks;

import app.media.AppInfo;
import app.media.MediaContent;

import stream.StreamResponse;

import okhttp3.Response;

public interface StreamCallback {
    void onStreamReady(MediaContent mediaContent, AppInfo appInfo, String assetId, String guid);

    void onStreamFetchFailed(String guid, String title, StreamResponse stream, Response response, String error);

    void onMediaNotAvailable(String errorMessage, StreamResponse stream, Response response, String url);

    void onMediaGeoBlocked(String errorMessage, StreamResponse stream, Response response, String url);

    void onMediaVPNBlocked(String errorMessage, StreamResponse stream, Response response, String url);

    void onMediaAccessDenied(String errorMessage, StreamResponse stream, Response response, String url);

    void onConcurrencyLimitViolated(String msg, StreamResponse stream, Response response, String url);

    void onConcurrencyGEOBlocked(String msg, StreamResponse stream, Response response, String url);
}
