/*
 * Declares the calls a player control view must accept: showing, hiding, enabling or disabling a
 * control chosen by PlayerController.CONTROL, updating titles, rating, subtitle, audio language
 * and seek-preview source, and reflecting ad, mute, play/pause and playback-state changes.
 * Progress arrives as long durations and positions. The interface holds no state and fixes no call
 * order, so implementers own the views they update.
 */
package com.syrabex.create.mvvm.views.player.interfaces;

import androidx.mediarouter.app.MediaRouteButton;

import app.media.MediaContent;

import com.syrabex.create.mvvm.views.player.models.PlayerController;

public interface PlayerControlBridgeInterface {

    void showControlView(PlayerController.CONTROL control);

    void hideControlView(PlayerController.CONTROL control);

    void disableControlView(PlayerController.CONTROL control);

    void enableControlView(PlayerController.CONTROL control);

    void showNextButton(boolean value);

    void updateCastButton(boolean value);

    void isShowingLastAd(boolean value);

    void isAdDisplayed(boolean adDisplayed);

    void updateContentRating(String title, String icon);

    void updateOrginalAudio(String language);

    void updatePlayerSubTitle(String data);

    void updateSeekPreviewUrl(String url, String extension);

    void updatePlayerTitle(String title);

    void updateSubTitle(String subTitle);

    void hideBackground(boolean flag);

    void setTouchListener();

    void hideTimeSection(boolean flag);

    void showContentRating();

    MediaRouteButton getCastButton();

    void updateProgressLabels(long duration, long position);

    void updatePlayerProgress(long currentPosition, long totalDuration, long passedDuration, boolean fromUser);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must first rule out null.
     */
    Boolean seekToEdge();

    void updateMuteButton(boolean value);

    void updatePlayPause(boolean originalState);

    void playerState(int playbackState);

    void loadPlayerImage(String image);

    /**
     * The ad flag is a boxed Boolean while the recommended flag is a primitive, so only the ad
     * flag can arrive as null.
     */
    void updateChannelLogoAndUpNextTitle(MediaContent getbingemodel, Boolean isAdCurrentTrack, boolean isRecommended);

}
