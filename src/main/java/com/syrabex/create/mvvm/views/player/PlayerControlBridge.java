/*
 * Connects the player controller UI (PlayerControlBridgeInterface) to the hosting player
 * (PlayerInterface). User actions such as play/pause, seek, mute, track choice and size changes
 * are sent to the player or host, and player state is pushed back to the UI. onPlayerStateChanged
 * drives the lifecycle. On the first READY it restores tracks and starts a one-second progress
 * loop on the main-thread Handler. On ENDED it stops the loop. After every state change it
 * refreshes which controls are enabled or shown. The fields isPlaying, isUserPaused,
 * isScrubberPositionUpdated and isDestroyed are shared across these paths, and purge tears the
 * loop down.
 */
package com.syrabex.create.mvvm.views.player;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import app.media.MediaContent;

import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface;
import com.syrabex.create.mvvm.views.player.models.PlayerController;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.models.track.VideoTrack;
import com.syrabex.create.mvvm.views.player.views.ImaAdsData;
import com.syrabex.create.rest.models.StreamSource;
import com.syrabex.create.utils.Logger;

public class PlayerControlBridge implements PlayerControllerCallback {
    /**
     * Delay in milliseconds between progress ticks, so the UI progress refreshes about once a
     * second while the loop runs.
     */
    private static final long DURATION_PROGRESS_UPDATE_MS = 1000;
    /**
     * Self-rescheduling tick: it pushes progress and then posts itself again through
     * startProgressUpdates. The loop ends when purge sets isDestroyed, when the UI interface is
     * null, or when stopProgressUpdates removes the pending post.
     */
    private final Runnable progressUpdateRunnable = () -> {
        if (!this.isDestroyed && this.playerControlBridgeInterface != null) {
            updateProgress();
            startProgressUpdates();
        }
    };
    private final PlayerInterface playerInterface;
    private PlayerControlBridgeInterface playerControlBridgeInterface;
    private Handler mHandler;
    /**
     * Set by purge and cleared again when playback starts on READY. The tick and updateProgress
     * check it so no progress reaches the UI after teardown, and volatile makes the write visible
     * to other threads.
     */
    private volatile boolean isDestroyed = false;
    /**
     * Holds whether the player was playing when the user last toggled play/pause. While it is
     * true, non-user toggles are ignored, so an automatic resume cannot undo a user pause.
     */
    private boolean isUserPaused;
    /**
     * Becomes true once the user seeks with the scrubber, and is passed to the UI with every
     * progress update.
     */
    private boolean isScrubberPositionUpdated = false;

    /**
     * True from the first READY with playWhenReady until ENDED or purge. While it is true, later
     * READY states are treated as seek completions instead of a fresh start.
     */
    private boolean isPlaying;


    public PlayerControlBridge(@NonNull final PlayerInterface playerInterface, @NonNull final PlayerControlBridgeInterface playerControlBridgeInterface) {
        this.playerInterface = playerInterface;
        this.playerControlBridgeInterface = playerControlBridgeInterface;
        this.isPlaying = false;
        this.isUserPaused = false;
        // Syncs the controls at once. With no player yet, the play/pause, seek and selector
        // controls come out enabled and the progress view shown.
        updateControls();
    }

    /**
     * Enables or disables one control on the UI, and does nothing when the UI interface is null.
     */
    private void enableControlView(boolean enable, PlayerController.CONTROL control) {
        if (playerControlBridgeInterface != null) {
            if (enable) {
                playerControlBridgeInterface.enableControlView(control);
            } else {
                playerControlBridgeInterface.disableControlView(control);
            }
        }
    }

    /**
     * Seeks by update milliseconds from the current position (negative rewinds), clamped to [0,
     * duration], and tells the host before seeking. For example, 5000 plus -10000 gives 0, and
     * 95000 plus 10000 with duration 100000 gives 100000.
     */
    private void fastSeek(long update) {
        if (getPlayer() != null) {
            long current = getPlayer().getCurrentPosition();
            current = current + update;
            current = Math.max(0, Math.min(current, getDuration()));
            playerInterface.onSeek();
            getPlayer().seekTo(current);
        }
    }

