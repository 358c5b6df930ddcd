/*
 * Fetches playback streams and drives player-side services: stream resolution, access checks,
 * next-episode lookup, watch progress and concurrency lock update/unlock calls. A single lazily
 * built instance creates three Retrofit clients from the base URL in the app's content data: XML
 * with the authenticating HTTP client, XML with the plain client, and JSON with the plain client.
 * Each service interface is bound to one of those clients and kept in static fields shared by
 * every method. Stream loading builds a URL and picks the authenticated or anonymous service from
 * login state. It then turns the XML response into either a `StreamSource` on the `MediaContent`
 * or one specific `StreamCallback` outcome.
 */
package com.syrabex.create.mvvm.rest;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.rest.callbacks.ConcurrencyCallback;
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.CheckAccess;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.rest.models.LicenseInfo;
import com.syrabex.create.rest.models.StreamSource;
import com.syrabex.create.rest.models2.NextPreviousResponse;
import com.syrabex.create.rest.models2.PlaybackProgress;
import com.syrabex.create.rest.models2.ProgressResponse;
import com.syrabex.create.utils.EpgGeoRestriction;
import com.syrabex.create.utils.Logger;

import app.media.UnlockToken;
import app.media.LockToken;
import app.media.MediaContent;
import app.media.ResponseEnvelope;

import stream.StreamInfo;
import stream.StreamResponse;
import stream.StreamTrack;

import java.io.IOException;
import java.util.List;

import org.simpleframework.xml.core.Persister;

