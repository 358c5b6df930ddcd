/*
 * Shows a playback statistics panel built from a stats object, rendered as HTML bold key/value
 * lines in three text views. setPlayerStats keeps the latest object but redraws only while the
 * panel is visible, so updates received while hidden are not rendered until a later call. Layout
 * buttons open and close a more-info sub-panel and copy the object's pretty string to the
 * clipboard. onBackPressed closes the sub-panel first and the whole panel second.
 */
package com.syrabex.create.mvvm.views.player.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.player.models.PlayerStatsObj;
import com.quanenia.dcn.R;

import java.util.HashMap;

public class PlayerStatsView extends ConstraintLayout {

    private PlayerStatsObj playerStatsObj;
    private View moreInfoLayout;
    private TextView moreInfoTextView;
    private TextView statsTracksTextView;
    private TextView statsPlaybackTextView;

    public PlayerStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public PlayerStatsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Any exception is swallowed, including a null stats object when copy is pressed before the
     * first setPlayerStats call.
     */
    private void copyStats() {
        try {
            // Uses the application instance for the clipboard service; the toast still uses this
            // view's context.
            ClipboardManager clipboardManager = (ClipboardManager) CreateApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", playerStatsObj.getPrettyString()));
                Toast.makeText(getContext(), "Stats copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * Produces one HTML line, e.g. key Audio and value aac give a bold Audio, then ": aac<br>".
     * Key and value are inserted without escaping.
     */
    private String getKeyValuePair(String key, String value) {
        return "<b>" + key + "</b>: " + value + "<br>";
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_stats, this, true);

        moreInfoLayout = findViewById(R.id.statsMoreLayout);
        moreInfoTextView = findViewById(R.id.moreInfoTextView);
        statsTracksTextView = findViewById(R.id.statsTracks);
        statsPlaybackTextView = findViewById(R.id.statsPlayback);
        findViewById(R.id.closeBtn).setOnClickListener(view -> moreInfoLayout.setVisibility(GONE));
        findViewById(R.id.statsMoreInfo).setOnClickListener(view -> moreInfoLayout.setVisibility(VISIBLE));
        findViewById(R.id.statsCopy).setOnClickListener(view -> copyStats());
    }

    /**
     * Returns true only when the panel was already hidden. Otherwise it hides one layer, the
     * sub-panel if open or else the panel, and returns false.
     */
    public boolean onBackPressed() {
        if (getVisibility() == GONE) {
            return true;
        } else {
            if (moreInfoLayout.getVisibility() != GONE) {
                moreInfoLayout.setVisibility(GONE);
            } else {
                setVisibility(GONE);
            }
        }
        return false;
    }

    public void setPlayerStats(PlayerStatsObj playerStatsObj) {
        this.playerStatsObj = playerStatsObj;
        // Rendering is skipped while hidden, but the object is still stored for copyStats.
        if (getVisibility() == VISIBLE) {
            HashMap<String, String> moreInfoMap = playerStatsObj.getMoreInfoMap();

            if (moreInfoTextView != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // HashMap iteration order is unspecified, so line order in the more-info text may
                // vary between calls.
                for (String key : moreInfoMap.keySet()) {
                    String value = moreInfoMap.get(key);
                    stringBuilder.append(getKeyValuePair(key, value));
                }
                moreInfoTextView.setText(Html.fromHtml(stringBuilder.toString()));
            }

            for (String key: moreInfoMap.keySet()) {
                String value = moreInfoMap.get(key);
            }

            if (statsPlaybackTextView != null) {
                String playbackStats = getKeyValuePair("Current Bandwidth", PlayerStatsObj.getMbps(playerStatsObj.currentBandwidth)) +
                        getKeyValuePair("Dropped Frames Rate", String.valueOf(playerStatsObj.droppedFramesRate)) +
                        getKeyValuePair("Total Dropped Frames", String.valueOf(playerStatsObj.totalDroppedFrames)) +
                        getKeyValuePair("Rebuffer Rate", String.valueOf(playerStatsObj.rebufferRate)) +
                        getKeyValuePair("Mean Video Bitrate", PlayerStatsObj.getMbps(playerStatsObj.meanVideoFormatBitrate)) +
                        getKeyValuePair("Buffered Percentage", String.valueOf(playerStatsObj.bufferedPercentage)) +
                        getKeyValuePair("Total Buffered Duration", String.valueOf(playerStatsObj.totalBufferedDuration)) +
                        getKeyValuePair("Fatal Error Count", String.valueOf(playerStatsObj.fatalErrorCount)) +
                        getKeyValuePair("Non-fatal Error Count", String.valueOf(playerStatsObj.nonFatalErrorCount));
                statsPlaybackTextView.setText(Html.fromHtml(playbackStats));
            }

            if (statsTracksTextView != null) {
                String tracksStats = getKeyValuePair("Video", playerStatsObj.videoTrackInfo) +
                        getKeyValuePair("Audio", playerStatsObj.audioTrackInfo) +
                        getKeyValuePair("Text", playerStatsObj.textTrackInfo) +
                        getKeyValuePair("Track History", String.valueOf(playerStatsObj.trackHistory)) + "<br>" +
                        getKeyValuePair("Screen Size", playerStatsObj.deviceWidth + "x" + playerStatsObj.deviceHeight) +
                        getKeyValuePair("Player State", playerStatsObj.playerState) +
                        getKeyValuePair("Network Status", playerStatsObj.networkStatus) +
                        getKeyValuePair("Source", playerStatsObj.playbackSource);
                statsTracksTextView.setText(Html.fromHtml(tracksStats));
            }
        }
    }


}