    /**
     * Returns the first track whose text matches selectedIndex ignoring case. Returns null for
     * null trackInfo or no match, and a null selectedIndex never matches.
     */
    private Track findSelectedTrack(TrackInfo trackInfo, String selectedIndex) {
        if (trackInfo != null) {
            for (Track track : trackInfo) {
                if (track.getText().equalsIgnoreCase(selectedIndex)) {
                    return track;
                }
            }
        }
        return null;
    }

    /**
     * Builds "<series> • <season label> <season> • <episode label> <episode>" with labels from
     * Translations, using the title when there is no series title. Missing numbers become empty
     * strings, and null is returned only when all three are missing. Example: series "Show",
     * season "2", episode "5" gives "Show • <season label> 2 • <episode label> 5".
     */
    private String getDisplaySubTitle(MediaContent object) {
        String episodeNumber = object.getSeasonNumber();
        String episodeSeasonNumber = object.getEpisodeNumber();
        String seriesTitle = object.getSeriesTitle() != null ? object.getSeriesTitle() : object.getTitle();
        if (episodeNumber == null && episodeSeasonNumber == null && seriesTitle == null) {
            return null;
        }
        return (seriesTitle == null ? "" : seriesTitle) + " \u2022 " + Translations.translate("label_details_season") + " " + (episodeNumber == null ? "" : episodeNumber) + " \u2022 " + Translations.translate("label_details_episode") + " " + (episodeSeasonNumber == null ? "" : episodeSeasonNumber);
    }

    /**
     * For episode, series and podcast types this prefers the asset's episode title and falls back
     * to the content title. Other types, and a null type, use the title; the asset must be
     * non-null for the episodic types.
     */
    private String getDisplayTitle(MediaContent object) {
        if (object.getMediaType() != null) {
            if (object.getMediaType() == MediaItem.TYPE.EPISODE ||
                    object.getMediaType() == MediaItem.TYPE.SERIES ||
                    object.getMediaType() == MediaItem.TYPE.PODCAST) {
                if (object.getAsset().getEpisodeTitle() != null) {
                    return object.getAsset().getEpisodeTitle();
                } else {
                    return (object.getTitle());
                }
            }
        }
        return object.getTitle();
    }

    /**
     * Player held by the host; it may be null, hence the null checks before each player call.
     */
    private Exoplayer getPlayer() {
        return playerInterface.getPlayer();
    }

