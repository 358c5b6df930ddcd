/*
 * Collects playback stats for one media item and sends them as a log event when playback stops.
 * setPlayerLogglyStatsAndMediaObj fills the stats from the media item, resets the track history
 * and starts a one-second sampling loop on a Handler. Each tick appends a history entry whenever
 * the video bitrate changes, and stop ends the loop, sends the stats and drops them. The setup
 * call must come first, since stop and the loop use the handler, player and stats it sets.
 */
package com.syrabex.create.mvvm.views.player.utils;

import android.os.Handler;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;

import app.media.MediaContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerLogglyStatsUtil {
    private PlayerLogglyStats playerLogglyStats = null;
    private Handler handler;
    private MediaContent mMediaObj;
    private Exoplayer mExoplayer;
    /**
     * Bitrate of the last recorded entry; starting at 0 lets the first real format be recorded.
     */
    private int previousBitrate = 0;

    // samples the playing video format once per second
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing any queued copy before reposting keeps at most one pending run, so the loop
            // can't double up.
            handler.removeCallbacks(mRunnable);
            setHistoryTracks();
            handler.postDelayed(mRunnable, 1000);
        }
    };

    public void setHistoryTracks() {
        if (playerLogglyStats != null && playerLogglyStats.getTrackHistory() != null) {
            List<PlayerHistoryTrack> playerHistoryTrackList = playerLogglyStats.getTrackHistory();
            PlayerHistoryTrack playerHistoryTrack = new PlayerHistoryTrack();

            // Only a change of bitrate adds an entry: samples of 2000000, 2000000 and 4000000 add
            // two entries, at the first and third seconds.
            if (mExoplayer.getPlayer().getVideoFormat() != null &&
                    mExoplayer.getPlayer().getVideoFormat().bitrate != previousBitrate) {
                previousBitrate = mExoplayer.getPlayer().getVideoFormat().bitrate;
                playerHistoryTrack.setTimestamp(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                playerHistoryTrack.setBitrate(mExoplayer.getPlayer().getVideoFormat().bitrate);
                playerHistoryTrack.setHeight(mExoplayer.getPlayer().getVideoFormat().height);
                playerHistoryTrack.setWidth(mExoplayer.getPlayer().getVideoFormat().width);
                playerHistoryTrackList.add(playerHistoryTrack);
            }

        }
    }

    public void setPlayerLogglyStatsAndMediaObj(MediaContent mMediaObj, PlayerLogglyStats playerLogglyStatsObj, Exoplayer exoplayer) {
        // A Handler created with no Looper argument is tied to the calling thread, so the sampling
        // loop runs on that thread.
        handler = new Handler();
        this.mMediaObj = mMediaObj;
        String url = UrlUtil.constructStreamUrl(PlayerSize.Mode.FULLSCREEN, mMediaObj.getMediaUrl(), null, false, mMediaObj.isTrailer());
        mExoplayer = exoplayer;
        this.playerLogglyStats = playerLogglyStatsObj;

        // Both branches store the stream pid; only non-trailer media with a pid reports its
        // content id, and the rest report the series id.
        if (this.mMediaObj.getStream().getPid() != null && this.mMediaObj.getMediaType() != MediaItem.TYPE.TRAILER) {
            this.playerLogglyStats.setStreamId(mMediaObj.getStream().getPid());
            this.playerLogglyStats.setContentId(this.mMediaObj.getContentId());
        } else {
            this.playerLogglyStats.setStreamId(mMediaObj.getStream().getPid());
            this.playerLogglyStats.setContentId(this.mMediaObj.getSeriesId());
        }
        this.playerLogglyStats.setContentTitle(MediaContentUtil.Companion.getEnglishTitle(this.mMediaObj));
        this.playerLogglyStats.setUrl(url);
        this.playerLogglyStats.setTrackHistory(new ArrayList<>());
        this.playerLogglyStats.setType(this.mMediaObj.getTypeName());
        // Without a saved default quality the starting quality is the auto key.
        this.playerLogglyStats.setStartingQuality(new AppPreferences().getPlayerCurrentDefaultQuality() != null ? new AppPreferences().getPlayerCurrentDefaultQuality() : Track.getKeyAuto());
        handler.postDelayed(mRunnable, 1000);
    }

    public void stop() {
        // Stops sampling before sending so no new entry is added to the stats being logged.
        handler.removeCallbacks(mRunnable);
        playerLogglyStats.setPlayer_event("stop");
        LogglyEvent event = new LogglyEvent();
        event.setDataSource(mMediaObj);
        event.setNetwork("stop");
        event.setEventName("_content.playback");
        event.setState(Loggly.LogglyLevel.INFO);
        event.setPlayerStats(playerLogglyStats);
        event.setRegion("Player");
        Loggly.logIfEnabled(event);
        // Clearing the stats makes any later sampling tick a no-op.
        playerLogglyStats = null;
    }
}
