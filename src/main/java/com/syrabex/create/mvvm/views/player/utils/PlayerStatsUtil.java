/*
 * Collects ExoPlayer playback statistics for one player and shows them in a stats view while
 * running. start() attaches a PlaybackStatsListener to the player and begins a one-second refresh
 * loop on a Handler. Each tick copies the listener's current stats into one shared PlayerStatsObj
 * and pushes that object to the view, if one is set. When the listener reports a finished session,
 * the same object is rendered as text, written to the app log and, when media is set, passed as a
 * debug event to Loggly.logIfEnabled. stop() detaches the listener and ends the loop.
 */
package com.syrabex.create.mvvm.views.player.utils;

import android.annotation.SuppressLint;
import android.os.Handler;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.PlaybackStats;
import androidx.media3.exoplayer.analytics.PlaybackStatsListener;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.mvvm.views.player.models.PlayerStatsObj;
import com.syrabex.create.mvvm.views.player.views.PlayerStatsView;
import com.syrabex.create.utils.Logger;

import app.media.MediaContent;

@SuppressLint("UnsafeOptInUsageError")
public class PlayerStatsUtil implements PlaybackStatsListener.Callback {
    private MediaContent mediaObj;
    private Exoplayer exoplayer;
    private Handler handler;
    private PlayerStatsObj playerStatsObj;
    private PlayerStatsView playerStatsView;
    // Refreshes the stats view once a second while running
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PlaybackStats stats = playbackStatsListener.getPlaybackStats();
            if (stats != null) {
                playerStatsObj.setPlaybackStats(exoplayer, stats);
            }
            if (playerStatsView != null) {
                playerStatsView.setPlayerStats(playerStatsObj);
            }
            // Clears any other queued copy before re-posting, so a second start() call still
            // leaves only one pending refresh.
            handler.removeCallbacks(mRunnable);
            handler.postDelayed(mRunnable, 1000);
        }
    };
    /**
     * Passing true keeps each session's event history; this object receives the finished-session
     * callback.
     */
    private PlaybackStatsListener playbackStatsListener = new PlaybackStatsListener(true, this);


    public PlayerStatsUtil(Exoplayer exoplayer) {
        this.exoplayer = exoplayer;
        // The no-argument Handler binds to the constructing thread's Looper, so the object must be
        // built on a thread that has one, and every refresh runs on that thread.
        this.handler = new Handler();
        playerStatsObj = new PlayerStatsObj();
    }

    @Override
    public void onPlaybackStatsReady(AnalyticsListener.EventTime eventTime, PlaybackStats playbackStats) {
        // Logs the snapshot held in playerStatsObj, last filled by the one-second tick, rather
        // than the stats passed in.
        String csvString = playerStatsObj.getPrettyString();
        Logger.e("PLayerStatsUtl: " + csvString);
        if (mediaObj != null) {
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setCategory("_content.playback");
            logglyEvent.setLevel(Loggly.LogglyLevel.DEBUG);
            logglyEvent.setDataSource(mediaObj);
            logglyEvent.setLabel("Debug");
            logglyEvent.getDetails().setLabel("onPlaybackStatsReady");
            logglyEvent.setSource("Player");
            logglyEvent.setMessage(csvString);
            Loggly.logIfEnabled(logglyEvent);
        }
    }

    public void setMediaObj(MediaContent mediaObj) {
        this.mediaObj = mediaObj;
        playerStatsObj.setMediaObj(mediaObj);
        if (playerStatsView != null) {
            playerStatsView.setPlayerStats(playerStatsObj);
        }
    }

    public void setStatsView(PlayerStatsView statsView) {
        this.playerStatsView = statsView;
    }

    public void start() {
        if (exoplayer != null && exoplayer.getPlayer() != null) {
            exoplayer.getPlayer().addAnalyticsListener(playbackStatsListener);
            // The first refresh comes one second after start; until then the view keeps its
            // earlier content.
            handler.postDelayed(mRunnable, 1000);
        }
    }

    public void stop() {
        // Any exception while detaching is swallowed, so stop() never throws to its caller.
        try {
            if (exoplayer != null && exoplayer.getPlayer() != null) {
                exoplayer.getPlayer().removeAnalyticsListener(playbackStatsListener);
            }
            handler.removeCallbacks(mRunnable);
        } catch (Exception e) {
            // no op
        }

    }
}