    /**
     * Picks the audio track. With a main audio set on the stream, it takes the last track whose
     * text matches it ignoring case (the loop has no break), or else the first track. With no main
     * audio it takes the first track, and with no audio tracks it sets nothing.
     */
    private void setAudioLanguageTrack(StreamSource streamSource) {
        if (getPlayer() != null) {
            TrackInfo trackInfo = getPlayer().getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE);
            Track selectedTrack = null;
            if (trackInfo != null && !trackInfo.isEmpty()) {
                if (streamSource != null && streamSource.getMainAudio() != null && !streamSource.getMainAudio().isEmpty()) {
                    selectedTrack = trackInfo.get(0);
                    for (Track track : trackInfo) {
                        if (streamSource.getMainAudio().equalsIgnoreCase(track.getText())) {
                            selectedTrack = track;
                        }
                    }
                    getPlayer().setTrack(selectedTrack, TrackInfo.Type.AUDIO_LANGUAGE);
                } else {
                    selectedTrack = trackInfo.get(0);

                    getPlayer().setTrack(selectedTrack, TrackInfo.Type.AUDIO_LANGUAGE);
                }
            }
        }
    }

    /**
     * The live-edge jump is tested on the current state, before the new one is applied, so a
     * paused linear stream moves to the live edge first. The UI button is updated only when a
     * player exists.
     */
    private void setPlayPauseState(boolean isPlaying) {
        if (getPlayer() != null) {
            if (!getPlayer().getPlayWhenReady() && getPlayer().isLinearStream()) {
                getPlayer().seekToLiveEdge();
            }
            getPlayer().setPlayWhenReady(isPlaying);
            if (playerControlBridgeInterface != null) {
                playerControlBridgeInterface.updatePlayPause(isPlaying);
            }
        }
    }

    /**
     * Restores subtitle and quality by matching saved preference text against the available
     * tracks. When no match is found it falls back to subtitles off and automatic quality, and
     * subtitles are applied before quality.
     */
    private void setSavedLanguageTrack() {
        AppPreferences appPreferences = new AppPreferences();
        String subtitleLanguage = appPreferences.getPlayerCurrentSubtitle();
        String qualitySelection = appPreferences.getPlayerCurrentQuality();
        if (getPlayer() != null) {
            TrackInfo subTrackInfo = getPlayer().getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE);
            TrackInfo qualityTrackInfo = getPlayer().getTrackInfo(TrackInfo.Type.QUALITY);
            Track qualityTrack = findSelectedTrack(qualityTrackInfo, qualitySelection);
            Track subTrack = findSelectedTrack(subTrackInfo, subtitleLanguage);
            if (subTrack == null) {
                subTrack = new SubtitleTrack(Track.KEY_SUBTITLE_OFF);
            }
            if (qualityTrack == null) {
                qualityTrack = new VideoTrack(Track.getKeyAuto());
            }
            getPlayer().setTrack(subTrack, TrackInfo.Type.SUBTITLE_LANGUAGE);
            getPlayer().setTrack(qualityTrack, TrackInfo.Type.QUALITY);
        }
    }

    private void showControlView(boolean visible, PlayerController.CONTROL control) {
        if (playerControlBridgeInterface != null) {
            if (visible) {
                playerControlBridgeInterface.showControlView(control);
            } else {
                playerControlBridgeInterface.hideControlView(control);
            }
        }
    }

    /**
     * Removes any pending tick before posting, so at most one is queued and repeated calls do not
     * speed up the loop.
     */
    private void startProgressUpdates() {
        stopProgressUpdates();
        getHandler().postDelayed(progressUpdateRunnable, DURATION_PROGRESS_UPDATE_MS);
    }

    private void stopProgressUpdates() {
        getHandler().removeCallbacks(progressUpdateRunnable);
    }

    /**
     * Sends the current position, duration, start position and scrubber flag to the UI. It is
     * skipped after purge or when there is no player.
     */
    private void updateProgress() {
        if (isDestroyed) {
            return;
        }
        if (playerControlBridgeInterface != null) {
            if (getPlayer() != null) {
                playerControlBridgeInterface.updatePlayerProgress(getPlayer().getCurrentPosition(), getDuration(), getPlayer().getPlayerStartPosition(), isScrubberPositionUpdated);
            }
        }
    }

    /**
     * setPlayPauseState updates the button only when a player exists, so the explicit update
     * covers the no-player case. Playback is paused before the host handles the cast click.
     */
    @Override
    public void castDownload() {
        setPlayPauseState(false);
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.updatePlayPause(false);
        }
        playerInterface.castButtonClick();
    }

    @Override
    public void enablePip() {
        if (playerInterface != null) {
            playerInterface.pipClick();
        }
    }

    @Override
    public ImaAdsData getCurrentAd() {
        return playerInterface.getCurrentAd();
    }

    /**
     * Forwards the three known types to the player, and returns null for any other type or a
     * missing player.
     */
    @Override
    public Track getCurrentTrack(TrackInfo.Type type, boolean isUserSelected) {
        if (getPlayer() != null) {
            switch (type) {
                case QUALITY:
                    return getPlayer().getCurrentTrack(TrackInfo.Type.QUALITY, isUserSelected);
                case AUDIO_LANGUAGE:
                    return getPlayer().getCurrentTrack(TrackInfo.Type.AUDIO_LANGUAGE, isUserSelected);
                case SUBTITLE_LANGUAGE:
                    return getPlayer().getCurrentTrack(TrackInfo.Type.SUBTITLE_LANGUAGE, isUserSelected);
            }
        }
        return null;
    }

    @Override
    public long getDuration() {
        if (getPlayer() != null) {
            return getPlayer().getDuration();
        }
        return 0;
    }

    /**
     * Creates the main-looper Handler lazily, so every tick runs on the main thread. After purge
     * nulls it, the next call builds a new one.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public PlayerSize.Mode getPlayerSizeMode() {
        return playerInterface.getPlayerSizeMode();
    }

    @Override
    public PlayerView getPlayerView() {
        return playerInterface.getPlayerView();
    }

    /**
     * Same dispatch as getCurrentTrack, but it returns the list of available tracks for the type.
     */
    @Override
    public TrackInfo getTrackInfo(TrackInfo.Type type) {
        if (getPlayer() != null) {
            switch (type) {
                case QUALITY:
                    return getPlayer().getTrackInfo(TrackInfo.Type.QUALITY);
                case AUDIO_LANGUAGE:
                    return getPlayer().getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE);
                case SUBTITLE_LANGUAGE:
                    return getPlayer().getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE);
            }
        }
        return null;
    }

    public void hideBackground(boolean hide) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.hideBackground(hide);
        }
    }

    public void isShowingLastAd(Boolean lastAd) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.isShowingLastAd(lastAd);
        }
    }

    @Override
    public void onBackClicked() {
        playerInterface.onBackPressed(true);
    }

    @Override
    public void onControllerHidden() {

    }

    @Override
    public void onControllerShown() {

    }

    /**
     * Forward is a positive relative seek through fastSeek.
     */
    @Override
    public void onForwardClicked(long update) {
        fastSeek(update);
    }

    /**
     * Applies mute to the player first, then mirrors the selected state on the mute button.
     */
    @Override
    public void onMuteClicked(boolean selected) {
        if (getPlayer() != null) {
            getPlayer().setMute(selected);
            if (playerControlBridgeInterface != null) {
                playerControlBridgeInterface.updateMuteButton(selected);
            }
        }

    }

    @Override
    public void onNextClicked() {
        if (playerInterface != null) {
            playerInterface.onNextClicked();
        }
    }

    /**
     * Always pauses and notifies the UI and host. Unlike onPlayPauseClicked it leaves isUserPaused
     * unchanged.
     */
    @Override
    public void onPauseClicked() {
        if (getPlayer() != null) {
            getPlayer().setPlayWhenReady(false);
            if (playerControlBridgeInterface != null) {
                playerControlBridgeInterface.updatePlayPause(false);
            }
            if (playerInterface != null) {
                playerInterface.onPlayPauseClick(false);
            }
        }
    }

    /**
     * Toggles playback. Trace: a user tap while playing sets isUserPaused true and pauses, an
     * automatic call then returns early, and a later user tap while paused sets it false and
     * resumes. A paused linear stream jumps to the live edge only when the UI's seekToEdge()
     * allows it.
     */
    @Override
    public void onPlayPauseClicked(boolean isUserAction) {
        if (getPlayer() != null) {
            if (!isUserAction && isUserPaused) {
                return;
            }
            if (isUserAction) {
                isUserPaused = getPlayer().getPlayWhenReady();
            }
            if (!getPlayer().getPlayWhenReady() && getPlayer().isLinearStream()) {
                if (playerControlBridgeInterface != null && playerControlBridgeInterface.seekToEdge()) {
                    getPlayer().seekToLiveEdge();
                }
            }
            // Flips the state; the UI and host then read back the new value, so both reflect what
            // the player actually holds.
            getPlayer().setPlayWhenReady(!getPlayer().getPlayWhenReady());
            if (playerControlBridgeInterface != null) {
                playerControlBridgeInterface.updatePlayPause(getPlayer().getPlayWhenReady());
            }
            if (playerInterface != null) {
                playerInterface.onPlayPauseClick(getPlayer().getPlayWhenReady());
            }
        }
    }

    /**
     * ENDED stops the loop and resets isPlaying. BUFFERING only notifies the host. READY means
     * either first start or a completed seek. Controls are refreshed after every state, including
     * ones not handled here.
     */
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState, long startPosition, StreamSource streamSource) {
        switch (playbackState) {
            case Player.STATE_ENDED:
                isPlaying = false;
                playerInterface.onPlaybackEnded();
                stopProgressUpdates();
                break;
            case Player.STATE_BUFFERING:
                playerInterface.onPlaybackBuffer();
                break;
            case Player.STATE_READY:
                // First READY since start, end or purge. Saved subtitle and quality are applied
                // before audio. Playback is marked started, and the rating and touch listener
                // shown, only when playWhenReady; the progress loop starts either way.
                if (!isPlaying) {
                    setSavedLanguageTrack();
                    setAudioLanguageTrack(streamSource);
                    if (playWhenReady) {
                        isPlaying = true;
                        isDestroyed = false;
                        if (playerControlBridgeInterface != null) {
                            playerControlBridgeInterface.showContentRating();
                            playerControlBridgeInterface.setTouchListener();
                        }
                        playerInterface.onPlaybackStarted();
                    }
                    startProgressUpdates();
                } else if (getPlayer() != null) {
                    if (startPosition != getPlayer().getCurrentPosition()) {
                        Logger.e("player position on seek " + getPlayer().getCurrentPosition() + " start position " + startPosition);
                        playerInterface.saveProgressOnSeek(getPlayer().getCurrentPosition());
                    }
                }
                break;
        }
        updateControls();
    }

    @Override
    public void onPreviousClicked() {
    }

    @Override
    public void onRewindClicked(long update) {
        fastSeek(-update);
    }

    /**
     * Seeks 100 ms before the end, or to 0 when the duration is under 100 ms; for example, 60000
     * gives 59900. It then marks the scrubber flag and pushes progress and labels at once instead
     * of waiting for the next tick.
     */
    @Override
    public void onScrubberPositionToEnd() {
        if (getPlayer() != null) {
            long current = Math.max(0, getPlayer().getDuration() - 100);
            playerInterface.onSeek();
            getPlayer().seekTo(current);
            isScrubberPositionUpdated = true;
            updateProgress();
            playerControlBridgeInterface.updateProgressLabels(current, getPlayer().getDuration());
        }
    }

    /**
     * Absolute seek from the scrubber, followed by an immediate progress and label refresh.
     */
    @Override
    public void onScrubberPositionUpdated(long current) {
        if (getPlayer() != null) {
            playerInterface.onSeek();
            getPlayer().seekTo(current);
            isScrubberPositionUpdated = true;
            updateProgress();
            if (playerControlBridgeInterface != null) {
                playerControlBridgeInterface.updateProgressLabels(current, getPlayer().getDuration());
            }
        }
    }

    /**
     * Updates only the time labels while scrubbing, without seeking.
     */
    @Override
    public void onScrubberUpdateLabelPosition(long position) {
        if (getPlayer() != null) {
            if (playerControlBridgeInterface != null) {
                playerControlBridgeInterface.updateProgressLabels(position, getPlayer().getDuration());
            }
        }
    }

    @Override
    public void onSeekPreviewUrlUpdated(String seekPreviewUrl, String multipleSeekPreviwUrl) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.updateSeekPreviewUrl(seekPreviewUrl, multipleSeekPreviwUrl);
        }

    }

    @Override
    public void onSkipAd() {
        if (getPlayer() != null) {
            getPlayer().skipAd();
        }
    }

    /**
     * Restarts from position 0. Unlike the other seeks it does not call onSeek on the host.
     */
    @Override
    public void onStartOver() {
        if (getPlayer() != null) {
            getPlayer().seekTo(0);
        }
    }

    @Override
    public void pause() {
        setPlayPauseState(false);
    }

    /**
     * Changes only the UI button to paused and leaves the player untouched.
     */
    public void pausePlaybackOnCall() {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.updatePlayPause(false);
        }

    }

    @Override
    public void play() {
        setPlayPauseState(true);
    }

    /**
     * Stops the loop before nulling the Handler, because getHandler would otherwise create a new
     * Handler. Clearing isPlaying makes the next READY run the first-start path again.
     */
    public void purge() {
        isDestroyed = true;
        isPlaying = false;
        stopProgressUpdates();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void seekToLIveEdge() {
        if (playerInterface != null) {
            playerInterface.seekToLIveEdge();
        }
    }

    public void setContentRating(String rating, String type) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.updateContentRating(rating, type);
        }
    }

    public void setIsAdDisplayed(boolean isAdDisplayed) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.isAdDisplayed(isAdDisplayed);
        }
    }

    public void setNextButton(boolean isNextButtonEnabled) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.showNextButton(isNextButtonEnabled);
        }

    }

    public void setPlayPauseButton(boolean isPlaying) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.updatePlayPause(isPlaying);
        }
    }

    /**
     * Sets the title and, for episodic types, the subtitle when it can be built. It also sets the
     * original-audio label when a stream exists, and does nothing for null content or a null UI
     * interface.
     */
    public void setPlayerMediaObject(MediaContent mediaContent) {
        if (mediaContent != null) {
            if (playerControlBridgeInterface != null) {
                playerControlBridgeInterface.updatePlayerTitle(getDisplayTitle(mediaContent));
                if (mediaContent.getMediaType() != null) {
                    if (mediaContent.getMediaType() == MediaItem.TYPE.EPISODE ||
                            mediaContent.getMediaType() == MediaItem.TYPE.SERIES ||
                            mediaContent.getMediaType() == MediaItem.TYPE.PODCAST) {
                        String displaySubTitle = getDisplaySubTitle(mediaContent);
                        if (displaySubTitle != null) {
                            playerControlBridgeInterface.updatePlayerSubTitle(displaySubTitle);
                        }
                    }
                }

                if (mediaContent.getStream() != null) {
                    playerControlBridgeInterface.updateOrginalAudio(mediaContent.getStream().getMainAudio());
                }
            }
        }
    }

    public void setPlayerSubTitle(String subtitleContent) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.updateSubTitle(subtitleContent);
        }
    }

    public void setPlayerTitle(String title) {
        if (title != null) {
            if (playerControlBridgeInterface != null) {
                playerControlBridgeInterface.updatePlayerTitle(title);
            }
        }
    }

    /**
     * Applies the track to the player; only subtitle changes are also reported to the host.
     */
    @Override
    public void setTrack(Track track, TrackInfo.Type type) {
        if (getPlayer() != null) {
            getPlayer().setTrack(track, type);
            if (type == TrackInfo.Type.SUBTITLE_LANGUAGE) {
                playerInterface.onSubtitleClick(track, type);
            }
        }
    }

    public void setUpNextChannelAndLogo(MediaContent playableObject, boolean show, boolean isShowAiring) {
        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.updateChannelLogoAndUpNextTitle(playableObject, show, isShowAiring);
        }
    }

    /**
     * Loads the poster only when the image and its URI are non-null.
     */
    public void showBackgroundImage(MediaImage posterUrl) {
        if (playerControlBridgeInterface != null && posterUrl != null && posterUrl.getUri() != null) {
            playerControlBridgeInterface.loadPlayerImage(posterUrl.getUri());
        }
    }

    /**
     * Shows the loading view and disables playback and navigation controls until updateControls
     * enables them again.
     */
    public void showProgress() {
        showControlView(true, PlayerController.CONTROL.VIEW_PROGRESS);
        enableControlView(false, PlayerController.CONTROL.VIEW_PLAY_PAUSE);
        enableControlView(false, PlayerController.CONTROL.VIEW_REWIND);
        enableControlView(false, PlayerController.CONTROL.VIEW_FORWARD);
        enableControlView(false, PlayerController.CONTROL.VIEW_NEXT);
    }

    @Override
    public void showRelatedItem() {
        playerInterface.showRecommendedItems();
    }


    /**
     * The host switches its size mode before it replaces the view for that mode.
     */
    @Override
    public void switchPlayerSizeMode(PlayerSize.Mode mode) {
        playerInterface.switchPlayerSizeMode(mode);
        playerInterface.replaceView(mode);
    }

    /**
     * Controls are enabled when there is no player or it is READY. The progress view shows when
     * there is no player or it is BUFFERING, and the previous button is shown only when the host
     * has earlier media.
     */
    public void updateControls() {
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_PLAY_PAUSE);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_REWIND);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_FORWARD);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_NEXT);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_NEXT_LAYOUT);

        if (playerControlBridgeInterface != null) {
            playerControlBridgeInterface.updatePlayPause(getPlayer() != null && getPlayer().getPlayWhenReady());
        }

        showControlView(playerInterface.hasPreviousMedia(), PlayerController.CONTROL.VIEW_PREVIOUS);
        showControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_BUFFERING, PlayerController.CONTROL.VIEW_PROGRESS);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_QUALITY_SELECTOR);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_AUDIO_SELECTOR);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR);
    }
}
