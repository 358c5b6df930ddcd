/*
 * Resolves a playable stream for a MediaContent and hands it to a StreamCallback, picking one of
 * several paths by the item's state. Offline items go through a details lookup and then a download
 * stream. Online items always end in PlayerApi.loadStream, run inside TokenRefreshHelper.init.
 * Depending on flags, that call may be preceded by a details fetch and a playback-progress fetch
 * that fill in duration and progress. A single shared instance holds the MediaContentUtil, and a
 * static PlayerApi is set through getInstance, which callers must invoke before the paths that
 * read it.
 */
package com.syrabex.create.mvvm.views.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.rest.models2.PlaybackProgress;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.create.rest.models2.ProgressResponse;

import app.media.MediaContent;

import java.util.List;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

public class PlaybackHelper {
    /**
     * Static and shared by all callers; assigned only when getInstance receives a non-null
     * MediaContent, and read by getPlayerApi and the direct loadStream paths in getStream.
     */
    private static PlayerApi playerApi;
    private final MediaContentUtil mediaContentUtil;
    /**
     * Created lazily on the first getInstance call; later calls reuse it, so the Context passed
     * the first time is the one MediaContentUtil keeps.
     */
    private static PlaybackHelper sInstance;

    private PlaybackHelper(Context applicationContext) {
        this.mediaContentUtil = new MediaContentUtil(applicationContext);
    }

    public static PlayerApi getPlayerApi() {
        return playerApi;
    }

    public static PlaybackHelper getInstance(Context context, MediaContent mediaItem) {
        if (sInstance == null) {
            sInstance = new PlaybackHelper(context);
        }
        // The PlayerApi is refreshed on every call with a non-null item, even after the singleton
        // already exists.
        if (mediaItem != null) {
            playerApi = PlayerApi.getInstance(context);
        }
        return sInstance;
    }

