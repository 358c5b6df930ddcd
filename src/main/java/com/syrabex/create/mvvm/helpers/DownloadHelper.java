/*
 * Connects the app to the shared download manager. It configures and starts the manager, supplies
 * stream data when a queued download asks for it, and turns the manager's status callbacks into
 * LogglyEvent records and analytics attributes. Every field is static, so a context must be
 * resolved before the manager is created, either by init or by the application-context fallback in
 * the static entry points. init also registers the single instance as the manager's listener. When
 * a download needs stream data, onStreamDataRequired chains a media details fetch, a token
 * refresh, a stream load and a concurrency release, then fills in the download item and moves it
 * to PREPARING_COMPLETE or marks it with an error.
 */
package com.syrabex.create.mvvm.helpers;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import app.media.AppInfo;
import app.media.MediaContent;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.download.AndroidDownloader;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil;
import com.syrabex.create.rest.models.LicenseInfo;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.DownloadConfiguration;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.constants.NetworkType;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.syrabex.downloadmanager.notification.NotificationObj;
import com.syrabex.downloadmanager.utils.DownloadUtil;
import com.quanenia.dcn.R;
import com.google.gson.Gson;

import stream.StreamResponse;
import stream.StreamTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class DownloadHelper implements DownloadStatusListener {

    /**
     * Holds an application context, not an activity, through a weak reference; both places that
     * set it call getApplicationContext, either in init or in the app-instance fallback.
     */
    private static WeakReference<Context> contextWrapper;
    /**
     * Shared download manager, created lazily from the stored context by whichever of the
     * constructor or getDownloadManger runs first; later calls reuse it.
     */
    private static DownloadManager sDownloadManger;
    /**
     * The single listener instance; it is created only inside init, so the constructor, and with
     * it the listener registration, runs at most once however often init is called.
     */
    private static DownloadHelper sDownloadHelper;
    /**
     * Last state seen for each asset id; onDownloadChanged compares against it so that repeated
     * callbacks carrying the same state are not logged again.
     */
    private static HashMap<String, Download.STATE> downloadStateMap = new HashMap<>();

    /**
     * Runs only from init, after contextWrapper has been set, so the manager can be built here if
     * no earlier getDownloadManger call created it. Registering this object as a listener is what
     * routes the manager's callbacks into the methods below.
     */
    private DownloadHelper() {
        if (sDownloadManger == null) {
            sDownloadManger = DownloadManager.getInstance(contextWrapper.get());
        }
        sDownloadManger.addListener(this);
    }


    /**
     * Returns the raw weak reference, so callers cast what get() yields, as onStreamDataRequired
     * does; the field stays null until init or one of the static entry points sets it.
     */
    public static WeakReference getContextWrapper() {
        return contextWrapper;
    }

    /**
     * Resolves the context first and then the manager, so it can be called before init; every
     * later call returns the same manager instance.
     */
    public static DownloadManager getDownloadManger() {
        setContextWrapperIfNull();
        if (sDownloadManger == null) {
            sDownloadManger = DownloadManager.getInstance(contextWrapper.get());
        }
        return sDownloadManger;
    }

    /**
     * Replaces the stored context on every call but builds the helper only the first time, so
     * repeated calls return the same instance and add no further listeners.
     */
    public static DownloadHelper init(Context context) {
        // Only the application context derived from the argument is stored, so passing an activity
        // does not keep that activity referenced.
        contextWrapper = new WeakReference<>(context.getApplicationContext());
        if (sDownloadHelper == null) {
            sDownloadHelper = new DownloadHelper();
        }
        return sDownloadHelper;
    }

    /**
     * Fallback for static entry points reached before init: it takes the application context from
     * the app singleton and leaves an existing reference untouched.
     */
    private static void setContextWrapperIfNull() {
        if (contextWrapper == null) {
            contextWrapper = new WeakReference<>(CreateApp.getInstance().getApplicationContext());
        }
    }

    /**
     * Applies the current configuration first. That call also creates the manager through
     * getDownloadManger, and the direct uses of sDownloadManger at the end of this method depend
     * on that.
     */
    public static void start() {
        setContextWrapperIfNull();
        updateDownloadRequirements();
        // The manager's notification carries a translated label and the download icon; tapping it
        // opens HomeActivity with an extra asking it to show the download page.
        NotificationObj downloadNotification = new NotificationObj(Translations.translate("label_download_manager"), R.drawable.ic_download);
        Intent notificationIntent = new Intent(contextWrapper.get(), HomeActivity.class);
        notificationIntent.putExtra("OPEN_DOWNLOAD_PAGE", true);
        // addParentStack places the declared parent activities of HomeActivity beneath it, so back
        // navigation from the opened screen moves up through them.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(contextWrapper.get());
        taskStackBuilder.addParentStack(HomeActivity.class);
        taskStackBuilder.addNextIntent(notificationIntent);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras,
        // and FLAG_IMMUTABLE prevents receivers of the notification from altering the intent; the
        // first argument is the request code.
        PendingIntent androidPendingIntent = taskStackBuilder.getPendingIntent(30000, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        downloadNotification.setPendingIntent(androidPendingIntent);
        sDownloadManger.setDownloadNotification(downloadNotification);
        // Starting comes last, so the manager already holds both the configuration and the
        // notification when it begins.
        sDownloadManger.start();
    }

    /**
     * Builds a fresh configuration on each call from the remote settings and the user preference.
     * Because it resolves the context and the manager itself, it can also be called on its own,
     * without start.
     */
    public static void updateDownloadRequirements() {
        setContextWrapperIfNull();
        DownloadConfiguration.Builder downloadConfiguration = new DownloadConfiguration.Builder();
        // The concurrent limit is set only when both the remote download configuration and its
        // limit exist; otherwise the builder keeps its own default.
        if (ContentfulUtil.Companion.getDownloadConfiguration() != null && ContentfulUtil.Companion.getDownloadConfiguration().getLimit() != null) {
            downloadConfiguration.setConcurrentLimit(ContentfulUtil.Companion.getDownloadConfiguration().getLimit());
        }
        AppPreferences appPreferences = new AppPreferences();
        boolean isDownloadUseMobile = appPreferences.isDownloadUseMobile();
        // The mobile-data preference chooses the network rule: when mobile data is allowed the
        // rule is ANY, otherwise it is WIFI_ONLY.
        downloadConfiguration.setGlobalNetworkType(isDownloadUseMobile ? NetworkType.ANY : NetworkType.WIFI_ONLY);
        downloadConfiguration.setProgressReportingIntervalMillis(1500);
        getDownloadManger().setDownloadConfiguration(downloadConfiguration.build());
    }

    /**
     * Nothing is needed when a download is queued; failures and later state changes arrive through
     * the other callbacks.
     */
    @Override
    public void onDownloadAdded(DownloadManager manager, DownloadItem download) {

    }

    /**
     * Logs an ERROR event for a download the manager could not add. The whole body sits in a try,
     * so exceptions from building or sending the event are swallowed instead of reaching the
     * manager.
     */
    @Override
    public void onDownloadAddingFailed(DownloadManager manager, DownloadItem download) {
        try {
            if (download == null) {
                return;
            }
            LogglyEvent event = new LogglyEvent();
            event.setCategory("_content.download");
            event.setDataSource(new MediaContent(download));
            event.setRegion("Download");
            event.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
            event.setState(Loggly.LogglyLevel.ERROR);
            event.setLabel("onDownloadAddingFailed");
            event.setQuality("Download Adding Failed");
            Loggly.logIfEnabled(event);
        } catch (Exception ignore) {

        }
    }

    /**
     * Called on every change report, so logging is gated on a real change of state per asset.
     */
    @Override
    public void onDownloadChanged(DownloadManager manager, DownloadItem download) {
        if (download == null) {
            return;
        }
        // A PREPARING_COMPLETE to DOWNLOADING step ends preparation, so the download trace for
        // this asset id is stopped. The check runs before the de-duplication below, so it is not
        // skipped when the state was already recorded.
        if (Download.STATE.PREPARING_COMPLETE.equals(download.getPreviousDownloadState()) && Download.STATE.DOWNLOADING.equals(download.getCurrentDownloadState())) {
            PerformanceTraces.INSTANCE.stopDownloadsForContent(download.getAssetId());
        }
        // Logs only when the asset is new to the map or its state differs from the stored one. For
        // example, three DOWNLOADING callbacks for asset A log once, and a following COMPLETED
        // logs again.
        if (!downloadStateMap.containsKey(download.getAssetId()) || download.getCurrentDownloadState() != downloadStateMap.get(download.getAssetId())) {
            // The map is updated before the try, so even if logging fails, this state counts as
            // seen and will not be logged again.
            downloadStateMap.put(download.getAssetId(), download.getCurrentDownloadState());
            try {
                // Both error states are logged at ERROR level with the item's error reason. They
                // are also reported to analytics as an error, with the generic download code and
                // the state name as detail.
                if (download.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR || download.getCurrentDownloadState() == Download.STATE.ERROR) {
                    LogglyEvent event = new LogglyEvent();
                    event.setCategory("_content.download");
                    event.setDataSource(new MediaContent(download));
                    event.setRegion("Download");
                    event.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                    event.setState(Loggly.LogglyLevel.ERROR);
                    event.setLabel("onDownloadError");
                    event.setErrorMessage(download.getErrorReason().toString());
                    event.setQuality(download.getCurrentDownloadState().toString());
                    Loggly.logIfEnabled(event);
                    AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), download.getCurrentDownloadState().toString());
                } else {

                    // Among non-error states, only COMPLETED is sent to analytics; every new
                    // non-error state, COMPLETED included, also gets a DEBUG event.
                    if (download.getCurrentDownloadState() == Download.STATE.COMPLETED) {
                        AnalyticHelper.logDownloadAttribute(download, "complete", "_content.download", "", "");
                    }
                    LogglyEvent event = new LogglyEvent();
                    event.setCategory("_content.download");
                    event.setDataSource(new MediaContent(download));
                    event.setRegion("Download");
                    event.setState(Loggly.LogglyLevel.DEBUG);
                    event.setLabel("onDownloadChanged");
                    event.setQuality(download.getCurrentDownloadState().toString());
                    Loggly.logIfEnabled(event);
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Logs and reports only when downloadError is false; when the flag is true this callback does
     * nothing. The throwable's message, or null, goes into both the event's quality and the
     * analytics detail.
     */
    @Override
    public void onDownloadError(DownloadManager manager, DownloadItem download, Throwable error, boolean downloadError) {
        try {
            if (download == null) {
                return;
            }
            if (!downloadError) {
                LogglyEvent event = new LogglyEvent();
                event.setCategory("_content.download");
                event.setDataSource(new MediaContent(download));
                event.setRegion("Download");
                event.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                event.setState(Loggly.LogglyLevel.ERROR);
                event.setLabel("onDownloadError");
                event.setErrorMessage(download.getErrorReason().toString());
                event.setQuality(error == null ? null : error.getMessage());
                Loggly.logIfEnabled(event);
                AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), error == null ? null : error.getMessage());
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Removal first stops any download trace kept for the asset id, then logs a DEBUG event.
     */
    @Override
    public void onDownloadRemoved(DownloadManager manager, DownloadItem download) {
        try {
            if (download == null) {
                return;
            }
            PerformanceTraces.INSTANCE.stopDownloadsForContent(download.getAssetId());
            LogglyEvent event = new LogglyEvent();
            event.setCategory("_content.download");
            event.setDataSource(new MediaContent(download));
            event.setRegion("Download");
            event.setState(Loggly.LogglyLevel.DEBUG);
            event.setLabel("onDownloadRemoved");
            event.setQuality("Download removed");
            Loggly.logIfEnabled(event);
        } catch (Exception ignore) {

        }
    }

    /**
     * Prepares a download that the manager cannot start yet. It rebuilds the media from the item's
     * stored JSON metadata, then fetches details, refreshes the token, loads the stream and
     * releases any concurrency lock before filling in the item. Failures are recorded by writing
     * an error type onto the item through DownloadUtil.updateError and updateDownload.
     */
    @Override
    public void onStreamDataRequired(DownloadManager manager, DownloadItem download) {
        Logger.e("DownloadHelper# onStreamDataRequired: " + download);
        // The item's metadata holds the JSON form of MediaContent; the same format is written back
        // further down, so the item round-trips through Gson.
        MediaContent mediaObj = new Gson().fromJson(download.getMetadata(), MediaContent.class);
        MediaContentUtil mediaContentUtil = new MediaContentUtil(CreateApp.getInstance().getApplicationContext());
        // The trace is keyed by content id and tagged hd or sd from the download quality
        // preference; it is stopped once preparation ends or the stream cannot be used.
        PerformanceTraces.INSTANCE.startDownloadTrace(mediaObj.getContentId(), new AppPreferences().isDownloadQuality() ? "hd" : "sd");
        mediaContentUtil.getDetails(mediaObj.getMediaId(), mediaObj.getTypeName(), new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(MediaItem mediaItem) {
                // A download URL from the details replaces the media URL when present; otherwise
                // the URL parsed from metadata is used for the stream request.
                if (mediaItem.getDownloadUrl() != null) {
                    mediaObj.setMediaUrl(mediaItem.getDownloadUrl());
                }
                TokenRefreshHelper tokenRefreshHelper = new TokenRefreshHelper();
                // The stream is loaded only after the token refresh returns; a null token takes
                // the ENTITLEMENT error path at the end of this lambda.
                tokenRefreshHelper.init(CreateApp.getInstance().getApplicationContext(), updatedToken -> {
                    if (updatedToken != null) {
                        // The context comes from the stored weak reference and is cast because
                        // getContextWrapper returns a raw type.
                        PlayerApi playerApi = PlayerApi.getInstance((Context) getContextWrapper().get());
                        playerApi.loadStream(PlayerSize.Mode.FULLSCREEN, mediaObj, new StreamCallback() {
                            @Override
                            public void onStreamReady(MediaContent mediaContent, AppInfo connectionState, String url, String region) {
                                Logger.e("DownloadHelper# onStreamReady: " + connectionState);
                                ConcurrencyUtil.ConcurrencyUtilCallback unlockCallback = new ConcurrencyUtil.ConcurrencyUtilCallback() {
                                    @Override
                                    public void onConcurrencyUnlockSuccess() {
                                        // The stream source is the one required field. Without
                                        // media, stream or source, the item gets a SMIL_FETCH
                                        // error and the content's trace is stopped.
                                        if (mediaContent != null && mediaContent.getStream() != null && mediaContent.getStream().getSrc() != null) {
                                            download.setStreamUri(mediaContent.getStream().getSrc());
                                            LicenseInfo licenseInfo = mediaContent.getStream().getDrm();
                                            // The item is marked DRM protected only when the
                                            // license has a non-empty token plus both a license
                                            // URL and a release pid. A missing or empty token
                                            // means no DRM, while a token without a URL or pid
                                            // produces a SMIL_FETCH error update.
                                            if (licenseInfo != null && licenseInfo.getToken() != null && !licenseInfo.getToken().isEmpty()) {
                                                String licenseUri = licenseInfo.getLicenceUrl();
                                                String releasePid = licenseInfo.getReleasePid();
                                                String token = licenseInfo.getToken();
                                                if (licenseUri != null && releasePid != null) {
                                                    download.setDrmProtected(true);
                                                    download.setReleasePid(releasePid);
                                                    download.setToken(token);
                                                    download.setLicenseUri(licenseUri);
                                                } else {
                                                    Logger.e("DownloadHelper# onStreamReady: Error#1");
                                                    getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.SMIL_FETCH, true, new Exception()), false);
                                                }
                                            } else {
                                                download.setDrmProtected(false);
                                            }
                                            download.setTrickPlayRemoteUri(mediaContent.getThumbnailUrl());

                                            // This one list is shared by every subtitle callback
                                            // below, and each callback appends to it when its file
                                            // is ready.
                                            List<StreamTrack> subtitles = new ArrayList<>();
                                            if (mediaContent.getStream().getSubtitles() != null && !mediaContent.getStream().getSubtitles().isEmpty()) {
                                                // Each track is fetched separately through
                                                // AndroidDownloader. Every completion appends a
                                                // local track (same language, returned path, empty
                                                // label), rewrites the metadata and sends
                                                // PREPARING_COMPLETE again. With three tracks the
                                                // item is therefore updated three times, and the
                                                // last update holds all three local tracks.
                                                for (StreamTrack streamTrack : mediaContent.getStream().getSubtitles()
                                                ) {
                                                    AndroidDownloader androidDownloader = new AndroidDownloader(CreateApp.getInstance().getApplicationContext());
                                                    androidDownloader.downloadSubtitle(streamTrack.getUrl(), streamTrack.getLanguage(), mediaContent.getMediaId(), dataPath -> {
                                                        StreamTrack localSubtitle = new StreamTrack();
                                                        localSubtitle.setLanguage(streamTrack.getLanguage());
                                                        localSubtitle.setUrl(dataPath);
                                                        localSubtitle.setLabel("");
                                                        subtitles.add(localSubtitle);
                                                        Log.e("DataPath", dataPath);
                                                        // The stream's subtitles are replaced with the local
                                                        // list before serializing, so the saved metadata
                                                        // points at the returned data paths instead of the
                                                        // remote URLs.
                                                        mediaContent.getStream().setSubtitles(subtitles);
                                                        download.setMetadata(new Gson().toJson(mediaContent));
                                                        download.setStoryBoard(true);
                                                        getDownloadManger().updateDownload(DownloadUtil.updateState(download, Download.STATE.PREPARING_COMPLETE), false);
                                                    });
                                                }
                                            } else {
                                                // With no subtitles, an empty list is stored and the
                                                // item moves to PREPARING_COMPLETE straight away.
                                                mediaContent.getStream().setSubtitles(subtitles);
                                                download.setMetadata(new Gson().toJson(mediaContent));
                                                download.setStoryBoard(true);
                                                getDownloadManger().updateDownload(DownloadUtil.updateState(download, Download.STATE.PREPARING_COMPLETE), false);
                                            }
                                        } else {
                                            getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.SMIL_FETCH, true, new Exception()), false);
                                            if (mediaContent != null) {
                                                PerformanceTraces.INSTANCE.stopDownloadsForContent(mediaContent.getContentId());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onConcurrencyLimitViolated(String url, Response response) {
                                        // A refused concurrency release marks the item with a
                                        // CONCURRENCY error and reports it. This log uses the
                                        // stream's MediaContent as its data source, not the one
                                        // parsed from metadata.
                                        getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.CONCURRENCY, true, new Exception()), true);
                                        AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Concurrency Error");
                                        LogglyEvent event = new LogglyEvent();
                                        event.setCategory("_content.download");
                                        event.setLabel("onConcurrencyLimitViolated");
                                        event.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                        event.setErrorMessage("Concurrency Error");
                                        event.setDataSource(mediaContent);
                                        event.setRegion("Concurrency");
                                        event.setState(Loggly.LogglyLevel.ERROR);
                                        Loggly.logIfEnabled(event);
                                    }

                                    // This outcome makes no change to the item.
                                    @Override
                                    public void onConcurrencyGeoBlocked(String url, Response response) {

                                    }

                                    // This outcome is only logged; the item's state stays as it
                                    // was.
                                    @Override
                                    public void onConcurrencyNoResponse(String url) {
                                        LogglyEvent event = new LogglyEvent();
                                        event.setCategory("_content.download");
                                        event.setLabel("noResponseonConcurrencyCall");
                                        event.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                        event.setErrorMessage("No response Concurrency Error");
                                        event.setDataSource(mediaContent);
                                        event.setRegion("Concurrency");
                                        event.setState(Loggly.LogglyLevel.ERROR);
                                        Loggly.logIfEnabled(event);
                                    }
                                };
                                // A stream without a concurrency lock has nothing to unlock, so
                                // the preparation goes on at once (as the player plays on with no
                                // session); a lock is released straight after construction, and
                                // no concurrency session is held for the download after this point.
                                if (connectionState == null) {
                                    unlockCallback.onConcurrencyUnlockSuccess();
                                } else {
                                    new ConcurrencyUtil(connectionState, unlockCallback).onPlayBackEnded();
                                }
                            }

                            // Marks the item with a SMIL_FETCH error first; a non-empty server id
                            // then replaces the media URL so that the logged data source carries
                            // it.
                            @Override
                            public void onStreamFetchFailed(String url, String serverId, StreamResponse streamResponse, Response response, String dataSource) {
                                Logger.e("DownloadHelper# onStreamFetchFailed: " + url);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.SMIL_FETCH, true, new Exception()), true);
                                if (serverId != null && !serverId.isEmpty()) {
                                    mediaObj.setMediaUrl(serverId);
                                }
                                AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Stream Fetch Failed");
                                LogglyEvent logglyEvent = new LogglyEvent();
                                logglyEvent.setCategory("_content.download");
                                logglyEvent.setLabel("_content.download");
                                logglyEvent.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                logglyEvent.setErrorMessage("Stream Fetch Failed");
                                logglyEvent.setDataSource(mediaObj);
                                logglyEvent.setPlaybackSession(streamResponse);
                                logglyEvent.setRegion("Download");
                                logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                                Loggly.logIfEnabled(logglyEvent);
                            }

                            // Unavailable media produces neither an item update nor a log event.
                            @Override
                            public void onMediaNotAvailable(String url, StreamResponse streamResponse, Response response, String dataSource) {

                            }

                            // A non-empty blocked URL is copied into the media so the log shows
                            // it, and the item then gets a GEO_BLOCKED error. The VPN, access and
                            // concurrency handlers below follow the same order, each with its own
                            // error type.
                            @Override
                            public void onMediaGeoBlocked(String url, StreamResponse streamResponse, Response response, String dataSource) {
                                if (url != null && !url.isEmpty()) {
                                    mediaObj.setMediaUrl(url);
                                }
                                AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media GeoBlocked");
                                LogglyEvent logglyEvent = new LogglyEvent();
                                logglyEvent.setCategory("_content.download");
                                logglyEvent.setLabel("onMediaGeoBlocked");
                                logglyEvent.setFallbackErrorCode(ErrorCodes.PLAYBACK_GEORESTRICTED);
                                logglyEvent.setErrorMessage("Media GeoBlocked");
                                logglyEvent.setDataSource(mediaObj);
                                logglyEvent.setPlaybackSession(streamResponse);
                                logglyEvent.setRegion("Download");
                                logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                                Loggly.logIfEnabled(logglyEvent);
                                Logger.e("DownloadHelper# onMediaGeoBlocked: " + url);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.GEO_BLOCKED, true, new Exception()), true);
                            }

                            // The log uses the PLAYER_VPN_BLOCKED fallback code while analytics
                            // still gets the generic download code; the item gets VPN_BLOCKED.
                            @Override
                            public void onMediaVPNBlocked(String url, StreamResponse streamResponse, Response response, String dataSource) {
                                if (url != null && !url.isEmpty()) {
                                    mediaObj.setMediaUrl(url);
                                }
                                AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media VPNBlocked");
                                LogglyEvent logglyEvent = new LogglyEvent();
                                logglyEvent.setCategory("_content.download");
                                logglyEvent.setLabel("onMediaVPNBlocked");
                                logglyEvent.setFallbackErrorCode(ErrorCodes.PLAYER_VPN_BLOCKED);
                                logglyEvent.setErrorMessage("Media VPNBlocked");
                                logglyEvent.setDataSource(mediaObj);
                                logglyEvent.setPlaybackSession(streamResponse);
                                logglyEvent.setRegion("Download");
                                logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                                Loggly.logIfEnabled(logglyEvent);
                                Logger.e("DownloadHelper# onMediaVPNBlocked: " + url);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.VPN_BLOCKED, true, new Exception()), true);
                            }

                            // Access denial maps to the ENTITLEMENT error, the same type used when
                            // no token comes back.
                            @Override
                            public void onMediaAccessDenied(String url, StreamResponse streamResponse, Response response, String dataSource) {
                                if (url != null && !url.isEmpty()) {
                                    mediaObj.setMediaUrl(url);
                                }
                                AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media Access Denied");
                                LogglyEvent logglyEvent = new LogglyEvent();
                                logglyEvent.setCategory("_content.download");
                                logglyEvent.setLabel("onMediaAccessDenied");
                                logglyEvent.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                logglyEvent.setErrorMessage("Media Access Denied");
                                logglyEvent.setDataSource(mediaObj);
                                logglyEvent.setPlaybackSession(streamResponse);
                                logglyEvent.setRegion("Download");
                                logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                                Loggly.logIfEnabled(logglyEvent);
                                Logger.e("DownloadHelper# onMediaAccessDenied: " + url);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.ENTITLEMENT, true, new Exception()), true);
                            }

                            // A concurrency refusal from the stream request ends like the release
                            // refusal above, with a CONCURRENCY error on the item.
                            @Override
                            public void onConcurrencyLimitViolated(String url, StreamResponse streamResponse, Response response, String dataSource) {
                                if (url != null && !url.isEmpty()) {
                                    mediaObj.setMediaUrl(url);
                                }
                                AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Concurrency Error");
                                LogglyEvent logglyEvent = new LogglyEvent();
                                logglyEvent.setCategory("_content.download");
                                logglyEvent.setLabel("onConcurrencyLimitViolated");
                                logglyEvent.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                logglyEvent.setErrorMessage("Concurrency Error");
                                logglyEvent.setDataSource(mediaObj);
                                logglyEvent.setPlaybackSession(streamResponse);
                                logglyEvent.setRegion("Concurrency");
                                logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                                Loggly.logIfEnabled(logglyEvent);
                                Logger.e("DownloadHelper# onConcurrencyLimitViolated: " + url);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.CONCURRENCY, true, new Exception()), true);
                            }

                            // Handled as geo blocking: GEO_BLOCKED on the item and the
                            // geo-restricted fallback code, with the message placed in quality
                            // rather than in the error message field.
                            @Override
                            public void onConcurrencyGEOBlocked(String url, StreamResponse streamResponse, Response response, String dataSource) {
                                if (url != null && !url.isEmpty()) {
                                    mediaObj.setMediaUrl(url);
                                }
                                AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media GeoBlocked");
                                LogglyEvent logglyEvent = new LogglyEvent();
                                logglyEvent.setCategory("_content.download");
                                logglyEvent.setDataSource(mediaObj);
                                logglyEvent.setRegion("Download");
                                logglyEvent.setFallbackErrorCode(ErrorCodes.PLAYBACK_GEORESTRICTED);
                                logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                                logglyEvent.setLabel("onMediaGeoBlocked");
                                logglyEvent.setQuality("Media GeoBlocked");
                                logglyEvent.setPlaybackSession(streamResponse);
                                Loggly.logIfEnabled(logglyEvent);
                                Logger.e("DownloadHelper# onMediaGeoBlocked: " + url);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.GEO_BLOCKED, true, new Exception()), true);
                            }
                        });
                    } else {
                        // No refreshed token: the content cannot be fetched for download
                        AnalyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media Access Denied");
                        LogglyEvent event = new LogglyEvent();
                        event.setCategory("_content.download");
                        event.setLabel("onMediaAccessDenied");
                        event.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                        event.setErrorMessage("Media Access Denied");
                        event.setDataSource(mediaObj);
                        event.setRegion("Download");
                        event.setState(Loggly.LogglyLevel.ERROR);
                        Loggly.logIfEnabled(event);
                        getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.ENTITLEMENT, true, new Exception()), true);
                    }
                });
            }

            // Product and access callbacks belong to the details interface but are left empty
            // here, so they do nothing during download preparation.
            @Override
            public void onProductListAvailable(List<Product> planList, List<Product> voucherList) {
            }

            @Override
            public void onProductListEmpty() {
            }

            // Logging sits in its own try, so the GENERIC error update below still runs if
            // building or sending the event throws.
            @Override
            public void onMediaDetailsFailed(Response errorResponse, String jsonPayload) {
                try {
                    LogglyEvent event = new LogglyEvent();
                    event.setCategory("_content.download");
                    event.setLabel("onMediaDetailsFailed");
                    event.setFallbackErrorCode(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                    event.setErrorMessage(jsonPayload);
                    event.setDataSource(mediaObj);
                    event.setRegion("Download");
                    event.setState(Loggly.LogglyLevel.ERROR);
                    Loggly.logIfEnabled(event);
                } catch (Exception ignore) {

                }
                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.GENERIC, true, new Exception()), true);
            }

            @Override
            public void onMediaAccessCheck(boolean hasAccess, boolean isRegionRestricted, boolean isVpnAllowed) {
            }
        }, true);
    }

    /**
     * Logs the reason given for a remove-all as a DEBUG event, but only once the shared manager
     * exists; the manager passed in is not used.
     */
    @Override
    public void removeAllDownload(@Nullable DownloadManager downloadManager, String error) {
        try {
            if (sDownloadManger == null) {
                return;
            }
            LogglyEvent event = new LogglyEvent();
            event.setCategory("_content.download");
            event.setRegion("Download");
            event.setState(Loggly.LogglyLevel.DEBUG);
            event.setLabel("removeAllDownload");
            event.setQuality(error);
            Loggly.logIfEnabled(event);
        } catch (Exception ignore) {

        }
    }

    /**
     * Logs manager messages at DEBUG level, only for calls that name a download item. The message
     * goes into quality and any throwable's message into the error message; the item itself is not
     * attached.
     */
    @Override
    public void verboseLog(@Nullable DownloadManager downloadManager, @Nullable String message, @Nullable DownloadItem downloadItem, @Nullable Throwable throwable) {
        try {
            if (downloadItem == null) {
                return;
            }
            LogglyEvent event = new LogglyEvent();
            event.setCategory("_content.download");
            event.setRegion("Download");
            event.setState(Loggly.LogglyLevel.DEBUG);
            event.setLabel("verboseLog");
            event.setErrorMessage(throwable == null ? null : throwable.getMessage());
            event.setQuality(message);
            Loggly.logIfEnabled(event);
        } catch (Exception ignore) {

        }
    }

    /**
     * Logs a storage state change with the state as the label and the path as quality; this is
     * skipped until the shared manager exists.
     */
    @Override
    public void sdCardState(@Nullable DownloadManager downloadManager, String state, String path) {

        try {
            if (sDownloadManger == null) {
                return;
            }
            LogglyEvent event = new LogglyEvent();
            event.setCategory("_content.download");
            event.setRegion("Download");
            event.setState(Loggly.LogglyLevel.DEBUG);
            event.setLabel(state);
            event.setQuality(path);
            Loggly.logIfEnabled(event);
        } catch (Exception ignore) {

        }
    }

}
