/*
 * Declares the callbacks a player controller uses to reach the playback side. These cover play and
 * pause, user clicks such as next, previous, back, mute, skip ad and start over, rewind and
 * forward steps, scrubber position changes, track selection by TrackInfo.Type, and player-size
 * mode switches. It also exposes queries back into playback: the PlayerView, duration, current ad
 * and track info for a type.
 */
package com.syrabex.create.mvvm.views.player.interfaces;

import androidx.media3.ui.PlayerView;

import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.views.ImaAdsData;

public interface PlayerControllerCallback {

    void play();

    void pause();

    void showRelatedItem();

    void onNextClicked();

    void onPauseClicked();

    PlayerSize.Mode getPlayerSizeMode();

    void onMuteClicked(boolean value);

    void onBackClicked();

    void onPlayPauseClicked(boolean playing);

    void setTrack(Track currentTrack, TrackInfo.Type type);

    PlayerView getPlayerView();

    void enablePip();

    void castDownload();

    Track getCurrentTrack(TrackInfo.Type selectType, boolean playInfo);

    TrackInfo getTrackInfo(TrackInfo.Type selectType);

    void onControllerHidden();

    void onControllerShown();

    ImaAdsData getCurrentAd();

    void switchPlayerSizeMode(PlayerSize.Mode sizeMode);

    void onScrubberUpdateLabelPosition(long position);

    void onScrubberPositionUpdated(long position);

    void seekToLIveEdge();

    long getDuration();

    void onSkipAd();

    void onStartOver();

    /**
     * Both rewind and forward take the step as a long, so the caller chooses the step length for
     * each call.
     */
    void onRewindClicked(long rewindDuration);

    void onForwardClicked(long forwardDuration);

    void onScrubberPositionToEnd();

    void onPreviousClicked();

    void onSeekPreviewUrlUpdated(String seekPreviewUrl, String extension);
}
