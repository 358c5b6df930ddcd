package com.syrabex.create.mvvm.views.player.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.fadeOut
import com.syrabex.create.mvvm.util.slideOutToBottom
import com.syrabex.create.mvvm.util.slideOutToTop
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController.CONTROL
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.player.views.track.AudioSelectorView
import com.syrabex.create.mvvm.views.player.views.track.AudioSubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.SubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.TrackSelectorView
import com.syrabex.create.mvvm.views.theme.ThemeDrawable
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R

/**
 * Only a Context constructor exists, so this view cannot be inflated from XML.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
@StabilityInferred(parameters = 0)
class PlayerControllerFragment(context: Context) : FrameLayout(context), View.OnClickListener,
    PlayerControlBridgeInterface, TrackSelectorCallBack {

    private var theme: Theme? = null
    private var playerSizeMode: PlayerSize.Mode? = null
    private var playerControllerCallback: PlayerControllerCallback? = null
    private var mPlayerControlConfig: PlayerControlConfig? = null
    private var isTrailer = false
    private var isRadio = false
    private var enableRecommendedItem = false
    private var mCustomUi: View? = null
    private var mOnPlayBackStart = false
    private var mLearnMoreButton: CustomTextView? = null
    private var mSkipButton: LinearLayout? = null
    private var mSkipButtonText: CustomTextView? = null
    private var mScaleDetector: ScaleGestureDetector? = null
    private var mScaleDetectorController: ScaleGestureDetector? = null
    private var trackSelectorView: TrackSelectorView? = null
    private var audioSelectorView: AudioSelectorView? = null
    private var subtitleSelectorView: SubtitleSelectorView? = null
    private var audioSubtitleSelectorView: AudioSubtitleSelectorView? = null


    private lateinit var scrubListener: TimeBar.OnScrubListener

    @SuppressLint("ClickableViewAccessibility")
    private val mTouchAreaListener: View.OnTouchListener = View.OnTouchListener { v, event ->
        onTouchAreaEvent(this, v, event)
    }


    private fun hideContentRating() {
        if (getView(CONTROL.VIEW_CONTENT_RATING_LAYOUT) != null) {
            // The layout fades over 600 ms and only becomes GONE once the animation ends, so it
            // keeps its space during the fade.
            getView(CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.animate()?.alpha(0F)
                ?.setDuration(600)?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        getView(CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.visibility = View.GONE
                    }
                })
        }
    }


    private fun hideControllerWithAnimation() {
        val bottomControlSection = getView(CONTROL.VIEW_BOTTOM_CONTROL_SECTION)
        val topSection = getView(CONTROL.VIEW_TOP_SECTION)
        val seekBar = getView(CONTROL.VIEW_SEEKBAR)
        val centerSection = getView(CONTROL.VIEW_CENTER_SECTION)
        val brightnessView = getView(CONTROL.VIEW_BRIGHTNESS)
        bottomControlSection?.let {
            it.slideOutToBottom()
        }
        topSection?.let {
            it.slideOutToTop()
        }
        seekBar?.let {
            it.fadeOut()
        }
        brightnessView?.let {
            it.fadeOut()
        }
        // Only the center section's fade-out end swaps the controller area for the touch area. The
        // other sections animate on their own and finish independently.
        centerSection?.let { view ->
            view.fadeOut {
                hideControlView(CONTROL.VIEW_CONTROLLER_AREA)
                showControlView(CONTROL.VIEW_TOUCH_AREA)
                hideControlView(CONTROL.VIEW_TRAILER)
                hideControlView(CONTROL.VIEW_BRIGHTNESS)
            }
        }
    }


    private fun hideTrackSelector(qualityIcon: ThemableImageView?) {
        trackSelectorView?.visibility = View.GONE
        showControlView(CONTROL.VIEW_TOP_SECTION)
        showControlView(CONTROL.VIEW_BOTTOM_SECTION)
        tintIcon(
            getView(CONTROL.VIEW_QUALITY_BUTTON),
            theme?.header?.accent?.primaryColor?.code
        )
        // This puts back the default quality icon after the selector closes and tints it with the
        // header accent.
        qualityIcon?.setImageResource(R.drawable.ic_player_quality)
    }


    private fun hideTrackSelectorViews(type: TrackInfo.Type) {
        when (type) {
            TrackInfo.Type.QUALITY -> trackSelectorView?.visibility = GONE
            TrackInfo.Type.SUBTITLE_LANGUAGE -> subtitleSelectorView?.visibility = GONE
            TrackInfo.Type.AUDIO_LANGUAGE -> audioSelectorView?.visibility = GONE
            else -> {}
        }
        // Subtitle and audio share the combined selector, so hiding either one also hides it.
        if (type == TrackInfo.Type.SUBTITLE_LANGUAGE || type == TrackInfo.Type.AUDIO_LANGUAGE) {
            audioSubtitleSelectorView?.visibility = GONE
        }
    }


    private fun hideView(viewType: CONTROL) {
        getView(viewType)?.let {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            it.visibility = View.INVISIBLE
        }
    }


    private fun manageUpNextItems(show: Boolean) {
        // Radio content never shows the up-next views, whatever is requested.
        val visibility = if (show && !isRadio) VISIBLE else GONE
        listOf(
            CONTROL.VIEW_UP_NEXT,
            CONTROL.VIEW_UP_NEXT_DURATION
        ).forEach { viewType ->
            getView(viewType)?.visibility = visibility
        }
    }


    private fun removeListeners() {
        val seekBar = getView(CONTROL.VIEW_SEEKBAR)
        // The listener is only removed from a DefaultTimeBar. scrubListener must already be
        // assigned, or reading the lateinit throws.
        if (seekBar is DefaultTimeBar) {
            seekBar.removeListener(scrubListener)
        }
    }


    /**
     * Slide and fade leave views offset or transparent, so this restores translation and alpha
     * before the controls are shown again.
     */
    private fun resetViewAnimations() {
        getView(CONTROL.VIEW_TOP_SECTION)?.translationY = 0f
        getView(CONTROL.VIEW_BOTTOM_CONTROL_SECTION)?.translationY = 0f
        getView(CONTROL.VIEW_BOTTOM_CONTROL_SECTION)?.translationY = 0f
        getView(CONTROL.VIEW_CENTER_SECTION)?.alpha = 1f
        getView(CONTROL.VIEW_SEEKBAR)?.alpha = 1f
        getView(CONTROL.VIEW_BRIGHTNESS)?.alpha = 1f
    }


    private fun saveTrackToPref(
        trackName: String,
        defaultTrackName: String,
        type: TrackInfo.Type
    ) {
        // Quality stores both names in translated form, subtitle stores the raw name, and any
        // other type stores nothing.
        if (type == TrackInfo.Type.QUALITY) {
            AppPreferences().setPlayerCurrentQuality(Translations.translate(trackName))
            AppPreferences().setPlayerCurrentDefaultQuality(Translations.translate(defaultTrackName))
        }
        if (type == TrackInfo.Type.SUBTITLE_LANGUAGE) {
            AppPreferences().setPlayerCurrentSubtitle(trackName)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setAdTheme(theme: Theme?) {
        // A null theme leaves the stored theme and all ad styling unchanged.
        if (theme != null) {
            this.theme = theme
            val adSeekBar = getView(CONTROL.VIEW_AD_SEEKBAR)
            if (adSeekBar is DefaultTimeBar) {
                // -1 is the ARGB int for opaque white.
                adSeekBar.setUnplayedColor(-1)
                adSeekBar.setBufferedColor(ThemeEngine.getColor(theme.body.background.tertiaryColor.code))
                adSeekBar.setScrubberColor(ThemeEngine.getColor(theme.body.accent.primaryColor.code))
                adSeekBar.setPlayedColor(ThemeEngine.getColor(theme.body.accent.secondaryColor.code))
                adSeekBar.setAdMarkerColor(ThemeEngine.getColor(theme.body.accent.tertiaryColor.code))
                adSeekBar.setOnTouchListener(mTouchAreaListener)
                adSeekBar.addListener(object : TimeBar.OnScrubListener {
                    override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    }

                    override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    }

                    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    }
                })
            }
            setTextColor(mCustomUi, theme.body.text.primaryColor.code)
            if (mSkipButtonText != null) {
                mSkipButton?.background = ThemeDrawable.setBackground(
                    theme.compositeStyle.primaryButton.normal,
                    DisplayUtil.dpToPx(context, theme.compositeStyle.secondaryButton.edgeRadius * 10)
                )
                mSkipButtonText?.setTextColor(theme.compositeStyle.primaryButton.normal.textColor)
            }
            // Applying the ad theme always hides the learn-more button.
            mLearnMoreButton?.visibility = View.GONE
        }
    }


    private fun setClickListener(viewType: CONTROL) {
        getView(viewType)?.let {
            // One listener serves every control, and the tag carries the CONTROL value for telling
            // them apart.
            it.tag = viewType
            it.setOnClickListener(this)
        }
    }


    private fun setControlsFromContentful(playerControlConfig: PlayerControlConfig, onPlayBackStart: Boolean) {
        mOnPlayBackStart = onPlayBackStart
        applyThemes(playerControlConfig)
        applySelectorTheme(playerControlConfig)
        mPlayerControlConfig = playerControlConfig
        configureControlVisibility(playerControlConfig, onPlayBackStart)
        configureTrickPlayHelper(playerControlConfig)
        // Mirror the back arrow for right-to-left layouts
        getView(CONTROL.VIEW_BACK)?.scaleX = if (CreateApp.getInstance().isRtl()) -1f else 1f
        setVisibility(CONTROL.VIEW_BACK, playerControlConfig.showBackButton)
        // Before playback starts, the fullscreen and portrait toggles stay hidden.
        if (onPlayBackStart) {
            updateOrientationSwitch()
        } else {
            hideControlView(CONTROL.VIEW_FULLSCREEN)
            hideControlView(CONTROL.VIEW_PORTRAIT)
        }
        // Recommended items are switched off each time the config is applied.
        enableRecommendedItem = false
        setTrackVisibilty(onPlayBackStart)
    }

    private companion object {

        private fun onSkipAdClick(playerControlFragment: PlayerControllerFragment, view: View?) {
            playerControlFragment.playerControllerCallback?.onSkipAd()
        }

        private fun hideContentRatingTask(playerControlFragment: PlayerControllerFragment) {
            playerControlFragment.hideContentRating()
        }

        private fun onTouchAreaEvent(
            playerControlFragment: PlayerControllerFragment,
            v: View,
            event: MotionEvent
        ): Boolean {
            // The scale detector sees every event before the hide counter, so pinch gestures are
            // tracked on any action.
            playerControlFragment.mScaleDetector?.let {
                it.onTouchEvent(event)
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                // A touch-down restarts the hide countdown. The first flag is false only for a
                // trailer that is not fullscreen.
                playerControlFragment.resetHideCounter(
                    !playerControlFragment.isTrailer || playerControlFragment.playerSizeMode == PlayerSize.Mode.FULLSCREEN,
                    true
                )
            }
            if (playerControlFragment.getView(CONTROL.VIEW_AD_SEEKBAR) != null) {
                val adSeekbar = playerControlFragment.getView(CONTROL.VIEW_AD_SEEKBAR)
                if (adSeekbar != null) {
                    // Returning true consumes the event only for the ad seek bar, so its own
                    // scrubbing never runs. Every other view gets false and handles the touch
                    // normally.
                    return v.id == adSeekbar.id
                }
            }
            return false
        }

        private fun onTouchControllerAreaEvent(
            playerControlFragment: PlayerControllerFragment,
            v: View,
            event: MotionEvent?
        ): Boolean {
            playerControlFragment.mScaleDetectorController?.let {
                if (event != null) {
                    it.onTouchEvent(event)
                }
            }
            if (playerControlFragment.getView(CONTROL.VIEW_AD_SEEKBAR) != null) {
                val adSeekbar = playerControlFragment.getView(CONTROL.VIEW_AD_SEEKBAR)
                if (adSeekbar != null) {
                    // Same rule as the touch-area listener: only the ad seek bar's touches are
                    // consumed.
                    return v.id == adSeekbar.id
                }
            }
            return false
        }

        private fun onInitEmptyClick(view: View) {
        }

        private fun updateLiveControlsTask(playerControlFragment: PlayerControllerFragment) {
            playerControlFragment.updateLiveControls()
        }
    }
}