import xml.SimpleXmlStrategy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class PlayerApi extends BaseApi {
    /**
     * Singleton slot. The services below are static too, so every instance and caller shares the
     * most recently built set.
     */
    private static PlayerApi sPlayerApi;
    private static StreamService streamService;
    private static StreamService streamWithoutAuthService;
    private static AccessCheckService accessCheckService;
    private static ProgressService progressService;
    private static BingeViewService bingeViewService;
    /**
     * Besides serving the JSON services, this field is only assigned when the constructor runs to
     * the end. `getInstance` uses it to detect an instance whose construction stopped early.
     */
    private static Retrofit playerRetrofit;
    private static ConcurrencyService concurrencyService;
    /**
     * Builds every Retrofit client and service from the content data's base URL. It must run after
     * that data is loaded, otherwise the services stay unset.
     */
    private PlayerApi(Context context) {
        super(context);

        // Without content data there is no base URL. The constructor returns leaving all static
        // services at their previous values, which are null on first use.
        if (CreateApp.getInstance().getContentfulData() == null) {
            return;
        }
        CreateApp.getInstance().getContentfulData().getBaseUrl();
        // Non-strict SimpleXML conversion lets stream responses carry XML elements the model
        // classes do not map, without failing the parse. The auth OkHttp client is used only for
        // this instance.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(CreateApp.getInstance().getContentfulData().getBaseUrl())
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new SimpleXmlStrategy())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(authOkHttpClient)
                .build();

        // Same XML setup as above but on the plain client. It serves stream requests made while no
        // user token is available.
        Retrofit retrofitWithoutAuth = new Retrofit.Builder().baseUrl(CreateApp.getInstance().getContentfulData().getBaseUrl())
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new SimpleXmlStrategy())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        // JSON client on the plain HTTP client. Methods that need auth on its services pass the
        // header explicitly per call (episode progress, profile-scoped progress save).
        playerRetrofit = new Retrofit.Builder().baseUrl(CreateApp.getInstance().getContentfulData().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(okHttpClient)
                .build();

        // Authenticated stream lookups. The anonymous copy of the same interface is bound to the
        // plain XML client.
        streamService = retrofit.create(StreamService.class);
        accessCheckService = playerRetrofit.create(AccessCheckService.class);
        streamWithoutAuthService = retrofitWithoutAuth.create(StreamService.class);
        progressService = playerRetrofit.create(ProgressService.class);
        concurrencyService = playerRetrofit.create(ConcurrencyService.class);
        bingeViewService = playerRetrofit.create(BingeViewService.class);
    }

    /**
     * Keeps the application context rather than the caller's, because the instance outlives any
     * single screen.
     */
    public static PlayerApi getInstance(Context context) {
        // Rebuilds when the constructor previously bailed out. For example, a first call before
        // content data exists leaves `playerRetrofit` null, so a later call constructs again and
        // finally wires the services.
        if (sPlayerApi == null || playerRetrofit == null) {
            sPlayerApi = new PlayerApi(context.getApplicationContext());
        }
        return sPlayerApi;
    }

    /**
     * Thin pass-through. The callback receives Retrofit's raw result on the enqueue thread with no
     * filtering here.
     */
    public void getNextEpisode(@NonNull String seriesId, @NonNull String episodeId, String language, @NonNull Callback<NextPreviousResponse> callback) {
        bingeViewService.getNextEpisode(seriesId, episodeId, language).enqueue(callback);
    }

    public void checkAccess(@NonNull String streamUrl, String format, String mediaId,
                            String seriesId, Callback<CheckAccess> callback) {
        // The user id is appended from app state, so callers only pass stream and content
        // identifiers.
        accessCheckService.checkAccess(streamUrl, format, mediaId, seriesId, MediaContentUtil.Companion.getUserId()).enqueue(callback);
    }

    /**
     * Resolves a playable stream for `mediaObj` and reports exactly one `StreamCallback` outcome
     * per request. It mutates `mediaObj` (stream source, thumbnail) before `onStreamReady` is
     * called.
     */
    public void loadStream(@Nullable PlayerSize.Mode displayMode,
                           @Nullable MediaContent mediaObj,
                           boolean isAgeVerified,
                           @Nullable final String path,
                           @Nullable final StreamCallback callback) {
        // With no media object the URL is built as non-trailer.
        boolean isTrailer = false;
        if (mediaObj != null) {
            isTrailer = mediaObj.isTrailer();
        }
        // Stream URL built from display mode, content path, age verification and the trailer flag.
        // The same string is echoed back in every callback so callers can correlate results.
        final String url = UrlUtil.constructStreamUrl(displayMode, path, null, isAgeVerified, isTrailer);
        // Both a stored token and a logged-in state are required for the authenticated service.
        // Either missing falls through to the anonymous request.
        if (getToken() != null && CreateApp.isLoggedIn()) {
            // The parental-rating ceiling from preferences is added as a query parameter on top of
            // the already constructed URL.
            streamService.getStreams(getPlayerAuthHeader(), url, new AppPreferences().getMaxParentalRatings()).enqueue(new Callback<StreamResponse>() {
                @Override
                public void onResponse(@NonNull Call<StreamResponse> call, @NonNull Response<StreamResponse> response) {
                    StreamResponse streamResponse = response.body();
                    // Retrofit leaves the body null for non-2xx responses or an empty body. In
                    // that case the error body text is reported instead.
                    if (streamResponse == null) {
                        try {
                            callback.onStreamFetchFailed(response.errorBody() != null ? response.errorBody().string() : null, url, null, response.raw(), response.errorBody() != null ? response.errorBody().string() : null);
                        } catch (IOException e) {
                            // Reading the error body can throw. The failure is then still
                            // reported, only without the error text.
                            callback.onStreamFetchFailed(null, url, null, response.raw(), null);
                            System.out.println("Exception while getting error smil: " + e.getMessage());
                        }
                        return;
                    }

                    // Service-level codes are checked in this order and the first match returns.
                    // Any matched code means no stream source is built and `onStreamReady` is
                    // never called. For example, a body with code 403 reaches only
                    // `onMediaAccessDenied`.
                    if (streamResponse.getResponseCode() == 99881) {
                        callback.onConcurrencyLimitViolated(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    if (streamResponse.getResponseCode() == 45676) {
                        callback.onMediaGeoBlocked(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    if (streamResponse.getResponseCode() == 95676) {
                        callback.onMediaVPNBlocked(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    if (streamResponse.getResponseCode() == 1202) {
                        callback.onMediaNotAvailable(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    if (streamResponse.getResponseCode() == 403) {
                        callback.onMediaAccessDenied(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    String stream;
                    // Podcast items, identified by their extra-info type compared
                    // case-insensitively, play the audio URL. Everything else, including media
                    // with no extra info, plays the stream URL.
                    if (mediaObj != null && mediaObj.getExtraInfo() != null && MediaItem.TYPE.PODCAST.name().equalsIgnoreCase(mediaObj.getExtraInfo().getType())) {
                        stream = streamResponse.getAudioUrl();
                    } else {
                        stream = streamResponse.getStreamUrl();
                    }
                    String baseUrl = streamResponse.getBaseUrl();
                    String restrictions = streamResponse.getReleasePid();
                    String catalog = streamResponse.getCatalog();
                    // The media type is derived from whichever URL was chosen above, so a
                    // podcast's extension comes from its audio URL.
                    String extension = UrlUtil.getUrlMediaType(stream);
                    List<StreamTrack> streamTracks = streamResponse.getTracks();
                    // Without a media object no source is attached. `onStreamReady` still runs,
                    // with a null media object.
                    if (mediaObj != null) {
                        StreamSource source = new StreamSource(mediaObj.getMediaId(), stream, extension, restrictions, baseUrl, streamTracks);
                        // DRM is attached only when both a release pid and a license token are
                        // present. The license URL is the fixed endpoint with the release pid
                        // appended as its last query value.
                        if (restrictions != null && streamResponse.getLicenseToken() != null) {
                            String widevineUrl = "https://widevine.entitlement.theplatform.eu/wv/web/ModularDrm?schema=1.0&form=json&account=http://access.auth.theplatform.com/data/Account/YOUR_ACCOUNT_ID&releasePid=" + restrictions;
                            source.setDrm(new LicenseInfo(streamResponse.getLicenseToken(), restrictions, widevineUrl, catalog));
                        }
                        mediaObj.setStream(source);
                    }
                    // The thumbnail lives deep in the response body. Any missing node along the
                    // chain throws a `NullPointerException`, which is logged, and playback
                    // proceeds without a new thumbnail.
                    try {
                        String thumbnailUrl = null;
                        // Prefer the video reference's stream info; when that is null, fall back
                        // to the media group's default stream info.
                        if (streamResponse.getBody().getSequence().getMediaGroup().getVideoRef().getStreamInfo() != null) {
                            thumbnailUrl = streamResponse.getBody().getSequence().getMediaGroup().getVideoRef().getStreamInfo().getThumbnailUrl();
                        } else {
                            thumbnailUrl = streamResponse.getBody().getSequence().getMediaGroup().getDefaultStreamInfo().getThumbnailUrl();
                        }
                        if (mediaObj != null && thumbnailUrl != null) {
                            mediaObj.setThumbnailUrl(thumbnailUrl);
                        }

                    } catch (NullPointerException e) {
                        Log.e("loadStream", "npe: " + e);
                    }
                    // Concurrency info from the response is handed on so the caller can start lock
                    // updates for this playback.
                    callback.onStreamReady(mediaObj, streamResponse.getConcurrency(), url, "");
                }

                @Override
                public void onFailure(@NonNull Call<StreamResponse> call, @NonNull Throwable t) {
                    // Transport failures (no connection, timeout, parse error) report the
                    // throwable message in both message slots.
                    if (callback != null) {
                        callback.onStreamFetchFailed(t.getMessage(), url, null, null, t.getMessage());
                    }
                }
            });
        } else {
            // Anonymous path: same request without the Authorization header, routed through the
            // plain-client XML service.
            streamWithoutAuthService.getStreams(url, new AppPreferences().getMaxParentalRatings()).enqueue(new Callback<StreamResponse>() {
                @Override
                public void onResponse(@NonNull Call<StreamResponse> call, @NonNull Response<StreamResponse> response) {
                    StreamResponse streamResponse = response.body();
                    if (streamResponse == null) {
                        try {
                            // Unlike the authenticated path, no raw response is passed here, and
                            // the last argument is the error body's `toString`, not its text.
                            callback.onStreamFetchFailed(response.errorBody() != null ? response.errorBody().string() : null, url, null, null, response.errorBody() != null ? response.errorBody().toString() : null);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        return;
                    }
                    // Logs the concurrency data for each anonymous response.
                    Logger.e("concurrency: " + streamResponse.getConcurrency());
                    // Same code-to-callback order as the authenticated path.
                    if (streamResponse.getResponseCode() == 99881) {
                        callback.onConcurrencyLimitViolated(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    if (streamResponse.getResponseCode() == 45676) {
                        callback.onMediaGeoBlocked(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    if (streamResponse.getResponseCode() == 95676) {
                        callback.onMediaVPNBlocked(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    if (streamResponse.getResponseCode() == 1202) {
                        callback.onMediaNotAvailable(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    if (streamResponse.getResponseCode() == 403) {
                        callback.onMediaAccessDenied(url, streamResponse, response.raw(), response.raw().toString());
                        return;
                    }
                    String stream;
                    // Same podcast/audio selection as above.
                    if (mediaObj.getExtraInfo() != null && MediaItem.TYPE.PODCAST.name().equalsIgnoreCase(mediaObj.getExtraInfo().getType())) {
                        stream = streamResponse.getAudioUrl();
                    } else {
                        stream = streamResponse.getStreamUrl();
                    }
                    String baseUrl = streamResponse.getBaseUrl();
                    String restrictions = streamResponse.getReleasePid();
                    String extension = UrlUtil.getUrlMediaType(stream);
                    List<StreamTrack> streamTracks = streamResponse.getTracks();
                    StreamSource source = new StreamSource(mediaObj.getMediaId(), stream, extension, restrictions, baseUrl, streamTracks);
                    if (restrictions != null && streamResponse.getLicenseToken() != null) {
                        String widevineUrl = "https://widevine.entitlement.theplatform.com/wv/web/ModularDrm?schema=1.0&form=json" +
                                "&account=http://access.auth.theplatform.com/data/Account/YOUR_ACCOUNT_ID&releasePid=" + restrictions;
                        // This license info is built without the catalog value that the
                        // authenticated path passes.
                        source.setDrm(new LicenseInfo(streamResponse.getLicenseToken(), restrictions, widevineUrl));
                    }
                    mediaObj.setStream(source);

                    try {
                        // Only the video reference's stream info is read here; there is no
                        // fallback to the default stream info. A missing node ends in the caught
                        // exception below.
                        StreamInfo info = streamResponse.getBody().getSequence().getMediaGroup().getVideoRef().getStreamInfo();
                        if (streamResponse.getBody().getSequence().getMediaGroup().getVideoRef().getStreamInfo().getThumbnailUrl() != null) {
                            mediaObj.setThumbnailUrl(info.getThumbnailUrl());
                        }

                    } catch (NullPointerException e) {
                        Log.e("loadStream", "npe: " + e);
                    }
                    // Success is reported the same way as on the authenticated path.
                    callback.onStreamReady(mediaObj, streamResponse.getConcurrency(), url, "");
                }

                @Override
                public void onFailure(@NonNull Call<StreamResponse> call, @NonNull Throwable t) {
                    if (callback != null) {
                        callback.onStreamFetchFailed(t.getMessage(), url, null, null, t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Download streams are always requested without age verification, through the same response
     * handling.
     */
    public void loadDownloadStream(@Nullable PlayerSize.Mode displayMode,
                                   @Nullable MediaContent mediaObj,
                                   @Nullable final String path,
                                   @Nullable final StreamCallback callback) {
        loadStream(displayMode, mediaObj, false, path, callback);
    }

    /**
     * Uses the media object's own URL as the path, so `mediaObj` is dereferenced immediately and
     * must be non-null here.
     */
    public void loadStream(@Nullable PlayerSize.Mode displayMode,
                           @Nullable MediaContent mediaObj,
                           @Nullable final StreamCallback callback) {
        loadStream(displayMode, mediaObj, false, mediaObj.getMediaUrl(), callback);
    }

    public interface StreamService {
        @GET
        Call<StreamResponse> getStreams(@Url String url, @Query("maxParentalRatings") String maxParentalRatings);

        @GET
        Call<StreamResponse> getStreams(@Header("Authorization") String authToken, @Url String url, @Query("maxParentalRatings") String maxParentalRatings);
    }

    /**
     * Relative path on the JSON client; all identifiers travel as query parameters.
     */
    public interface AccessCheckService {
        @GET("checkAccess")
        Call<CheckAccess> checkAccess(@Query("stream") String streamUrl, @Query("format") String format,
                                      @Query("mediaId") String mediaId, @Query("seriesId") String seriesId, @Query("userId") String userId);
    }

    /**
     * Both calls take a complete URL from the caller and return the same envelope type. Callers
     * decide which concurrency URL to hit.
     */
    public interface ConcurrencyService {
        @GET
        Call<ResponseEnvelope> callConcurrencyUpdate(@Url String url);

        @GET
        Call<ResponseEnvelope> callConcurrencyUnlock(@Url String url);
    }

    /**
     * Returns neighbouring episodes for the given series and episode in the requested language.
     */
    public interface BingeViewService {
        @GET("content/nextPreviousEpisodes")
        Call<NextPreviousResponse> getNextEpisode(@Query("seriesId") String seriesId, @Query("episodeId") String episodeId, @Query("language") String language);
    }

    /**
     * One path serves read and write. Variants differ by auth header and whether progress is
     * looked up per asset or per series/season.
     */
    public interface ProgressService {
        @GET("player/progress")
        Call<ProgressResponse> getPlaybackProgress(@Query("uid") String assetId);

        @GET("player/progress")
        Call<ProgressResponse> getEpisodePlaybackProgress(@Header("Authorization") String authToken, @Query("seriesUid") String assetId, @Query("seasonUid") String season, @Query("maxResumePercent") int maxResumePercent);

        @PUT("player/progress")
        Call<Asset> savePlaybackProgress(@Body PlaybackProgress playbackProgress);

        @PUT("player/progress")
        Call<Asset> savePlaybackProgress(@Header("Authorization") String authToken, @Body PlaybackProgress playbackProgress, @Query("profileId") String profileId);
    }

    /**
     * Saves progress built from the media's current state. A zero duration, or services never
     * built, makes the callback fail immediately with null call and throwable. For example, a
     * media item with duration 0 never reaches the network.
     */
    public void savePlaybackProgress(@NonNull MediaContent mediaContent, Callback<Asset> callback) {
        PlaybackProgress progress = new PlaybackProgress(mediaContent);
        if (progressService == null || progress.getDuration() == 0) {
            callback.onFailure(null, null);
            return;
        }
        AppPreferences preferences = new AppPreferences();
        String profileId = preferences.getProfileId();
        // Null or empty profile id uses the unauthenticated save. Otherwise the profile id and
        // auth header scope the save to that profile.
        if (profileId == null || profileId.equalsIgnoreCase(""))
        {
            progressService.savePlaybackProgress(progress).enqueue(callback);
        } else//profile id
        {
            progressService.savePlaybackProgress(getAuthHeader(), progress, profileId).enqueue(callback);
        }
    }

    /**
     * Looks up progress by the media id alone, with no auth header.
     */
    public void getPlaybackProgress(@NonNull MediaContent mediaContent, Callback<ProgressResponse> callback) {
        progressService.getPlaybackProgress(mediaContent.getMediaId()).enqueue(callback);
    }

    public void getEpisodeProgress(String seriesId, String seasonId, Callback<ProgressResponse> callBack) {
        // Services absent means the constructor never completed. The callback fails with null call
        // and throwable.
        if (progressService == null) {
            callBack.onFailure(null, null);
            return;
        }
        // Resume positions are capped at 95 percent. Items watched beyond that are treated by the
        // server per that threshold.
        progressService.getEpisodePlaybackProgress(getAuthHeader(), seriesId, seasonId, 95).enqueue(callBack);
    }

    /**
     * Probes the same stream endpoint only to learn whether playback would be blocked. It only
     * sends a request when a token exists and the user is logged in; otherwise the callback is
     * never invoked.
     */
    public void checkForGeoRestriction(PlayerSize.Mode displayMode, boolean isAgeVerified, @Nullable final String path, final EpgGeoRestriction callback) {
        final String url = UrlUtil.constructStreamUrl(displayMode, path, null, isAgeVerified, false);
        if (getToken() != null && CreateApp.isLoggedIn()) {
            streamService.getStreams(getPlayerAuthHeader(), url, new AppPreferences().getMaxParentalRatings()).enqueue(new Callback<StreamResponse>() {
                @Override
                public void onResponse(@NonNull Call<StreamResponse> call, @NonNull Response<StreamResponse> response) {
                    StreamResponse streamResponse = response.body();
                    // Both geo-block and VPN-block codes count as geo-blocked. A null body or any
                    // other code reports the media as available.
                    if (streamResponse != null && (streamResponse.getResponseCode() == 45676 || streamResponse.getResponseCode() == 95676)) {
                        callback.onMediaGeoBlocked();
                    } else {
                        callback.onMediaAvailable();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StreamResponse> call, @NonNull Throwable t) {
                }
            });
        }
    }

    /**
     * Concurrency lock update. A body flagged as an exception and a missing body are both reported
     * as a limit violation. Only a normal body yields the update token.
     */
    public void callConcurrencyUpdate(String url, ConcurrencyCallback concurrencyCallback) {
        concurrencyService.callConcurrencyUpdate(url).enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                if (concurrencyCallback != null) {
                    if (response.body() != null) {
                        // The exception flag takes precedence over any update payload in the same
                        // envelope.
                        if (response.body().getIsException()) {
                            concurrencyCallback.onConcurrencyLimitViolated(response.message(), response.raw());
                        } else {
                            UnlockToken epgItem = response.body().getUpdateResponse();
                            concurrencyCallback.onResponse(epgItem, response.message());
                        }
                    } else {
                        concurrencyCallback.onConcurrencyLimitViolated(response.message(), response.raw());
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                // Transport failures are logged and reported with the throwable message.
                Logger.e("concurrency update error " + t);
                if (concurrencyCallback != null) {
                    concurrencyCallback.onResponseFailed(t.getMessage());
                }
            }
        });
    }

    /**
     * Releases the concurrency lock. Success and transport failure both end in `onResponse` with a
     * null token and differ only in the message passed.
     */
    public void callConcurrencyUnlock(String url, ConcurrencyCallback concurrencyCallback) {
        concurrencyService.callConcurrencyUnlock(url).enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                Logger.e("concurrency Unlock response " + response);
                if (concurrencyCallback != null) {
                    // The cast fixes the static type of the null argument, which decides which
                    // `onResponse` signature of the callback is called.
                    concurrencyCallback.onResponse((LockToken) null, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                Logger.e("concurrency Unlock error " + t);
                if (concurrencyCallback != null) {
                    // Failure is delivered through `onResponse` as well, so callers treat an
                    // unlock as finished either way.
                    concurrencyCallback.onResponse((LockToken) null, t.getMessage());
                }
            }
        });
    }
}
