/*
 * Collects playback diagnostics for one player session into a printable report. setMediaObj fills
 * an ordered key/value map with content, stream, DRM and filmstrip details and decides whether
 * playback is online or from local storage. setPlaybackStats copies counters from a media3
 * PlaybackStats snapshot, plus live player, bandwidth and network state, into public fields and
 * keeps the snapshot for its error histories. getPrettyString then joins the map entries and those
 * fields into one comma-and-newline separated text, so anything not yet set prints as null or
 * zero.
 */
package com.syrabex.create.mvvm.views.player.models;

import android.annotation.SuppressLint;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.PlaybackStats;

import app.media.MediaContent;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.rest.models.LicenseInfo;
import com.syrabex.create.rest.models.StreamSource;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.network.DownloadNetworkHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Suppresses the lint check that flags media3 APIs marked unstable, such as PlaybackStats and the
 * analytics types used below.
 */
@SuppressLint("UnsafeOptInUsageError")
public class PlayerStatsObj {

    /**
     * This is 2^20, so getMbps divides by 1,048,576 rather than 1,000,000; for example 5,000,000
     * bps prints as "4.768Mbps".
     */
    public static final int BIT_TO_MEGA_BIT = 1048576;
    /**
     * LinkedHashMap keeps insertion order, so the report lists the version first and then the keys
     * in the order setMediaObj puts them; putting "Filmstrip URL" a second time replaces the value
     * but keeps its original position.
     */
    private HashMap<String, String> moreInfoMap = new LinkedHashMap<>();

    /**
     * These public fields are only filled by setPlaybackStats and keep their default null or zero
     * until it is called with non-null stats.
     */
    public String networkStatus;
    public int currentBandwidth;
    public int fatalErrorCount;
    public int nonFatalErrorCount;
    public long totalDroppedFrames;
    public float droppedFramesRate;
    public int bufferedPercentage;
    public long totalBufferedDuration;
    public float rebufferRate;
    public int meanVideoFormatBitrate;

    /**
     * Set only by setMediaObj, to "Online" or to the storage location of a download.
     */
    public String playbackSource;
    public String playerState;

    public String videoTrackInfo;
    public String audioTrackInfo;
    public String textTrackInfo;
    public String trackHistory;

    /**
     * Kept so getPrettyString can walk the fatal and non-fatal error histories; it stays null
     * until setPlaybackStats receives a non-null snapshot.
     */
    private PlaybackStats playbackStats;

    /**
     * Puts the version entry first so it heads the report, and reads the screen size once at
     * construction.
     */
    public PlayerStatsObj() {
        moreInfoMap.put("Exoplayer Version", "1.7.1");
        this.deviceWidth = DisplayUtil.getScreenWidth(null);
        this.deviceHeight = DisplayUtil.getScreenHeight(null);
    }

    public HashMap<String, String> getMoreInfoMap() {
        return moreInfoMap;
    }

    /**
     * STATE_READY is split by getPlayWhenReady into "PLAYING" or "PAUSED"; any other state value
     * maps to "UNKNOWN".
     */
    private String getExoplayerState(Exoplayer exoplayer) {
        String stateString;
        switch (exoplayer.getPlaybackState()) {
            case Player.STATE_IDLE:
                stateString = "IDLE";
                break;
            case Player.STATE_BUFFERING:
                stateString = "BUFFERING";
                break;
            case Player.STATE_READY:
                stateString = exoplayer.getPlayWhenReady() ? "PLAYING" : "PAUSED";
                break;
            case Player.STATE_ENDED:
                stateString = "ENDED";
                break;
            default:
                stateString = "UNKNOWN";
                break;
        }
        return stateString;
    }

    /**
     * Locale.ENGLISH keeps the decimal separator a dot on every device locale, and the value is
     * rounded to three decimals.
     */
    public static String getMbps(int bps) {
        return String.format(Locale.ENGLISH, "%.3fMbps", ((float) bps / BIT_TO_MEGA_BIT));
    }

