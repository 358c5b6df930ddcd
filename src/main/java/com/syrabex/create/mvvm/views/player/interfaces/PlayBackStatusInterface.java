package com.syrabex.create.mvvm.views.player.interfaces;

import com.syrabex.create.mvvm.views.player.models.PlayerSize;

/**
 * What the player view reports to the screen that hosts it: playback start and end, size and
 * picture-in-picture changes, errors to show in portrait, and closing.
 */
public interface PlayBackStatusInterface {

    void onPlayBackStatusStarted();

    void onPlayBackStatusEnded();

    void onChangePlayerSize(PlayerSize.Mode mode, Boolean isBack);

    void showPlayerErrorOnPortraitMode(String messageCode, boolean isFullscreen);

    void onHideFullScreenProgress();

    void onPipButtonClick(boolean enablePipMode);

    void onCastDownload();

    void onPlayerClosed();
}
