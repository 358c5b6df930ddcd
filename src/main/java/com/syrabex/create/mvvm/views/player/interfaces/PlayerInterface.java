/*
 * Declares what the hosting player screen offers. This includes starting playback with autoplay
 * and heartbeat flags, play/pause, next and previous availability, back handling with a
 * picture-in-picture flag, casting, size-mode switching, subtitle selection, progress saving on
 * seek, and analytics with a previous position and duration. Playback start, end and buffering are
 * reported through their own notification methods.
 */
package com.syrabex.create.mvvm.views.player.interfaces;

import androidx.media3.ui.PlayerView;

import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.views.ImaAdsData;

public interface PlayerInterface {

    void startPlayback(boolean autoPlay, boolean fromHeartBeat);

    void onCastClicked();

    boolean hasNextMedia();

    boolean hasPreviousMedia();

    void onPlayPauseClick(boolean playWhenReady);

    void onNextClicked();

    void replaceView(PlayerSize.Mode mode);

    void onBackPressed(boolean fromPip);

    void onSeek();

    void onPlaybackStarted();

    void onPlaybackEnded();

    void onPlaybackBuffer();

    void pipClick();

    void castButtonClick();

    void showRecommendedItems();

    void saveProgressOnSeek(long postDeletionOld);

    void analyticsCall(long PreviousPositionTime, long realduration);

    PlayerSize.Mode getPlayerSizeMode();

    void onSubtitleClick(Track selectedSubtitle, TrackInfo.Type selectType);

    ImaAdsData getCurrentAd();

    void switchPlayerSizeMode(PlayerSize.Mode sizeMode);

    /**
     * Hands out the Exoplayer type from the player package itself rather than a narrower view of
     * it.
     */
    Exoplayer getPlayer();

    void seekToLIveEdge();

    PlayerView getPlayerView();

}