    /**
     * Fetches the item's details first because the download stream is loaded from the URL in those
     * details, not from the URL on mediaObj itself.
     */
    public void getDownloadStream(@NonNull final MediaContent mediaObj, PlayerSize.Mode pMode, final StreamCallback streamCallback) {
        mediaContentUtil.getDetails(mediaObj.getMediaId(), mediaObj.getTypeName(), new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(final MediaItem mediaDetails) {
                PlayerApi.getInstance(CreateApp.getInstance().getApplicationContext())
                        .loadDownloadStream(pMode, mediaObj, mediaDetails.getMediaUrl(), streamCallback);
            }

            @Override
            public void onMediaAccessCheck(boolean isProtected, boolean isSubscribed, boolean isValidToken) {

            }

            @Override
            public void onMediaDetailsFailed(Response response, String responseBody) {
                // On a details failure the URL reported is the one from the original mediaObj,
                // since no details are available.
                streamCallback.onStreamFetchFailed("Media Details fetchFailed", mediaObj.getMediaUrl(), null, response, responseBody);
            }

            @Override
            public void onProductListAvailable(List<Product> products, List<Product> purchasedProducts) {

            }

            @Override
            public void onProductListEmpty() {
            }
        }, false);
    }

    /**
     * Path selection: offline items go to the download stream; withPrice false loads directly;
     * withPrice and withProgress with progress -1 on a non-trailer may fetch details and progress
     * first; every other case loads directly.
     */
    public void getStream(final MediaContent pMediaObj, final PlayerSize.Mode pMode, final boolean withPrice,
                          final boolean withProgress, final StreamCallback streamCallback) {
        if (pMediaObj.isOfflineMedia()) {
            getDownloadStream(pMediaObj, pMode, streamCallback);
        } else {
            TokenRefreshHelper tokenRefreshHelper = new TokenRefreshHelper();
            // With withPrice false the progress flags are ignored entirely and the original object
            // is streamed as it is.
            if (!withPrice) {
                tokenRefreshHelper.init(CreateApp.getInstance().getApplicationContext(),
                        token -> PlayerApi.getInstance(CreateApp.getInstance().getApplicationContext())
                                .loadStream(pMode, pMediaObj, streamCallback));
            } else if (withProgress && pMediaObj.getProgress() == -1 && !pMediaObj.isTrailer()) {
                // CATCHUP items skip the details lookup and stream the original object; a null
                // media type is treated as non-CATCHUP and takes the lookup.
                if (pMediaObj.getMediaType() == null || pMediaObj.getMediaType() != MediaItem.TYPE.CATCHUP) {
                    mediaContentUtil.getDetails(pMediaObj.getMediaId(), pMediaObj.getTypeName(), new MediaDetailsApiCallback() {
                        @Override
                        public void onMediaDetailsAvailable(final MediaItem mediaDetails) {
                            // From here on the stream is built from a fresh MediaContent based on
                            // the fetched details, not from pMediaObj.
                            final MediaContent mediaObj = new MediaContent(mediaDetails);
                            // Progress is fetched only when the details lack either value. For
                            // example, details with progress 0 and duration 3600 still trigger the
                            // fetch, while progress 120 and duration 3600 go straight to loading.
                            if (withProgress && !mediaObj.isTrailer() && (mediaObj.getProgress() == 0 || mediaObj.getDuration() == 0)) {
                                getPlayerApi().getPlaybackProgress(mediaObj, new Callback<ProgressResponse>() {
                                    @Override
                                    public void onFailure(@NonNull Call<ProgressResponse> call, @NonNull Throwable t) {
                                        // A failed progress request does not block playback; the
                                        // stream loads with whatever values the details gave.
                                        tokenRefreshHelper.init(CreateApp.getInstance().getApplicationContext(),
                                                token -> getPlayerApi().loadStream(pMode, mediaObj, streamCallback));
                                    }

                                    @Override
                                    public void onResponse(@NonNull Call<ProgressResponse> call, @NonNull retrofit2.Response<ProgressResponse> response) {
                                        if (response.body() != null) {
                                            ProgressResponse resp = response.body();
                                            // Only a "success" status (case-insensitive) with a
                                            // non-empty list is used, and only its first entry
                                            // sets duration and progress.
                                            if ("success".equalsIgnoreCase(resp.getStatus()) && resp.getProgressContent() != null
                                                    && !resp.getProgressContent().isEmpty()) {
                                                ProgressContent progressContent = resp.getProgressContent().get(0);
                                                if (progressContent != null) {
                                                    PlaybackProgress progress = progressContent.getPlaybackProgress();
                                                    if (progress != null) {
                                                        mediaObj.setDuration(progress.getDuration());
                                                        mediaObj.setProgress(progress.getProgress());
                                                    }
                                                }
                                            }
                                        }
                                        // This runs whether or not the body held usable progress,
                                        // so every response leads to exactly one loadStream call.
                                        tokenRefreshHelper.init(CreateApp.getInstance().getApplicationContext(),
                                                token -> getPlayerApi().loadStream(pMode, mediaObj, streamCallback));
                                    }
                                });
                            } else {
                                tokenRefreshHelper.init(CreateApp.getInstance().getApplicationContext(),
                                        token -> getPlayerApi().loadStream(pMode, mediaObj, streamCallback));
                            }
                        }

                        @Override
                        public void onMediaAccessCheck(boolean isProtected, boolean isSubscribed, boolean isValidToken) {

                        }

                        @Override
                        public void onMediaDetailsFailed(Response response, String responseBody) {
                            // Reports an empty URL string when the original object is null.
                            streamCallback.onStreamFetchFailed("Media Details fetchFailed", (pMediaObj != null) ? pMediaObj.getMediaUrl() : "", null, response, responseBody);
                        }

                        @Override
                        public void onProductListAvailable(List<Product> products, List<Product> purchasedProducts) {

                        }

                        @Override
                        public void onProductListEmpty() {
                        }
                    }, false);
                } else {
                    // These direct loads read the static playerApi field, so getInstance must
                    // already have been called with a non-null item.
                    tokenRefreshHelper.init(CreateApp.getInstance().getApplicationContext(),
                            token -> playerApi.loadStream(pMode, pMediaObj, streamCallback));
                }
            } else {
                tokenRefreshHelper.init(CreateApp.getInstance().getApplicationContext(),
                        token -> playerApi.loadStream(pMode, pMediaObj, streamCallback));
            }
        }
    }

    /**
     * The check is case-insensitive and accepts only four extensions: "MP4" or "m3u8" return true,
     * while "mkv" or null return false.
     */
    public boolean isFormatSupported(String formatString) {
        if (formatString == null) {
            return false;
        }
        return ("mp4".equalsIgnoreCase(formatString) || "mpd".equalsIgnoreCase(formatString)
                || "m3u8".equalsIgnoreCase(formatString) || "mp3".equalsIgnoreCase(formatString));
    }

}
