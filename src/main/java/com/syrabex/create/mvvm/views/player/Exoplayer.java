package com.syrabex.create.mvvm.views.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.PageConfig;
import com.syrabex.create.models.TextBlock;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.ads.PlayerAdsManager;
import com.syrabex.create.mvvm.views.player.ads.callbacks.AdsDataInterface;
import com.syrabex.create.mvvm.views.player.ads.model.AdConfig;
import com.syrabex.create.mvvm.views.player.ads.model.AdConfigKtKt;
import com.syrabex.create.mvvm.views.player.ads.model.AdTypeKtKt;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.player.ads.view.AdDisplayScreen;
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.utils.PlayerLogglyStatsUtil;
import com.syrabex.create.mvvm.views.player.utils.PlayerStatsUtil;
import com.syrabex.create.mvvm.views.player.views.ImaAdsData;
import com.syrabex.create.mvvm.views.player.views.PlayerStatsView;
import com.syrabex.create.rest.models.LicenseInfo;
import com.syrabex.create.rest.models.StreamSource;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.DownloadItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.MediaContent;
import kotlin.Unit;
import widevine.WidevineDrmCallback;

/**
 * The player behind PlayerFragment: one ExoPlayer for one media item, built when initPlayer runs.
 * Online items play their stream (Widevine-protected streams get their licence through
 * WidevineDrmCallback); offline items play from the download cache. Where the configuration has
 * an advertisement feature, online items carry the ad tag PlayerAdsManager builds, and its IMA ads
 * loader inserts the ads in the ad container. State, error, timeline and ad changes go to the
 * listeners.
 */
@SuppressLint("UnsafeOptInUsageError")
public class Exoplayer implements Player.Listener, AnalyticsListener {

