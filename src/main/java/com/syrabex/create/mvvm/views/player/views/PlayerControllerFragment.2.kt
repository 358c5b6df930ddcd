package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.Translations
import app.media.MediaContent
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.Track
import com.syrabex.create.mvvm.views.player.views.track.AudioSubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.CustomBrightnessView
import com.syrabex.create.mvvm.views.player.views.trickplay.TrickPlayHelper
import com.quanenia.dcn.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * On-screen control overlay of the player.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerControllerFragment(context: Context): FrameLayout(context), View.OnClickListener,
    PlayerControlBridgeInterface, TrackSelectorCallBack {

    private var animatedSkipButton: AnimatedFillButton? = null
    private var audioSubtitleSelectorView: AudioSubtitleSelectorView? = null
    private var trickPlayHelper: TrickPlayHelper? = null
    private var playerControlConfig: PlayerControlConfig? = null
    private var theme: Theme? = null
    private var mMediaObj: MediaContent? = null
    private var isTrailer: Boolean = false
    private var isLinear: Boolean = false
    private var mainAudio: String? = null
    private var trailerMode: Boolean = false
    private var isAdDisplayed = false
    private var playerControllerCallback: PlayerControllerCallback? = null
    private var isLive = false
    private var previewUrl: String? = null
    private var isOfflineObject = false
    private var mediaId: String? = null
    private var isPipMode = false
    private var mSkipButton: LinearLayout? = null
    private var showNextButton: Boolean = false
    private var playerSizeMode: PlayerSize.Mode? = null
    private var isShowingLastAd: Boolean = false
    private var isStartOver: Boolean = false
    private var showStartButtonFlag: Int = -1
    private var stillProgress: Boolean = false
    private var isUserSeekingBack: Boolean = false

    private fun formatTime(epochMillis: Long?): String {
        // Null and 0 both give "00:00" instead of being formatted as an epoch instant.
        if (epochMillis == null || epochMillis == 0L) return "00:00"
        // The clock time uses the device's default time zone; Locale.ENGLISH keeps the digits
        // Western.
        val format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        return format.format(epochMillis)
    }

    /**
     * Gives a range such as "20:00 - 21:30"; a missing end gives "20:00 - 00:00".
     */
    private fun getDuration(epochStartMillis: Long?, epochEndMillis: Long?): String {
        val startTime = formatTime(epochStartMillis)
        val endTime = formatTime(epochEndMillis)
        return "$startTime - $endTime"
    }

    // Track matching the main audio language, else the first track
    private fun getCurrentAudioTrack(trackInfo: List<Track>): Track? {
        // A null mainAudio matches nothing, so the first track is used; an empty list gives null.
        return trackInfo.firstOrNull { mainAudio.equals(it.text, ignoreCase = true) }
            ?: trackInfo.firstOrNull()
    }

    private fun handleNonSkippableAd() {
        if (isShowingLastAd) {
            mSkipButton?.visibility = View.GONE
        } else {
            showSkipButton("Video will play\nafter Ad", false)
        }
    }



    private fun configureTrickPlayHelper(playerControlConfig: PlayerControlConfig) {
        if (trickPlayHelper == null && playerControlConfig.showSeekPreview) {
            trickPlayHelper = TrickPlayHelper(getView(PlayerController.CONTROL.VIEW_SCRUB_PREVIEW))
        }
        trickPlayHelper?.updateMedia(previewUrl, mediaId)
    }

    private fun configureControlVisibility(
        playerControlConfig: PlayerControlConfig,
        onPlayBackStart: Boolean
    ) {
        // A flag counts only once playback has started, so showFwdButton = true with
        // onPlayBackStart = false still hides the forward button.
        fun Boolean.valueOf(): Boolean = (onPlayBackStart && this)
        with(playerControlConfig) {
            // Cast depends only on playback start, with no config flag.
            setVisibility(PlayerController.CONTROL.VIEW_CAST, onPlayBackStart)
            setVisibility(PlayerController.CONTROL.VIEW_FORWARD, showFwdButton.valueOf())
            // The breadcrumb ignores playback start.
            setVisibility(PlayerController.CONTROL.VIEW_BREAD_CRUMB, showBreadCrumbView)
            setVisibility(PlayerController.CONTROL.VIEW_ELAPSED_TIME, showElapsedTime.valueOf())
            setVisibility(PlayerController.CONTROL.VIEW_DURATION, showTotalDuration.valueOf())
            setVisibility(PlayerController.CONTROL.VIEW_MUTE, showMuteButton.valueOf())
            (this@PlayerControllerFragment.showNextButton && showNextButton).valueOf().let {
                setVisibility(PlayerController.CONTROL.VIEW_NEXT, it)
                setVisibility(PlayerController.CONTROL.VIEW_NEXT_LAYOUT, it)
            }
            setVisibility(PlayerController.CONTROL.VIEW_PLAY_PAUSE, showPlayPauseButton.valueOf())
            setVisibility(PlayerController.CONTROL. VIEW_PREVIOUS, showPrevButton.valueOf())
            val showQualitySelector = showQualitySelector.valueOf()
            // The quality selector stays hidden for offline, live and podcast content, and
            // whenever no media object is set.
            setVisibility(
                PlayerController.CONTROL.VIEW_QUALITY_SELECTOR,
                !isOfflineObject && showQualitySelector && !isLive && mMediaObj != null && mMediaObj?.isPodcast == false
            )

            // One button covers both subtitle and audio selection, so either flag is enough to
            // show it.
            setVisibility(
                PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR,
                (showSubtitleSelector || showAudioSelector).valueOf() && mMediaObj != null && mMediaObj?.isPodcast == false
            )
            // The audio selector button is always hidden here.
            setVisibility(PlayerController.CONTROL.VIEW_AUDIO_SELECTOR, false)
            setVisibility(PlayerController.CONTROL.VIEW_SEEKBAR, showSeekBar.valueOf())
            setVisibility(PlayerController.CONTROL.VIEW_REWIND, showRewButton.valueOf())
            // Title is shown only in fullscreen and not for live content
            setVisibility(
                PlayerController.CONTROL.VIEW_TITLE,
                showTitleView && !isLive && playerSizeMode == PlayerSize.Mode.FULLSCREEN
            )
            // Time divider is always hidden
            setVisibility(PlayerController.CONTROL.VIEW_TIME_DIVIDER, false)
            // Set Brightness Slider visibility
            (getView(PlayerController.CONTROL.VIEW_BRIGHTNESS) as? CustomBrightnessView)?.setLayoutVisibility(
                playerSizeMode != PlayerSize.Mode.PORTRAIT && (showBrightnessSlider ?: false).valueOf()
            )
            // Uses the same condition as the slider layout above, so both are hidden in portrait.
            setVisibility(
                PlayerController.CONTROL.VIEW_BRIGHTNESS,
                playerSizeMode != PlayerSize.Mode.PORTRAIT && (showBrightnessSlider ?: false).valueOf()
            )
            setVisibility(PlayerController.CONTROL.VIEW_PIP_LAYOUT, pipButton.valueOf())
            setVisibility(PlayerController.CONTROL.VIEW_TRAILER_PLAY, showPlayPauseButton.valueOf())
            setVisibility(PlayerController.CONTROL.VIEW_TRAILER_MUTE, showMuteButton.valueOf())
            setVisibility(PlayerController.CONTROL.VIEW_PORTRAIT_MUTE, showMuteButton.valueOf())
        }
    }



    private fun getForwardMs(): Long {
        // The configured value is in seconds, so 15 gives 15000 ms; with no config or no value the
        // step is 30000 ms.
        if (playerControlConfig?.fwdDurations != null) {
            val intValue: Int = playerControlConfig?.fwdDurations ?: 10
            return intValue.times(1000).toLong()
        }
        return 30000
    }


    private fun getRewindMs(): Long {
        // Same rule as forward, so 10 gives 10000 ms and a missing value gives 30000 ms.
        if (playerControlConfig?.rewDurations != null) {
            val intValue: Int = playerControlConfig?.rewDurations ?: 10
            return intValue.times(1000).toLong()
        }
        return 30000
    }


    /**
     * While an ad is displayed, the ad seekbar is returned instead of the content seekbar.
     */
    private fun getTimeBar(): DefaultTimeBar? {
        return if (isAdDisplayed) {
            getView(PlayerController.CONTROL.VIEW_AD_SEEKBAR) as? DefaultTimeBar
        } else {
            getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar
        }
    }

    private fun handleForward() {
        // For live content, stillProgress is cleared before the seek is requested.
        if(isLive) stillProgress = false
        playerControllerCallback?.onForwardClicked(getForwardMs())
    }


    private fun handleRewind() {
        if(isLive) stillProgress = false
        playerControllerCallback?.onRewindClicked(getRewindMs())
    }

    private fun handlePlayPause() {
        if (trailerMode) {
            // In trailer mode, the player view is switched to zoom before play or pause is
            // forwarded.
            playerControllerCallback?.playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
        playerControllerCallback?.onPlayPauseClicked(true)
    }

    private fun handleLive() {
        val liveLabel = getView(PlayerController.CONTROL.LIVE_LABEL) as? CustomTextView
        // This only acts when the live label shows the translated "back to live" text, so the
        // label text works as the state.
        if (isLive && liveLabel?.getText() == Translations.getString("label_back_to_live")) {
            // The flags are set before the seek, so they are already current when the callback
            // runs.
            isLinear = true
            isUserSeekingBack = false
            playerControllerCallback?.seekToLIveEdge()
        }
    }

    private fun handleWatchFromStart() {
        // The flags are set and the button is hidden before the start-over callback runs.
        isStartOver = true
        showStartButtonFlag = 3
        hideControlView(PlayerController.CONTROL.VIEW_WATCH_FROM_START)
        playerControllerCallback?.onStartOver()
    }

    private fun hasAudioOrSubtitleTracks(): Boolean {
        // This is true when either list exists, even if it is empty.
        return (audioSubtitleSelectorView?.audioTrackInfo != null
                || audioSubtitleSelectorView?.subtitleTrackInfo != null)
    }

    // Pauses the skip animation while displayed, otherwise resumes it if the button is visible
    private fun hideAndPauseSkip(idDisplay: Boolean) {
        if (idDisplay) {
            if (animatedSkipButton?.isVisible == true) {
                animatedSkipButton?.pauseAnimation()
            }
        } else {
            if (animatedSkipButton?.visibilityState == 0) {
                animatedSkipButton?.resumeAnimation()
            }
        }
    }

    private fun hideAudioSubtitleSelector() {
        audioSubtitleSelectorView?.visibility = View.GONE
        // Closing the selector brings back the top and bottom sections and resets the subtitle
        // icon and its tint.
        showControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
        showControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
        tintIcon(
            getView(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON),
            theme?.header?.accent?.primaryColor?.code
        )
        updateSubtitleButtonIcon(R.drawable.ic_subtitle)
    }

    // Hides the controller, animated only in fullscreen outside trailers, ads and PiP
    private val controlDismissRunnable = Runnable {
        hideController(
            !isTrailer && playerSizeMode == PlayerSize.Mode.FULLSCREEN && !isAdDisplayed && !isPipMode
        )
    }

}