    /**
     * Nothing is recorded when the media or its media id is null; otherwise earlier entries for
     * the same keys are overwritten.
     */
    public void setMediaObj(MediaContent mediaObj) {
        if (mediaObj == null || mediaObj.getMediaId() == null) {
            return;
        }

        moreInfoMap.put("Content ID", "" + mediaObj.getContentId());
        moreInfoMap.put("Content Title", "" + mediaObj.getDisplayTitleOrSeriesTitle());
        moreInfoMap.put("Release URL", "" + UrlUtil.constructStreamUrl(PlayerSize.Mode.FULLSCREEN, mediaObj.getMediaUrl(), null, false, mediaObj.isTrailer()));
        StreamSource stream = mediaObj.getStream();
        if (stream != null) {
            moreInfoMap.put("Stream ID", "" + stream.getId());
            moreInfoMap.put("Stream URL", "" + stream.getSrc());
            LicenseInfo drm = stream.getDrm();
            if (drm != null) {
                moreInfoMap.put("DRM provider", "Widevine");
                moreInfoMap.put("License URL", "" + drm.getSanitizedLicenceUrl());
            }
        }

        moreInfoMap.put("Filmstrip URL", "" + mediaObj.getThumbnailUrl());
        // For offline media with no account id or no download record, playbackSource is left
        // unchanged, so it keeps any earlier value or null.
        if (mediaObj.isOfflineMedia()) {
            if (MediaContentUtil.Companion.getAccountId() != null) {
                DownloadItem download = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), mediaObj.getMediaId());
                if (download != null) {
                    playbackSource = download.getSdcard() ? "SD Card" : "Internal Storage";
                    // A local trick-play file, when present, replaces the remote thumbnail URL
                    // stored just above.
                    if (download.getTrickPlayLocalUri() != null) {
                        moreInfoMap.put("Filmstrip URL", "" + download.getTrickPlayLocalUri());
                    }
                }
            }
        } else {
            playbackSource = "Online";
        }
    }

    /**
     * Map entries come first, then the fixed fields in a set order, then the two error histories,
     * each wrapped in braces.
     */
    public String getPrettyString() {
        StringBuilder logString = new StringBuilder();
        for (String key : moreInfoMap.keySet()) {
            logString.append(key).append(":").append(moreInfoMap.get(key)).append(",\n");
        }
        logString.append("networkStatus:").append(networkStatus).append(",\n");
        logString.append("playbackSource:").append(playbackSource).append(",\n");
        logString.append("playerState:").append(playerState).append(",\n");
        logString.append("videoTrackInfo:").append(videoTrackInfo).append(",\n");
        logString.append("audioTrackInfo:").append(audioTrackInfo).append(",\n");
        logString.append("textTrackInfo:").append(textTrackInfo).append(",\n");
        logString.append("CurrentBandwidth:").append(getMbps(currentBandwidth)).append(",\n");
        logString.append("videoTrackHistory:").append(trackHistory).append(",\n");
        logString.append("nonFatalErrorCount:").append(nonFatalErrorCount).append(",\n");
        logString.append("fatalErrorCount:").append(fatalErrorCount).append(",\n");
        logString.append("totalDroppedFrames:").append(totalDroppedFrames).append("fps,\n");
        logString.append("droppedFramesRate:").append(droppedFramesRate).append(",\n");
        logString.append("rebufferRate:").append(rebufferRate).append(",\n");
        logString.append("meanVideoFormatBitrate:").append(getMbps(meanVideoFormatBitrate)).append(",\n");
        logString.append("bufferedPercentage:").append(bufferedPercentage).append(",\n");
        logString.append("deviceWidth:").append(deviceWidth).append(",\n");
        logString.append("deviceHeight:").append(deviceHeight).append(",\n");
        logString.append("totalBufferedDuration:").append(totalBufferedDuration).append("s,\n");
        logString.append("nonFatalErrorHistory: {");
        // Without a stored snapshot the history section prints as empty braces.
        if (playbackStats != null) {
            for (PlaybackStats.EventTimeAndException event : playbackStats.nonFatalErrorHistory) {
                logString.append(event.eventTime).append(":").append(event.exception.getMessage()).append(",\n");
            }
        }
        logString.append("},\n");
        logString.append("fatalErrorHistory: {");
        if (playbackStats != null) {
            for (PlaybackStats.EventTimeAndException event : playbackStats.fatalErrorHistory) {
                logString.append(event.eventTime).append(":").append(event.exception.getMessage()).append(",\n");
            }
        }
        logString.append("}");

        return logString.toString();
    }

    /**
     * Filled once by the constructor from DisplayUtil.
     */
    public int deviceWidth, deviceHeight;

    /**
     * A null snapshot returns at once and leaves every field, including the stored snapshot, as it
     * was.
     */
    public void setPlaybackStats(Exoplayer player, PlaybackStats playbackStats) {
        if (playbackStats == null) {
            return;
        }

        this.playbackStats = playbackStats;
        // The bandwidth meter's estimate is a long; the cast to int keeps only the low 32 bits, so
        // an estimate above Integer.MAX_VALUE would wrap.
        this.currentBandwidth = (int) player.getBandWidthMeter().getBitrateEstimate();

        this.fatalErrorCount = playbackStats.fatalErrorCount;
        this.nonFatalErrorCount = playbackStats.nonFatalErrorCount;
        this.totalDroppedFrames = playbackStats.totalDroppedFrames;
        this.droppedFramesRate = playbackStats.getDroppedFramesRate();
        this.rebufferRate = playbackStats.getRebufferRate();
        this.meanVideoFormatBitrate = playbackStats.getMeanVideoFormatBitrate();
        this.playerState = getExoplayerState(player);
        // Shows the current subtitle language, or "None" when no text track format is selected.
        Format textTrackFormat = player.getCurrentTrackFormat(C.TRACK_TYPE_TEXT);
        if (textTrackFormat != null) {
            this.textTrackInfo = textTrackFormat.language;
        } else {
            this.textTrackInfo = "None";
        }

        // Buffering values are only refreshed when the wrapped player exists; otherwise the
        // previous values remain.
        if (player.getPlayer() != null) {
            this.bufferedPercentage = player.getPlayer().getBufferedPercentage();
            this.totalBufferedDuration = player.getPlayer().getTotalBufferedDuration();
        }
        this.networkStatus = DownloadNetworkHelper.getCurrentNetwork(CreateApp.getInstance()).toString();
        // An empty video format history leaves trackHistory and videoTrackInfo unchanged.
        if (playbackStats.videoFormatHistory.size() > 0) {
            List<PlaybackStats.EventTimeAndFormat> videoFormatHistory = playbackStats.videoFormatHistory;
            PlaybackStats.EventTimeAndFormat lastVideoTrack = videoFormatHistory.get(videoFormatHistory.size() - 1);
            StringBuilder trackInfo = new StringBuilder();
            // Entries whose format is null are skipped, so trackHistory can be an empty string;
            // each kept entry starts with "<br>", then real time in ms, size and bitrate.
            for (PlaybackStats.EventTimeAndFormat pkt : playbackStats.videoFormatHistory) {
                if (pkt.format != null) {
                    trackInfo.append("<br>").append(pkt.eventTime.realtimeMs)
                            .append(" ").append(pkt.format.width).append("x")
                            .append(pkt.format.height).append(" | ")
                            .append(getMbps(pkt.format.bitrate));
                }
            }
            this.trackHistory = trackInfo.toString();

            if (lastVideoTrack.format != null) {
                this.videoTrackInfo = lastVideoTrack.format.width + "x" + lastVideoTrack.format.height + "@" + lastVideoTrack.format.frameRate + "fps, Bitrate: " + getMbps(lastVideoTrack.format.bitrate);
            }
        }

        // Only the most recent audio format is reported, as language plus bitrate; a null format
        // leaves audioTrackInfo unchanged.
        if (playbackStats.audioFormatHistory.size() > 0) {
            PlaybackStats.EventTimeAndFormat lastAudioTrack = playbackStats.audioFormatHistory.get(playbackStats.audioFormatHistory.size() - 1);
            if (lastAudioTrack.format != null) {
                this.audioTrackInfo = lastAudioTrack.format.language + ", Bitrate: " + getMbps(lastAudioTrack.format.bitrate);
            }
        }
    }
}
