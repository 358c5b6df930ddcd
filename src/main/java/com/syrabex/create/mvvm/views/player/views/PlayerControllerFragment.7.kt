package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.mediarouter.app.MediaRouteButton
import app.media.MediaContent
import com.airbnb.lottie.LottieAnimationView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerController.CONTROL
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.gone
import com.quanenia.dcn.R
import com.google.ads.interactivemedia.v3.api.Ad
import java.util.Locale

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerControllerFragment : FrameLayout, View.OnClickListener, PlayerControlBridgeInterface, TrackSelectorCallBack {
    /**
     * Only this class replaces the config. Other classes can only read it.
     */
    var playerControlConfig: PlayerControlConfig? = null
        private set
    private var playerControllerCallback: PlayerControllerCallback? = null
    private var playerSizeMode: PlayerSize.Mode? = null

    private var mMediaObj: MediaContent? = null
    private var mHandler: Handler? = null
    private var splashAnimationView: LottieAnimationView? = null

    /*
     * Offset added to the playback position shown on the time bar.
     */
    private var differenceMilli: Long = 0

    /**
     * Cached duration drawn on the time bar. It changes only by the rules in
     * updatePlaybackDurations or on start over.
     */
    private var mDurationMilli: Long = 0
    /**
     * Cached position drawn on the time bar. differenceMilli is added to it unless live after a
     * scrub.
     */
    private var mPositionMilli: Long = 0
    private var isScrubberUpdated = false
    private var isLive = false
    private var isStartOver = false
    private var isLinear = false
    private var isPaused = false
    private var trailerMode = false
    private var stillProgress = false
    /**
     * Auto-dismiss does nothing while an ad is displayed, so ad controls stay on screen.
     */
    private val controlDismissRunnable = Runnable {
        if (!isAdDisplayed()) {
            hideController(true)
        }
    }
    private val rootView: View?
    private var isControlsShown = false
    private var isBuffer = false
    private var isOfflineObject = false
    var preferencesHelper: AppPreferences = AppPreferences(context)
    override fun hideBackground(hide: Boolean) {
    }

    /**
     * Portrait trailers zoom the video to fill the view and show the trailer controls. Portrait
     * playback without a trailer offers fullscreen instead. Fullscreen offers the switch back to
     * portrait. When the config disables the switch, both buttons are hidden.
     */
    private fun updateOrientationSwitch() {
        if (playerControlConfig?.showOrientationSwitch == true) {
            if (playerControllerCallback?.playerSizeMode == PlayerSize.Mode.PORTRAIT) {
                if (trailerMode) {
                    if (playerControllerCallback?.playerView != null) {
                        playerControllerCallback?.playerView?.let { playerView ->
                            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        }
                    }
                    showControlView(CONTROL.VIEW_TRAILER_EXPAND)
                    hideControlView(CONTROL.VIEW_TRAILER_MINI)
                    showControlView(CONTROL.VIEW_TRAILER)
                    hideControlView(CONTROL.VIEW_PORTRAIT)
                } else {
                    showControlView(CONTROL.VIEW_FULLSCREEN)
                    hideControlView(CONTROL.VIEW_PORTRAIT)
                    hideControlView(CONTROL.VIEW_BRIGHTNESS)
                }
            } else if (playerControllerCallback?.playerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                showControlView(CONTROL.VIEW_PORTRAIT)
                hideControlView(CONTROL.VIEW_FULLSCREEN)
            }
        } else {
            hideControlView(CONTROL.VIEW_FULLSCREEN)
            hideControlView(CONTROL.VIEW_PORTRAIT)
        }
    }

    private fun updatePlaybackDurations(positionMilli: Long, durationMilli: Long) {
        // Keeps the cached duration unless it is still 0, moved by more than 100 ms, the stream is
        // live linear, or playback is paused. Small drift is ignored: stored 60000 with a report
        // of 60050 stays 60000; a report of 60200 replaces it.
        if (mDurationMilli == 0L || Math.abs(durationMilli - mDurationMilli) > 100 || (isLinear && isLive) || isPaused) {
            mDurationMilli = durationMilli
        }
        // Keeps the cached position unless it is still 0, jumped by more than 5000 ms, the stream
        // is live linear, playback is paused, or buffering reports a positive position. Stored
        // 10000 with a report of 12000 stays 10000; a report of 16000 replaces it.
        if (mPositionMilli == 0L || Math.abs(positionMilli - mPositionMilli) > 5000 || (isLinear && isLive) || isPaused || (isBuffer && positionMilli > 0)) {
            Log.e("progress2", mPositionMilli.toString())
            mPositionMilli = positionMilli
        }
    }

    private fun updateSkipButton(ad: Ad, durationMilli: Long, positionMilli: Long) {
        if (!ad.isSkippable) {
            handleNonSkippableAd()
        } else {
            // The offset is truncated to a whole number before it is compared and subtracted.
            val skipTimeOffset = ad.skipTimeOffset.toLong()
            // Shows a countdown while durationMilli is at most the skip offset and the position is
            // not negative; otherwise the button becomes the tappable skip label. The countdown is
            // (offset - position) + 1, so offset 5 and position 2 show 4, and it never shows 0
            // before skipping is allowed.
            if (positionMilli >= 0 && durationMilli <= skipTimeOffset) {
                // Locale.US keeps the number in ASCII digits whatever the device locale is.
                val action = String.format(Locale.US, "%s %d", Translations.translate("label_ad_skip_in"), (skipTimeOffset - positionMilli).toInt() + 1)
                showSkipButton(action, false)
            } else {
                val skip = Translations.translate("label_skip_ad_button")
                showSkipButton(skip, true)
            }
        }
    }

    /**
     * Start over is one-shot. It clears the time-bar offset and the position, takes the new
     * duration, and resets the flag so later updates run normally.
     */
    private fun updateStartOverState(durationMilli: Long) {
        if (isStartOver) {
            differenceMilli = 0
            stillProgress = false
            mDurationMilli = durationMilli
            mPositionMilli = 0
            isStartOver = false
        }
    }

    private fun updateSubtitleButtonIcon(subtitleBtnImgResId: Int) {
        (getView(CONTROL.VIEW_SUBTITLE_BUTTON) as? ThemableImageView)?.setImageResource(subtitleBtnImgResId)
    }

    /**
     * Duration is set before position so the bar scales the position against the current length.
     */
    private fun updateTimeBar(timeBar: DefaultTimeBar, bufferedPosition: Long) {
        timeBar.setDuration(mDurationMilli)
        // After a scrub on a live stream the bar shows the raw position. In every other case
        // differenceMilli is added, so position 30000 with offset 5000 draws at 35000.
        if (isScrubberUpdated && isLive) {
            timeBar.setPosition(mPositionMilli)
        } else {
            timeBar.setPosition(mPositionMilli + differenceMilli)
        }
        timeBar.setBufferedPosition(bufferedPosition)
    }

    override fun disableControlView(viewType: CONTROL) {
        val view = getView(viewType)
        if (view != null) {
            // Disabled controls stay visible but dimmed to 35% and stop taking input.
            // enableControlView restores full opacity.
            view.alpha = 0.35f
            view.isEnabled = false
        }
    }

    override fun enableControlView(viewType: CONTROL) {
        if (viewType == CONTROL.VIEW_QUALITY_SELECTOR) {
            playerControllerCallback?.let { callback ->
                callback.getCurrentTrack(TrackInfo.Type.QUALITY, true)
                val qualities = playerControllerCallback?.getTrackInfo(TrackInfo.Type.QUALITY)
                val playerSizeMode = playerSizeMode
                // The quality selector stays disabled when there are at most two quality tracks,
                // the item is offline, the player is not fullscreen, there is no media, or it is a
                // podcast. Offline items also have it hidden. The early return skips the generic
                // enable step below.
                if (qualities == null || qualities.size <= 2 || isOfflineObject || playerSizeMode == null || playerSizeMode != PlayerSize.Mode.FULLSCREEN || mMediaObj == null || mMediaObj!!.isPodcast) {
                    this@PlayerControllerFragment.disableControlView(CONTROL.VIEW_QUALITY_SELECTOR)
                    if (isOfflineObject) {
                        this@PlayerControllerFragment.setVisibility(CONTROL.VIEW_QUALITY_SELECTOR, false)
                    }
                    return
                } else {
                    this@PlayerControllerFragment.setVisibility(CONTROL.VIEW_QUALITY_SELECTOR, true)
                }
            }
        } else if (viewType == CONTROL.VIEW_PLAY_PAUSE) {
        }
        // For every other control, enabling means restoring full opacity and input.
        val view = getView(viewType)
        if (view != null) {
            view.alpha = 1f
            view.isEnabled = true
        }
    }

    override val castButton: MediaRouteButton?
        get() = rootView?.findViewById(R.id.media_route_button)

    var selectorTheme: Theme? = null
        get() {
            // When no theme has been set, each read falls back to the "default_popup" static page
            // theme from ThemeEngine.
            return if (field != null) field else ThemeEngine.getInstance().getStaticPageTheme("default_popup")
        }
        private set

    fun getView(viewType: PlayerController.CONTROL): View? {
        // Returns null when there is no root view, and also when the layout lacks the id. Callers
        // must handle null.
        if (rootView == null) {
            return null
        }
        return when (viewType) {
            PlayerController.CONTROL.VIEW_PLAY_PAUSE -> rootView.findViewById(R.id.button_play_pause)
            PlayerController.CONTROL.VIEW_TRAILER_PLAY -> rootView.findViewById(R.id.play_trailer_icon)
            PlayerController.CONTROL.VIEW_NEXT -> rootView.findViewById(R.id.button_next)
            PlayerController.CONTROL.VIEW_NEXT_LAYOUT -> rootView.findViewById(R.id.nexy_layout)
            PlayerController.CONTROL.VIEW_PREVIOUS -> rootView.findViewById(R.id.button_previous)
            PlayerController.CONTROL.VIEW_REWIND -> rootView.findViewById(R.id.button_rev)
            PlayerController.CONTROL.VIEW_FORWARD -> rootView.findViewById(R.id.button_fwd)
            PlayerController.CONTROL.VIEW_MUTE -> rootView.findViewById(R.id.button_mute)
            PlayerController.CONTROL.VIEW_TRAILER_MUTE -> rootView.findViewById(R.id.mute_trailer_icon)
            PlayerController.CONTROL.VIEW_PORTRAIT_MUTE -> rootView.findViewById(R.id.mute_icon_potrait)
            PlayerController.CONTROL.VIEW_BACK -> rootView.findViewById(R.id.button_back)
            PlayerController.CONTROL.AD_VIEW_BACK -> rootView.findViewById(R.id.ad_button_back)
            PlayerController.CONTROL.VIEW_QUALITY_SELECTOR -> rootView.findViewById(R.id.button_quality_settings)
            PlayerController.CONTROL.VIEW_AUDIO_SELECTOR -> rootView.findViewById(R.id.button_audio_settings)
            PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR -> rootView.findViewById(R.id.button_subtitle_settings)
            PlayerController.CONTROL.VIEW_TRAILER_EXPAND -> rootView.findViewById(R.id.expand_trailer_icon)
            PlayerController.CONTROL.VIEW_PORTRAIT -> rootView.findViewById(R.id.button_to_portrait)
            PlayerController.CONTROL.VIEW_TRAILER_MINI -> rootView.findViewById(R.id.min_trailer_icon)
            PlayerController.CONTROL.VIEW_CAST -> rootView.findViewById(R.id.button_cast_settings)
            PlayerController.CONTROL.VIEW_WATCH_FROM_START -> rootView.findViewById(R.id.watch_from_start_layout)
            PlayerController.CONTROL.VIEW_PIP_ICON -> rootView.findViewById(R.id.button_pip_icon)
            PlayerController.CONTROL.VIEW_PIP_LAYOUT -> rootView.findViewById(R.id.button_pip_layout)
            PlayerController.CONTROL.VIEW_LIVE -> rootView.findViewById(R.id.liveView)
            PlayerController.CONTROL.VIEW_FULLSCREEN -> rootView.findViewById(R.id.button_to_fullScreen)
            PlayerController.CONTROL.VIEW_NEXT_LABEL -> rootView.findViewById(R.id.next_label)
            PlayerController.CONTROL.VIEW_CONTROLLER_AREA -> rootView.findViewById(R.id.view_controller_area)
            PlayerController.CONTROL.VIEW_TOUCH_AREA -> rootView.findViewById(R.id.view_touch_area)
            PlayerController.CONTROL.VIEW_REWIND_ICON -> rootView.findViewById(R.id.img_rev)
            PlayerController.CONTROL.VIEW_REWIND_TEXT -> rootView.findViewById(R.id.text_rew)
            PlayerController.CONTROL.VIEW_FORWARD_ICON -> rootView.findViewById(R.id.img_fwd)
            PlayerController.CONTROL.VIEW_FORWARD_TEXT -> rootView.findViewById(R.id.text_fwd)
            PlayerController.CONTROL.VIEW_SCRUB_PREVIEW -> rootView.findViewById(R.id.preview_wrapper)
            PlayerController.CONTROL.VIEW_SEEKBAR -> rootView.findViewById(R.id.seekBar)
            PlayerController.CONTROL.VIEW_AD_SEEKBAR -> rootView.findViewById(R.id.adSeekBar)
            PlayerController.CONTROL.VIEW_ELAPSED_TIME -> rootView.findViewById(R.id.running_time)
            PlayerController.CONTROL.VIEW_DURATION -> rootView.findViewById(R.id.total_time)
            PlayerController.CONTROL.VIEW_TITLE -> rootView.findViewById(androidx.media.R.id.title)
            PlayerController.CONTROL.VIEW_BREAD_CRUMB -> rootView.findViewById(R.id.subTitle)
            PlayerController.CONTROL.VIEW_PROGRESS -> rootView.findViewById(R.id.progress_buffering_view)
            PlayerController.CONTROL.VIEW_QUALITY_BUTTON -> rootView.findViewById(R.id.button_quality_icon)
            PlayerController.CONTROL.VIEW_CURRENT_QUALITY -> rootView.findViewById(R.id.current_quality)
            PlayerController.CONTROL.VIEW_QUALITY_TRACKS -> rootView.findViewById(R.id.trackSelectorView)
            PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON -> rootView.findViewById(R.id.button_subtitle_icon)
            PlayerController.CONTROL.VIEW_AUDIO_BUTTON -> rootView.findViewById(R.id.button_subtitle_icon)
            PlayerController.CONTROL.VIEW_CURRENT_SUBTITLE -> rootView.findViewById(R.id.current_subtitle)
            PlayerController.CONTROL.VIEW_CURRENT_AUDIO -> rootView.findViewById(R.id.current_audio)
            PlayerController.CONTROL.VIEW_CURRENT_CAST -> rootView.findViewById(R.id.current_cast)
            PlayerController.CONTROL.VIEW_SUBTITLE_TRACKS -> rootView.findViewById(R.id.subtitleSelectorView)
            PlayerController.CONTROL.VIEW_AUDIO_TRACKS -> rootView.findViewById(R.id.audioSelectorView)
            PlayerController.CONTROL.VIEW_SUBTITLE_AUDIO_TRACKS -> rootView.findViewById(R.id.audioSubtitleSelectorView)
            PlayerController.CONTROL.VIEW_TOP_SECTION -> rootView.findViewById(R.id.topSection)
            PlayerController.CONTROL.VIEW_BOTTOM_SECTION -> rootView.findViewById(R.id.bottomSection)
            PlayerController.CONTROL.VIEW_BINGE_WATCHING -> rootView.findViewById(R.id.bingeView)
            PlayerController.CONTROL.VIEW_TIME_DIVIDER -> rootView.findViewById(R.id.timeDivider)
            PlayerController.CONTROL.VIEW_TIMESECTION -> rootView.findViewById(R.id.timeSection)
            PlayerController.CONTROL.VIEW_LIVE_ICON -> rootView.findViewById(R.id.liveViewIcon)
            PlayerController.CONTROL.LIVE_LABEL -> rootView.findViewById(R.id.live_label)
            PlayerController.CONTROL.VIEW_CC -> rootView.findViewById(R.id.tv_subtitles)
            PlayerController.CONTROL.VIEW_WATCH_FROM_START_TEXT -> rootView.findViewById(R.id.watch_from_start_text)
            PlayerController.CONTROL.VIEW_WATCH_FROM_START_ICON -> rootView.findViewById(R.id.watch_from_start_icon)
            PlayerController.CONTROL.VIEW_TRAILER -> rootView.findViewById(R.id.trailerLayout)
            PlayerController.CONTROL.VIEW_CONTENT_RATING_LAYOUT -> rootView.findViewById(R.id.content_rating_layout)
            PlayerController.CONTROL.VIEW_CONTENT_RATING_TEXT -> rootView.findViewById(R.id.text_rating)
            PlayerController.CONTROL.VIEW_CONTENT_RATING_GENRE -> rootView.findViewById(R.id.text_genre)
            PlayerController.CONTROL.VIEW_CENTER_SECTION -> rootView.findViewById(R.id.centerButtonSection)
            PlayerController.CONTROL.VIEW_BOTTOM_CONTROL_SECTION -> rootView.findViewById(R.id.bottomControlSection)
            PlayerController.CONTROL.VIEW_BRIGHTNESS -> rootView.findViewById(R.id.brightnessView)
            PlayerController.CONTROL.VIEW_UP_NEXT -> rootView.findViewById(R.id.upNextTitle)
            PlayerController.CONTROL.VIEW_UP_NEXT_DURATION -> rootView.findViewById(R.id.upNextDuration)
            PlayerController.CONTROL.VIEW_CHANNEL_LOGO -> rootView.findViewById(R.id.channel_logo)
            PlayerController.CONTROL.VIEW_LIVE_TITLE_CONTAINER -> rootView.findViewById(R.id.title_container)
            PlayerController.CONTROL.VIEW_LIVE_TITLE -> rootView.findViewById(R.id.title_live)
            PlayerController.CONTROL.VIEW_CHANNEL_NUMBER -> rootView.findViewById(R.id.channel_number)
            PlayerController.CONTROL.VIEW_COMMENTARY_CONTAINER -> rootView.findViewById(R.id.commentary_container)
        }
    }

    override fun hideControlView(viewType: PlayerController.CONTROL) {
        // The progress control is the splash animation, not a view from getView. It is stopped
        // through m() and then removed from layout.
        if (viewType == PlayerController.CONTROL.VIEW_PROGRESS) {
            if (splashAnimationView != null) {
                splashAnimationView?.m()
                splashAnimationView?.visibility = View.GONE
            }
        } else {
            getView(viewType)?.gone()
        }
    }

    /**
     * Hides the controller.
     */
    fun hideController(withAnimation: Boolean) {
        if (withAnimation) {
            hideControllerWithAnimation()
        } else {
            // Without animation, the touch area stays visible while the rest of the controller is
            // hidden. The trailer and brightness views are hidden as well.
            showControlView(PlayerController.CONTROL.VIEW_TOUCH_AREA)
            hideControlView(PlayerController.CONTROL.VIEW_TRAILER)
            hideControlView(PlayerController.CONTROL.VIEW_BRIGHTNESS)
            hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_CONTROL_SECTION)
            hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
            hideControlView(PlayerController.CONTROL.VIEW_SEEKBAR)
            hideControlView(PlayerController.CONTROL.VIEW_CENTER_SECTION)
            hideControlView(PlayerController.CONTROL.VIEW_CONTROLLER_AREA)
        }
        // The callback is told about the hide on both the animated and the direct path.
        if (playerControllerCallback != null) {
            if (playerControllerCallback != null) {
                playerControllerCallback?.onControllerHidden()
            }
        }

        // Clearing the flag and cancelling the pending auto-dismiss stops controlDismissRunnable
        // from firing again after a manual hide.
        isControlsShown = false
        mHandler?.removeCallbacks(controlDismissRunnable)
    }
}