    /**
     * What PlayerFragment hears from the player.
     */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState, long playerStartPosition);

        void onError(ExoPlaybackException e, String errorMessageMediaSourceEventListener);

        void onTimeLineChanged();

        void onAdEventChanged(AdEvent.AdEventType adEvent);
    }

    private final Context context;
    private final MediaContent mediaObj;
    private final PlayerSize.Mode sizeMode;
    private final List<Listener> listeners = new ArrayList<>();
    private final DefaultBandwidthMeter bandwidthMeter;
    private VideoPlayerConfigUtil videoPlayerConfigUtil = new VideoPlayerConfigUtil(null);
    private ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private TrackHelper trackHelper;
    private PlayerView playerView;
    private AdDisplayScreen adsContainer;
    private PlayerStatsView statsView;
    private PlayerStatsUtil playerStatsUtil;
    private PlayerLogglyStatsUtil playerLogglyStatsUtil;
    private boolean isAutoTrailer;
    private long playerStartPosition;
    private String lastLoadError = "";
    private String errorCode;
    private ExoPlaybackException errorException;

    public Exoplayer(Context context, MediaContent mediaObj, PlayerSize.Mode sizeMode) {
        this.context = context.getApplicationContext();
        this.mediaObj = mediaObj;
        this.sizeMode = sizeMode;
        this.bandwidthMeter = new DefaultBandwidthMeter.Builder(this.context).build();
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setAdsContainer(AdDisplayScreen adsContainer) {
        this.adsContainer = adsContainer;
    }

    public void setIsAutoTrailer(boolean isAutoTrailer) {
        this.isAutoTrailer = isAutoTrailer;
    }

    /**
     * The stats collector exists only in debug mode; the stats view shows what it gathers.
     */
    public void setPlayerStatsUtil(boolean enabled) {
        playerStatsUtil = enabled ? new PlayerStatsUtil(this) : null;
        if (playerStatsUtil != null) {
            playerStatsUtil.setStatsView(statsView);
        }
    }

    public void setStatsView(PlayerStatsView statsView) {
        this.statsView = statsView;
        if (playerStatsUtil != null) {
            playerStatsUtil.setStatsView(statsView);
        }
    }

    /**
     * The additional configuration's "exoplayer" object tunes buffering; null or malformed JSON
     * keeps the defaults.
     */
    public void setVideoPlayerConfig(String additionalConfiguration) {
        videoPlayerConfigUtil = new VideoPlayerConfigUtil(additionalConfiguration);
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
        if (playerView != null) {
            playerView.setPlayer(player);
        }
    }

    /**
     * Builds the player for the media item and prepares it at savedPosition. Playback starts when
     * playWhenReady is set. currentTime and maxResumePercent are the caller's clock and resume
     * limit at the time of the request; the resume decision has already been made by the caller.
     */
    public void initPlayer(PlayerView playerView, long savedPosition, long currentTime, int maxResumePercent) {
        release();
        trackSelector = new DefaultTrackSelector(context);
        player = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(videoPlayerConfigUtil.loadVideoPlayerControl())
                .setBandwidthMeter(bandwidthMeter)
                .build();
        player.addListener(this);
        player.addAnalyticsListener(this);
        trackHelper = TrackHelper.getInstance(player, trackSelector);
        trackHelper.setVideoPlayerConfiguration(videoPlayerConfigUtil.getVideoPlayerConfiguration());
        setPlayerView(playerView);

        createAdsManager();
        MediaSource mediaSource = buildMediaSource();
        if (mediaSource == null) {
            return;
        }
        if (adsManager != null && adsManager.getAdsLoader() != null) {
            adsManager.getAdsLoader().setPlayer(player);
        }
        playerStartPosition = Math.max(0L, savedPosition);
        player.setMediaSource(mediaSource, playerStartPosition);
        player.prepare();
        if (playerStatsUtil != null) {
            playerStatsUtil.setMediaObj(mediaObj);
            playerStatsUtil.start();
        }
    }

    @Nullable
    private MediaSource buildMediaSource() {
        if (mediaObj == null) {
            return null;
        }
        if (mediaObj.isOfflineMedia()) {
            DownloadManager downloadManager = DownloadManager.getInstance(context);
            DownloadItem item = downloadManager.getDownload(MediaContentUtil.Companion.getAccountId(), mediaObj.getContentId());
            return downloadManager.getDownloadedMediaSource(item);
        }
        StreamSource stream = mediaObj.getStream();
        if (stream == null || stream.getSrc() == null) {
            return null;
        }
        MediaItem.Builder itemBuilder = new MediaItem.Builder()
                .setUri(Uri.parse(stream.getSrc()))
                .setMimeType(mimeType(stream.getType()));
        boolean withAds = adsManager != null && adsManager.getAdsLoader() != null && adsContainer != null;
        if (withAds) {
            itemBuilder.setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(adsManager.getAdTagUrl())).build());
        }
        MediaItem mediaItem = itemBuilder.build();
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, context.getPackageName()))
                .setAllowCrossProtocolRedirects(true);
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(context).setDataSourceFactory(httpFactory);
        if (withAds) {
            factory.setLocalAdInsertionComponents(adsConfiguration -> adsManager.getAdsLoader(), adsContainer);
        }
        LicenseInfo drm = stream.getDrm();
        if (!stream.isDrmFree() && drm != null) {
            DrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(new WidevineDrmCallback(drm.getLicenceUrl(), drm.getReleasePid(), httpFactory, new HashMap<>()));
            factory.setDrmSessionManagerProvider(item -> drmSessionManager);
        }
        return factory.createMediaSource(mediaItem);
    }

    /**
     * The stream types that PlaybackHelper.isFormatSupported accepts; mp4 and mp3 play as
     * progressive files.
     */
    @Nullable
    private static String mimeType(String type) {
        if ("mpd".equalsIgnoreCase(type)) {
            return MimeTypes.APPLICATION_MPD;
        }
        if ("m3u8".equalsIgnoreCase(type)) {
            return MimeTypes.APPLICATION_M3U8;
        }
        return null;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public boolean getPlayWhenReady() {
        return player != null && player.getPlayWhenReady();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void play() {
        setPlayWhenReady(true);
    }

    /**
     * A player that does not exist yet counts as paused.
     */
    public boolean isPaused() {
        return player == null || !player.getPlayWhenReady();
    }

    public int getPlaybackState() {
        return player != null ? player.getPlaybackState() : Player.STATE_IDLE;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    /**
     * 0 while the duration is unknown.
     */
    public long getDuration() {
        if (player == null || player.getDuration() == C.TIME_UNSET) {
            return 0L;
        }
        return player.getDuration();
    }

    public long getPlayerStartPosition() {
        return playerStartPosition;
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public boolean isLinearStream() {
        return player != null && player.isCurrentMediaItemLive();
    }

    public void seekToLiveEdge() {
        if (player != null) {
            player.seekToDefaultPosition();
        }
    }

    public void setMute(boolean mute) {
        if (player != null) {
            player.setVolume(mute ? 0f : 1f);
        }
    }

    public DefaultBandwidthMeter getBandWidthMeter() {
        return bandwidthMeter;
    }

    @Nullable
    public TrackInfo getTrackInfo(TrackInfo.Type type) {
        if (trackHelper == null || type == null) {
            return null;
        }
        switch (type) {
            case QUALITY:
                return trackHelper.getVideoQualityInfo();
            case AUDIO_LANGUAGE:
                return trackHelper.getAudioInfo();
            case SUBTITLE_LANGUAGE:
                return trackHelper.getSubtitleInfo();
            default:
                return null;
        }
    }

    @Nullable
    public Track getCurrentTrack(TrackInfo.Type type, boolean returnCurrentTrackIfAuto) {
        return trackHelper != null ? trackHelper.getCurrentTrack(type, returnCurrentTrackIfAuto) : null;
    }

    public void setTrack(Track track, TrackInfo.Type type) {
        if (trackHelper == null || track == null || type == null) {
            return;
        }
        switch (type) {
            case QUALITY:
                trackHelper.selectVideoTrack(track, track.getText());
                break;
            case AUDIO_LANGUAGE:
                trackHelper.selectAudioTrack(track, track.getText());
                break;
            case SUBTITLE_LANGUAGE:
                trackHelper.selectSubtitleTrack(track, track.getText());
                break;
            default:
                break;
        }
    }

    @Nullable
    public Format getCurrentTrackFormat(int trackType) {
        return trackHelper != null ? trackHelper.getCurrentTrackFormat(trackType) : null;
    }

    /**
     * The label of the subtitle track in use, or "off" when none is.
     */
    public String getCurrentSubtitle() {
        Track track = getCurrentTrack(TrackInfo.Type.SUBTITLE_LANGUAGE, false);
        return track != null && track.getText() != null ? track.getText() : "off";
    }

    /**
     * While the player plays an ad: the ad the last ad event named, with the ad groups of the
     * current period (their times, and which have played). Otherwise null.
     */
    @Nullable
    public ImaAdsData getCurrentAdData() {
        if (player == null || !player.isPlayingAd() || currentAd == null) {
            return null;
        }
        Timeline.Period period = player.getCurrentTimeline().getPeriod(player.getCurrentPeriodIndex(), new Timeline.Period());
        int count = period.getAdGroupCount();
        long[] times = new long[count];
        boolean[] played = new boolean[count];
        for (int i = 0; i < count; i++) {
            times[i] = Util.usToMs(period.getAdGroupTimeUs(i));
            played[i] = period.hasPlayedAdGroup(i);
        }
        return new ImaAdsData(currentAd, times, played, count);
    }

    public void skipAd() {
        if (adsManager != null && adsManager.getAdsLoader() != null) {
            adsManager.getAdsLoader().skipAd();
        }
    }

    /**
     * Kept with the player for the stats and error reports made about this session.
     */
    public void setErrorCode(String errorCode, ExoPlaybackException exception) {
        this.errorCode = errorCode;
        this.errorException = exception;
    }

    public void setPlayerLogglyStatsUtil(MediaContent mediaObj, PlayerLogglyStats playerLogglyStats) {
        stopPlayerLogglyStats();
        playerLogglyStatsUtil = new PlayerLogglyStatsUtil();
        playerLogglyStatsUtil.setPlayerLogglyStatsAndMediaObj(mediaObj, playerLogglyStats, this);
    }

    public void stopPlayerLogglyStats() {
        if (playerLogglyStatsUtil != null) {
            playerLogglyStatsUtil.stop();
            playerLogglyStatsUtil = null;
        }
    }

    public void release() {
        if (playerStatsUtil != null) {
            playerStatsUtil.stop();
        }
        stopPlayerLogglyStats();
        if (trackHelper != null) {
            trackHelper.release();
            trackHelper = null;
        }
        if (adsManager != null) {
            adsManager.release();
            adsManager = null;
        }
        if (player != null) {
            player.removeListener(this);
            player.removeAnalyticsListener(this);
            if (playerView != null) {
                playerView.setPlayer(null);
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        notifyStateChanged();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        if (player == null) {
            return;
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(player.getPlayWhenReady(), player.getPlaybackState(), playerStartPosition);
        }
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onTimeLineChanged();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        ExoPlaybackException exception = error instanceof ExoPlaybackException
                ? (ExoPlaybackException) error
                : ExoPlaybackException.createForUnexpected(new RuntimeException(error), error.errorCode);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onError(exception, lastLoadError);
        }
    }

    /**
     * The last load failure's message goes with the next player error.
     */
    @Override
    public void onLoadError(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {
        lastLoadError = loadEventInfo.uri + " " + error.getMessage();
    }

    private PlayerAdsManager adsManager;
    private com.google.ads.interactivemedia.v3.api.Ad currentAd;

    /**
     * The ads manager for an online item, from the configuration's advertisement feature (its ad
     * types and its advertisement data: base URL, customer id, network id and ad parameters). Ad
     * events go to the listeners. Without the feature, or offline, there is none.
     */
    private void createAdsManager() {
        PageConfig advertisement = ContentfulUtil.Companion.getFeatureAdvertisement();
        TextBlock data = advertisement == null ? null : advertisement.getLabels();
        if (data == null || mediaObj == null || mediaObj.isOfflineMedia()) {
            return;
        }
        String baseUrl = data.getSubtitle() == null || data.getSubtitle().isEmpty() ? null : data.getSubtitle();
        AdConfig config = new AdConfig(baseUrl, data.getDescription(), data.getCaption(),
                data.getTitle() == null ? null : AdConfigKtKt.toAdParams(data.getTitle()), false, "");
        adsManager = new PlayerAdsManager.Builder(context)
                .setAdConfig(config)
                .setAdType(AdTypeKtKt.toAdType(advertisement.getPageId()))
                .setAdsDataInterface(new MediaAdsData())
                .setEventListener(adEvent -> {
                    if (adEvent.getAd() != null) {
                        currentAd = adEvent.getAd();
                    }
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onAdEventChanged(adEvent.getType());
                    }
                    return Unit.INSTANCE;
                })
                .build();
        adsManager.createAdsLoader();
    }

    /** What the ad tag says about the item being played, its viewer and this device. */
    private class MediaAdsData implements AdsDataInterface {
        private final AppPreferences preferences = new AppPreferences();

        @Override
        public String getAppLanguage() {
            return preferences.getLanguage();
        }

        @Override
        public String getAssetType() {
            return mediaObj.getMediaType() == null ? null : mediaObj.getMediaType().name().toLowerCase(java.util.Locale.ROOT);
        }

        @Override
        public String getContentId() {
            return mediaObj.getContentId();
        }

        @Override
        public String getDeviceId() {
            return preferences.getDeviceId();
        }

        @Override
        public String getDeviceType() {
            return CreateApp.getInstance().isTablet() ? "tablet" : "phone";
        }

        @Override
        public String getDurationType() {
            return null;
        }

        @Override
        public String getPlatform() {
            return "android";
        }

        @Override
        public String getPlatformOS() {
            return "android";
        }

        @Override
        public String getStreamMode() {
            return null;
        }

        @Override
        public String getStreamType() {
            return mediaObj.isLiveType() ? "live" : "vod";
        }

        @Override
        public String getUserId() {
            return preferences.getUserId();
        }

        @Override
        public String getUserType() {
            return preferences.getSubscriptionStatus();
        }

        @Override
        public String getVideoDuration() {
            return String.valueOf(mediaObj.getDuration() / 1000);
        }
    }
}
