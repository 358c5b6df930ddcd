package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar
import app.media.MediaContent
import com.airbnb.lottie.LottieAnimationView
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.customCalendar.dpToPx
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.track.Track
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.player.views.track.AudioSelectorView
import com.syrabex.create.mvvm.views.player.views.track.AudioSubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.SubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.TrackSelectorView
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.epg.extension.toColorInt
import com.quanenia.dcn.R

@SuppressLint("ViewConstructor", "UnsafeOptInUsageError")
class PlayerControllerFragment : FrameLayout, View.OnClickListener, PlayerControlBridgeInterface,
    TrackSelectorCallBack {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var mMediaObj: MediaContent? = null
    private var rootView: View? = null
    private var mDurationMilli: Long = 0
    private var mPositionMilli: Long = 0
    private var mHandler: Handler? = null
    private var muteClicked: Boolean = false
    private var playerControllerCallback: PlayerControllerCallback? = null
    private var enableControlShow: Boolean = false
    private var stillProgress: Boolean = false
    private var isLinear: Boolean = false
    private var isBuffer: Boolean = false
    private var differenceMilli: Long = 0
    private var isLive: Boolean = false
    private var isUserSeekingBack: Boolean = false
    private var trackSelectorView: TrackSelectorView? = null
    private var audioSubtitleSelectorView: AudioSubtitleSelectorView? = null
    private var subtitleSelectorView: SubtitleSelectorView? = null
    private var audioSelectorView: AudioSelectorView? = null
    private lateinit var mContentRatingRunnable: Runnable
    private var mContentRatingHandler: Handler? = null
    private var animatedSkipButton: AnimatedFillButton? = null
    private var playerControlConfig: PlayerControlConfig? = null
    private var theme: Theme? = null
    private var backGroundImage: String? = null
    private lateinit var controlDismissRunnable: Runnable

    private lateinit var scrubListener: TimeBar.OnScrubListener
    private var title: String? = null
    private var subTitle: String? = null
    private var isRadio = false
    private var isAdDisplayed = false
    private var isShowingLastAd = false

    //Ad screen
    private var mAdCounterUi: CustomTextView? = null
    private var mSkipButtonText: CustomTextView? = null
    private var mSkipButtonImageView: ThemableImageView? = null
    private var mLearnMoreButton: CustomTextView? = null
    private var mSkipButton: LinearLayout? = null
    private var mCustomUi: View? = null

    private var splashAnimationView: LottieAnimationView? = null

    /**
     * Reads title, subTitle, isLive, theme, playerControlConfig and muteClicked once, so these
     * must be set before it is called.
     */
    fun initialize() {
        // Binds to the calling thread's looper and falls back to the main looper when that thread
        // has none.
        mHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        setListeners()
        resetViewAnimations()
        // When controls are disabled, they start hidden and no auto-dismiss is scheduled.
        if (enableControlShow) {
            resetHideCounter(shouldShowController = true)
        } else {
            hideController()
        }
        trackSelectorView = getView(PlayerController.CONTROL.VIEW_QUALITY_TRACKS) as? TrackSelectorView
        subtitleSelectorView = getView(PlayerController.CONTROL.VIEW_SUBTITLE_TRACKS) as? SubtitleSelectorView
        audioSelectorView = getView(PlayerController.CONTROL.VIEW_AUDIO_TRACKS) as? AudioSelectorView
        audioSubtitleSelectorView = getView(PlayerController.CONTROL.VIEW_SUBTITLE_AUDIO_TRACKS) as? AudioSubtitleSelectorView
        // Labels show whole seconds, e.g. 10000 ms shows as "10".
        val Rewind = getRewindMs() / 1000
        setText(PlayerController.CONTROL.VIEW_REWIND_TEXT, Rewind.toString())
        val ForWard = getForwardMs() / 1000
        setText(PlayerController.CONTROL.VIEW_FORWARD_TEXT, ForWard.toString())
        if (isLive) {
            setText(PlayerController.CONTROL.VIEW_LIVE_TITLE, title)
        } else {
            setText(PlayerController.CONTROL.VIEW_TITLE, title)
        }
        setText(PlayerController.CONTROL.VIEW_BREAD_CRUMB, subTitle)
        // Clears the subtitle and cast labels until a selection fills them in.
        setText(PlayerController.CONTROL.VIEW_CURRENT_SUBTITLE, "")
        setText(PlayerController.CONTROL.VIEW_CURRENT_CAST, "")
        setText(PlayerController.CONTROL.VIEW_WATCH_FROM_START_TEXT, Translations.translate("label_watch_from_start"))
        setText(PlayerController.CONTROL.VIEW_NEXT_LABEL, Translations.translate("button_intro_next"))
        // The next label is hidden until something later shows it.
        setVisibility(PlayerController.CONTROL.VIEW_NEXT_LABEL, false)

        mAdCounterUi = rootView?.findViewById(R.id.adCounter)
        mLearnMoreButton = rootView?.findViewById(R.id.learnMoreButton)
        mCustomUi = rootView?.findViewById(R.id.customUi)
        mLearnMoreButton?.setOnClickListener { view ->
            val countTemplate = Translations.translate("advertisement_cta_link_label")
            (view as? CustomTextView)?.text = countTemplate
        }
        mSkipButtonText = rootView?.findViewById(R.id.skipButton_text)
        mSkipButton = rootView?.findViewById(R.id.skipButton)
        mSkipButtonImageView = rootView?.findViewById(R.id.skipButton_image)
        // Skipping an ad is routed through the same callback as the next button.
        mSkipButton?.setOnClickListener {
            mSkipButtonText?.text = Translations.translate("advertisement_skip")
            this.playerControllerCallback?.onNextClicked()
        }
        setText(PlayerController.CONTROL.LIVE_LABEL, Translations.translate("label_live"))
        playerControlConfig?.let { setControlsFromContentful(it, false) }
        updateMuteButton(muteClicked)
        getSelectorTheme()
        animatedSkipButton =
            rootView?.findViewById<AnimatedFillButton>(R.id.watch_intro_button)?.apply {
                val fragmentContext = this@PlayerControllerFragment.context
                setAppearance(
                    DisplayUtil.dpToPx(fragmentContext, theme?.compositeStyle?.primaryButton?.edgeRadius?.times(10)?.toInt() ?: 5),
                    dpToPx(1, fragmentContext).toFloat(),
                    dpToPx(153, fragmentContext),
                    dpToPx(42, fragmentContext),
                )
            }
        // Uses the solid background color when present, otherwise the gradient's start color. The
        // same value feeds both fill colors.
        val primeryButtonColorCode = theme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code ?: theme?.compositeStyle?.primaryButton?.normal?.backgroundGradient?.startColor?.code
        animatedSkipButton?.setColors(primeryButtonColorCode.toColorInt(), primeryButtonColorCode.toColorInt(), theme?.compositeStyle?.primaryButton?.normal?.textColor?.code.toColorInt())

        animatedSkipButton?.setShouldHideOnComplete(true)

        // The compose container is only set up for game content.
        if (mMediaObj?.mediaType == MediaItem.TYPE.GAME) setupComposeContainer()
    }

    fun resetToLiveEdge() {
        if (isLive) {
            differenceMilli = 0
            stillProgress = true
            isLinear = true
            isUserSeekingBack = false
            // With DVR, the live label and live button are both hidden. Without DVR, only the
            // label is shown. The change is posted to mHandler, and nothing happens for non-live
            // content.
            mHandler?.post {
                if (mMediaObj?.hasDVR == true) {
                    setVisibility(PlayerController.CONTROL.LIVE_LABEL, false)
                    setVisibility(PlayerController.CONTROL.VIEW_LIVE, false)

                } else {
                    setVisibility(PlayerController.CONTROL.LIVE_LABEL, true)
                }
            }
        }
    }

    /**
     * Removing the pending runnable first means repeated calls restart the 5 s countdown rather
     * than stacking dismissals. controlDismissRunnable is lateinit, so it must be assigned before
     * this runs or the read throws. While mHandler is null, nothing is scheduled.
     */
    fun resetHideCounter(withAnimation: Boolean = false, shouldShowController: Boolean = false) {
        mHandler?.removeCallbacks(controlDismissRunnable)
        if (enableControlShow) {
            mHandler?.postDelayed(
                controlDismissRunnable, 5000
            )
            if (shouldShowController) {
                showController(withAnimation)
            }
        }
    }

    override fun seekToEdge(): Boolean? {
        // True only for a linear stream within 10 s of its end. For example, duration 60000 and
        // position 52000 leave 8000 ms, which is under 10000, so this returns true. It never
        // returns null despite the nullable type.
        return isLinear && mDurationMilli - mPositionMilli < 10000L
    }

    override fun playerState(state: Int) {
        // Buffering is tracked only for live streams. For other content, isBuffer keeps its
        // previous value.
        if (isLive) {
            // 2 is the player's buffering state
            isBuffer = state == 2
        }
    }

    override fun loadPlayerImage(url: String) {
        backGroundImage = url
    }

    override fun isAdDisplayed(idDisplay: Boolean) {
        Log.d("updateCustomUi", if (idDisplay) "true" else "false")
        this.isAdDisplayed = idDisplay
        // During an ad the controller is hidden and the ad counter UI is reset to zero. When the
        // ad ends the custom UI goes INVISIBLE, so it keeps its layout space.
        if (idDisplay) {
            hideController()
            updateCustomUi(0, 0)
        } else {
            mCustomUi?.visibility = View.INVISIBLE
        }
        hideAndPauseSkip(idDisplay)
    }

    override fun isShowingLastAd(idDisplay: Boolean) {
        this.isShowingLastAd = idDisplay
    }

    fun isRadioType() {
        isRadio = true

    }

    override fun hideTimeSection(show: Boolean) {
        if (show) {
            hideControlView(PlayerController.CONTROL.VIEW_TIMESECTION)
        } else {
            hideControlView(PlayerController.CONTROL.VIEW_TIMESECTION)
        }
    }

    override fun onAttachedToWindow() {
        // The scrub listener is attached here and dropped in onDetachedFromWindow, so
        // scrubListener must be assigned before the view is attached.
        super.onAttachedToWindow()
        (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.addListener(scrubListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The runnable argument is only evaluated when the handler is non-null. Once
        // mContentRatingHandler is set, mContentRatingRunnable must be too, or the lateinit read
        // throws.
        mContentRatingHandler?.removeCallbacks(mContentRatingRunnable)
        removeListeners()
    }

    override fun onClick(v: View) {
        // Every click restarts the auto-hide timer, even for untagged views or when no callback is
        // set.
        resetHideCounter()
        // Controls are identified by their tag. Clicks on views without a CONTROL tag are ignored.
        val viewType: PlayerController.CONTROL = v.tag as? PlayerController.CONTROL ?: return
        if (playerControllerCallback == null) return
        when (viewType) {
            PlayerController.CONTROL.VIEW_PLAY_PAUSE, PlayerController.CONTROL.VIEW_TRAILER_PLAY -> {
                handlePlayPause()
            }

            PlayerController.CONTROL.VIEW_REWIND -> {
                handleRewind()
            }

            PlayerController.CONTROL.VIEW_FORWARD -> {
                handleForward()
            }

            PlayerController.CONTROL.VIEW_NEXT, PlayerController.CONTROL.VIEW_NEXT_LAYOUT -> {
                playerControllerCallback?.onNextClicked()
            }

            PlayerController.CONTROL.VIEW_MUTE, PlayerController.CONTROL.VIEW_PORTRAIT_MUTE, PlayerController.CONTROL.VIEW_TRAILER_MUTE -> toggleMute()
            PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR, PlayerController.CONTROL.VIEW_AUDIO_SELECTOR -> {
                audioSubtitleSelectorClicked()
            }

            PlayerController.CONTROL.VIEW_QUALITY_SELECTOR -> {
                trackSelectorClicked()
            }

            PlayerController.CONTROL.VIEW_CAST -> {
                playerControllerCallback?.castDownload()
            }

            PlayerController.CONTROL.VIEW_LIVE -> {
                handleLive()
            }

            PlayerController.CONTROL.VIEW_PREVIOUS -> {
                playerControllerCallback?.onPreviousClicked()
            }

            PlayerController.CONTROL.VIEW_BACK, PlayerController.CONTROL.AD_VIEW_BACK -> {
                playerControllerCallback?.onBackClicked()
            }

            PlayerController.CONTROL.VIEW_TRAILER_EXPAND -> {
                switchToFullScreen()
            }

            PlayerController.CONTROL.VIEW_PORTRAIT, PlayerController.CONTROL.VIEW_TRAILER_MINI -> {
                switchToPortrait()
            }

            PlayerController.CONTROL.VIEW_FULLSCREEN -> {
                switchToFullScreen()
            }

            PlayerController.CONTROL.VIEW_WATCH_FROM_START -> {
                handleWatchFromStart()
            }

            PlayerController.CONTROL.VIEW_PIP_ICON,PlayerController.CONTROL.VIEW_PIP_LAYOUT -> {
                playerControllerCallback?.enablePip()
            }
            else -> {}
        }
    }


    fun resetAnimationView(isPipMode: Boolean) {
        if (splashAnimationView != null) {
            // Sizes are raw pixels, not dp: 120×120 in picture-in-picture and 510×510 otherwise.
            val params = splashAnimationView?.layoutParams as ViewGroup.LayoutParams
            if (isPipMode) {
                params.height = 120
                params.width = 120
            } else {
                params.height = 510
                params.width = 510
            }
            // The params are reassigned so the view lays out again with the new size.
            splashAnimationView?.layoutParams = params
        }
    }

    /**
     * The track is applied, saved and its selector closed only when non-null. Playback and
     * controls are restored either way, matching onCloseClicked.
     */
    override fun onTrackSelected(selectedTrack: Track?, type: TrackInfo.Type) {
        selectedTrack?.let {
            playerControllerCallback?.setTrack(it, type)
            saveTrackToPref(it.text, it.defaultText, type)
            hideTrackSelectorViews(type)
        }

        playerControllerCallback?.onPlayPauseClicked(false)
        updateIcons()
        showControlViews()
    }

    override fun onCloseClicked(type: TrackInfo.Type) {
        hideTrackSelectorViews(type)
        playerControllerCallback?.onPlayPauseClicked(false)
        updateIcons()
        showControlViews()
    }

    fun onDestroy() {
        cleanup()
    }

    fun hideLiveController() {
        // Notifies the callback before hiding the live label and live button.
        playerControllerCallback?.onControllerShown()
        hideControlView(PlayerController.CONTROL.LIVE_LABEL)
        hideControlView(PlayerController.CONTROL.VIEW_LIVE)
    }

}
