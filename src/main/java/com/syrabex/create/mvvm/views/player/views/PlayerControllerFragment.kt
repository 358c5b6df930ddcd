package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.media3.ui.TimeBar
import app.media.MediaContent
import com.airbnb.lottie.LottieAnimationView
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.ProgramInfo
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.player.views.track.AudioSelectorView
import com.syrabex.create.mvvm.views.player.views.track.AudioSubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.SubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.TrackSelectorView
import com.syrabex.create.mvvm.views.player.views.trickplay.TrickPlayHelper
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.PlayerSeekBarListener
import com.quanenia.dcn.R

/**
 * Player control overlay that inflates its layout into itself and relays control, bridge and
 * track-selection events; the three constructor flags are fixed for the instance's lifetime.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerControllerFragment(mContext: Context, isOfflineObject: Boolean,mIsTrailer:Boolean) : FrameLayout(mContext), View.OnClickListener, PlayerControlBridgeInterface, TrackSelectorCallBack {

    companion object {
        private const val CONTROLLER_SHOW_DURATION: Long = 5000
        const val TAG = "PlayerControllerFragment"
    }

    private var isTrailer:Boolean
    private val rootView: View
    private var isOfflineObject: Boolean
    private var playerControlConfig: PlayerControlConfig? = null
    private var mPlayerControlConfig: PlayerControlConfig? = null
    private var playerControllerCallback: PlayerControllerCallback? = null
    private var previewUrl: String? = null
    private var audioSelectorView: AudioSelectorView? = null
    private var audioSubtitleSelectorView: AudioSubtitleSelectorView? = null
    private var splashAnimationView: LottieAnimationView? = null
    private var trackSelectorView: TrackSelectorView? = null
    private var subtitleSelectorView: SubtitleSelectorView? = null
    private var selectorTheme: Theme? = null
    private var trailerMode: Boolean = false
    private var isSeekable = true
    /**
     * A null profile mute setting counts as unmuted.
     */
    private var muteClicked = ProgramInfo().isProfileMute ?: false
    private var enableControlShow = true
    private var isControlsShown = false
    private var isBuffer = true
    private var showNextButton = false
    private var isWatchRecapShowing = false
    private var isWatchRecapShown = false
    private var isWatchCreditShowing = false
    private var isWatchCreditShown = false
    private var isPipMode = false
    var isAutoTrailer = false
    var isLive = false
    var isRadio = false
    var isSkipIntroShown = false
    var isSkipIntroShowing = false
    var backGroundImage: String? = null
    var playerSizeMode: PlayerSize.Mode? = null
    var title: String? = null
    var subTitle: String? = null
    var mediaId: String? = null
    var showStartButtonFlag = 1
    private var preferencesHelper: ProgramInfo? = null

    /**
     * A config without a selector theme keeps the previous one.
     */
    private fun applySelectorTheme(playerControlConfig: PlayerControlConfig) {
        val localSelectorTheme = playerControlConfig.getSelectorTheme()
        if (localSelectorTheme != null) {
            selectorTheme = localSelectorTheme
        }
    }

    /**
     * The main theme is replaced only when non-null, but the ad theme is always passed on, null
     * included.
     */
    private fun applyThemes(playerControlConfig: PlayerControlConfig) {
        val pTheme = playerControlConfig.getTheme()
        if (pTheme != null) {
            setTheme(pTheme)
        }
        val pAdTheme = playerControlConfig.getAdTheme()
        setAdTheme(pAdTheme)
    }

    private var mDurationMilli: Long = 0
    private var livePlayback = false
    private var enableRecommendedItem = false
    private var mMediaObj: MediaContent? = null
    private var isLinear = false
    private var isScrubberUpdated = false
    private var isAdDisplayed = false
    private var isShowingLastAd = false
    private var stillProgress = true
    private var mOnPlayBackStart = false
    private var livePlayBackSeekListener: PlayerSeekBarListener? = null
    private var differenceMilli: Long = 0
    private var isUserSeekingBack = false

    private var mPositionMilli: Long = 0

    private var isPaused = false

    private var isStartOver = false

    /**
     * Pending callbacks are removed before the handlers are nulled; otherwise a queued
     * controlDismissRunnable could still fire after teardown.
     */
    private fun cleanup() {
        mHandler?.removeCallbacksAndMessages(null)
        mContentRatingHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        mContentRatingHandler = null
        playerControllerCallback = null
        playerControlConfig = null
        mPlayerControlConfig = null
        audioSelectorView = null
        audioSubtitleSelectorView = null
        trackSelectorView = null
        subtitleSelectorView = null
        splashAnimationView = null
        livePlayBackSeekListener = null
        removeListeners()
    }

    @SuppressLint("unused")
    private fun audioSelectorClicked() {
        // Reuses track info already loaded into the selector; otherwise fetches audio tracks, and
        // when none exist hides the selector and restores the controls.
        if (audioSelectorView != null) {
            if (audioSelectorView?.trackInfo != null) {
                audioSelectorView?.visibility = View.VISIBLE
                if (playerControllerCallback != null) {
                    // Playback is paused while the selector covers the top and bottom sections.
                    playerControllerCallback?.pause()
                    audioSelectorView?.spanCount = this.playerControllerCallback?.playerSizeMode
                }
                hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
            } else {
                val audioTrackInfo = this.playerControllerCallback?.getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE)
                if (audioTrackInfo != null) {
                    val audioCurrentLanguage = this.playerControllerCallback?.getCurrentTrack(TrackInfo.Type.AUDIO_LANGUAGE, false)
                    audioSelectorView?.setTheme(getSelectorTheme())
                    val playerControllerListener = playerControllerCallback
                    if (playerControllerListener != null) {
                        playerControllerCallback?.pause()
                        audioSelectorView?.setTrackInfo(audioTrackInfo, this, audioCurrentLanguage, context)
                        audioSelectorView?.spanCount = playerControllerCallback?.playerSizeMode
                        audioSelectorView?.visibility = View.VISIBLE
                        hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                        hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
                    }
                } else {
                    audioSelectorView?.visibility = View.GONE
                    showControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                    showControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
                }
            }
        }
    }

    /**
     * The combined selector opens only when audio tracks are non-empty; subtitle info may be null
     * and is passed through as is.
     */
    private fun audioSubtitleSelectorClicked() {
        if (audioSubtitleSelectorView == null) return
        
        if (hasAudioOrSubtitleTracks()) {
            showAudioSubtitleSelector()
            return
        }
        
        val subtitleTrackInfo = playerControllerCallback?.getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE)
        val audioTrackInfo = playerControllerCallback?.getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE)
        
        if (audioTrackInfo != null && !audioTrackInfo.isEmpty()) {
            val currentAudioTrack = getCurrentAudioTrack(audioTrackInfo)
            val currentSubtitleTrack = playerControllerCallback?.getCurrentTrack(TrackInfo.Type.SUBTITLE_LANGUAGE, false)
            setupAudioSubtitleSelector(audioTrackInfo, subtitleTrackInfo, currentAudioTrack, currentSubtitleTrack)
        } else {
            hideAudioSubtitleSelector()
        }
    }

    /**
     * Marks the last ad when under 2000 ms remain, no ad is displayed, and either autoplay is off
     * or the next button is hidden, e.g. duration 30000 and position 28500 leave 1500.
     */
    private fun checkForLastAd(pos: Long, dur: Long) {
        if (!isAdDisplayed && (dur - pos) < 2000 && (!CreateApp.isAutoPlayEnabled() || !showNextButton)) {
            isShowingLastAd = true
        }
    }

    /**
     * Converts the position into wall-clock time by subtracting the distance from the live edge,
     * e.g. duration 600000 and position 540000 give now minus 60000 ms.
     */
    private fun checkEpgData(pos: Long, dur: Long) {
        val currentPos = dur - pos
        livePlayBackSeekListener?.onSeekBarPositionChanged(System.currentTimeMillis() - (currentPos))
    }

    /**
     * Returning false leaves the touch unconsumed, so it reaches other handlers.
     */
    private fun onTouchAreaEvent(v: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Clears every message on the content-rating handler, including this runnable's own pending
     * posts.
     */
    private val mContentRatingRunnable = Runnable { mContentRatingHandler?.removeCallbacksAndMessages(null) }
    private val controlDismissRunnable = Runnable { onControlDismiss() }
    private var mContentRatingHandler: Handler? = null

    /**
     * Uses the constructing thread's looper, falling back to the main looper when that thread has
     * none.
     */
    init {
        mContentRatingHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    }

    private var mSkipButtonImageView: ThemableImageView? = null
    private var mLearnMoreButton: CustomTextView? = null
    private var mAdCounterUi: CustomTextView? = null
    private var mSkipButtonText: CustomTextView? = null
    private var mSkipButton: LinearLayout? = null
    private var animatedSkipButton: AnimatedFillButton? = null
    private var mCustomUi: View? = null
    private var mScaleDetectorController: ScaleGestureDetector? = null
    private var mScaleDetector: ScaleGestureDetector? = null
    private var mainAudio: String? = null
    private var theme: Theme? = null
    private var mGenre: String? = null
    private var mHandler: Handler? = null
    private var mRating: String? = null

    private var trickPlayHelper: TrickPlayHelper? = null

    private fun onControlDismiss(){
        hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
        hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
        isControlsShown = false
        // Buffering is also reset when the controls auto-hide.
        isBuffer = false
    }

    private val scrubListener: TimeBar.OnScrubListener = object : TimeBar.OnScrubListener {
        // The pending auto-hide is cancelled so the controls stay up while scrubbing; onScrubStop
        // restarts the countdown.
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            differenceMilli=0
            mHandler?.removeCallbacks(controlDismissRunnable)
            if(trickPlayHelper != null && !isLive) {
                // Trick-play previews are used only for non-live content; duration falls back to 0
                // when no callback is attached.
                trickPlayHelper?.onStartTracking(getView(PlayerController.CONTROL.VIEW_SEEKBAR), position , playerControllerCallback?.duration?: 0)
            }
        }
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            playerControllerCallback?.onScrubberUpdateLabelPosition(position)
            if(trickPlayHelper != null && !isLive) {
                trickPlayHelper?.onTrackingProgressChanged(getView(PlayerController.CONTROL.VIEW_SEEKBAR), position)
            }
        }
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            playerControllerCallback?.onScrubberPositionUpdated(position)
            resetHideCounter(notification = false)
            if (isLive) {
                // On live streams, more than 5000 ms behind the end counts as seeking back, e.g.
                // duration 3600000 and position 3594000 leave 6000 ms, so this is true.
                isUserSeekingBack = mDurationMilli - position > 5000
            }

            // Only a live drop exactly at the end restores linear playback; any other position, or
            // any non-live stream, clears both flags.
            if (mDurationMilli == position && isLive) {
                isLinear = true
                stillProgress = true
            } else {
                isLinear = false
                stillProgress = false
            }

            if(trickPlayHelper != null && !isLive) {
                trickPlayHelper?.onStopTracking(getView(PlayerController.CONTROL.VIEW_SEEKBAR), position)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val mTouchAreaListener = View.OnTouchListener { v: View, event: MotionEvent -> onTouchAreaEvent(v, event) }

    @SuppressLint("ClickableViewAccessibility")
    private val mTouchControllerAreaListener = View.OnTouchListener { v, event ->
        onTouchControllerAreaEvent(v, event)
    }

    private fun onTouchControllerAreaEvent(v: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * This block comes after every property initializer, so initialize() sees them all set; moving
     * it above them would let initialize() read uninitialized fields.
     */
    init {
        isTrailer=mIsTrailer
        // Inflated with attachToRoot false and added explicitly, so this FrameLayout supplies the
        // layout params and the view is added exactly once.
        rootView = LayoutInflater.from(context).inflate(R.layout.player_controller_new, this, false)
        addView(rootView)
        this.isOfflineObject = isOfflineObject
        preferencesHelper = ProgramInfo()
        initialize()
    }
}
