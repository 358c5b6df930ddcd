package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.util.fadeIn
import com.syrabex.create.mvvm.util.slideInFromBottom
import com.syrabex.create.mvvm.util.slideInFromTop
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController.CONTROL
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.Track
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.player.views.track.AudioSubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.TrackSelectorView
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.invisible
import com.quanenia.dcn.R
import commentary.ApiConfig
import app.media.MediaContent

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerControllerFragment(context: Context) : FrameLayout(context), View.OnClickListener, PlayerControlBridgeInterface,
    TrackSelectorCallBack {
    private var playerControllerCallback: PlayerControllerCallback? = null
    private var animatedSkipButton: AnimatedFillButton? = null

    private var isPipMode = false
    private var isControlsShown = false
    private var isWatchRecapShowing = false
    private var isSkipIntroShowing = false
    private var isWatchCreditShowing = false

    private var mSkipButton: LinearLayout? = null
    private var mSkipButtonText: CustomTextView? = null
    private var mSkipButtonImageView: ThemableImageView? = null
    private var title: String? = null
    private var isLive = false
    private var showStartButtonFlag = 0
    private var mPlayerControlConfig: PlayerControlConfig? = null
    private var trailerMode = false
    private var mMediaObj: MediaContent? = null
    private var trackSelectorView: TrackSelectorView? = null
    private var audioSubtitleSelectorView: AudioSubtitleSelectorView? = null
    private var playerControlConfig: PlayerControlConfig? = null


    /**
     * Routes a single boolean to showControlView or hideControlView for the given control.
     */
    private fun setVisibility(viewType: CONTROL, visibility: Boolean) {
        if (visibility) {
            showControlView(viewType)
        } else {
            hideControlView(viewType)
        }
    }

    /**
     * The current quality track is read before setTrackInfo so the selector receives it along with
     * the list; the theme is applied only when getSelectorTheme returns non-null.
     */
    private fun setupTrackSelector(trackInfo: TrackInfo?, qualityButton: ThemableImageView?) {
        val currentQualityTrack = playerControllerCallback?.getCurrentTrack(TrackInfo.Type.QUALITY, true)
        getSelectorTheme()?.let {
            trackSelectorView?.setTheme(it)
        }

        trackSelectorView?.apply {
            setTrackInfo(trackInfo, this@PlayerControllerFragment, currentQualityTrack, context)
            setSpanCount()

            visibility = VISIBLE
        }
        // Hide controller once track button is clicked
        playerControllerCallback?.onPlayPauseClicked(false)

        qualityButton?.setImageResource(R.drawable.ic_player_quality_checked)
    }

    /**
     * Unlike the quality selector, the theme is passed even when null.
     */
    private fun setupAudioSubtitleSelector(
        trackInfo: TrackInfo?, subtitleTrackInfo: TrackInfo?,
        audioTrack: Track?, subtitleTrack: Track?
    ) {
        audioSubtitleSelectorView?.apply {
            setTheme(getSelectorTheme())
            setTrackInfo(subtitleTrackInfo, trackInfo, this@PlayerControllerFragment, audioTrack, subtitleTrack)

            visibility = VISIBLE
        }

        // Hide controller once track button is clicked
        playerControllerCallback?.onPlayPauseClicked(false)

        updateSubtitleButtonIcon(R.drawable.ic_subtitle_checked)
    }

    /**
     * Does nothing when mMediaObj is null. Every missing sports field becomes a null argument to
     * ApiConfig rather than skipping the view.
     */
    private fun setupComposeContainer() {
        mMediaObj?.let {
            val apiConfig = ApiConfig(
                it.sports?.match?.opId, it.sports?.match?.homeTeam?.opId, it.sports?.match?.awayTeam?.opId,
                it.sports?.competition?.opId, it.sports?.tournamentCalendar?.title
            )
            val composeContainer = ComposeView(context).apply {
                setContent {
                    ComposeViewContent(this, apiConfig)
                }
            }

            // Clears the container first so repeated calls replace the commentary view instead of
            // stacking another one. Both steps are skipped if the container is not a FrameLayout.
            getView(CONTROL.VIEW_COMMENTARY_CONTAINER)?.apply {
                (this as? FrameLayout)?.removeAllViews()
            }

            // Add the compose view to the container view
            getView(CONTROL.VIEW_COMMENTARY_CONTAINER)?.apply {
                (this as? FrameLayout)?.addView(composeContainer)
            }
        }
    }


    private fun showAudioSubtitleSelector() {
        audioSubtitleSelectorView?.visibility = VISIBLE

        // Hide controller once track button is clicked
        playerControllerCallback?.onPlayPauseClicked(false)
        updateSubtitleButtonIcon(R.drawable.ic_subtitle_checked)
    }

    private fun showController(withAnimation: Boolean = false) {
        isControlsShown = true
        playerControllerCallback?.apply {
            onControllerShown()
        }
        // On live content the watch-from-start button is offered on only the first two controller
        // shows. The counter rises even when watchFromStart is off, so enabling it later does not
        // reset the two chances.
        if (isLive && showStartButtonFlag < 2) {
            showStartButtonFlag += 1
            if (mPlayerControlConfig?.watchFromStart == true) {
                showControlView(CONTROL.VIEW_WATCH_FROM_START)
            }
        } else {
            hideControlView(CONTROL.VIEW_WATCH_FROM_START)
        }

        // Portrait trailer shows only the trailer overlay and returns early, so neither the PiP
        // nor the normal layout below is applied.
        if (trailerMode && playerControllerCallback?.playerSizeMode == PlayerSize.Mode.PORTRAIT) {
            showControlView(CONTROL.VIEW_TRAILER)
            hideControlView(CONTROL.VIEW_CONTROLLER_AREA)
            hideControlView(CONTROL.VIEW_TOUCH_AREA)
            hideControlView(CONTROL.VIEW_BRIGHTNESS)
            return
        }

        if (!isPipMode) {

            if (withAnimation) {
                showControllerWithAnimation()
                return
            } else {
                hideControlView(CONTROL.VIEW_TOUCH_AREA)
                showControlView(CONTROL.VIEW_BRIGHTNESS)
                showControlView(CONTROL.VIEW_BOTTOM_CONTROL_SECTION)
                showControlView(CONTROL.VIEW_TOP_SECTION)
                showControlView(CONTROL.VIEW_SEEKBAR)
                showControlView(CONTROL.VIEW_CENTER_SECTION)
                showControlView(CONTROL.VIEW_CONTROLLER_AREA)
            }
        } else {
            // In PiP the controls stay hidden and only the touch area is kept, so a tap can still
            // reach the player.
            hideControlView(CONTROL.VIEW_CONTROLLER_AREA)
            showControlView(CONTROL.VIEW_TOUCH_AREA)
            hideControlView(CONTROL.VIEW_BRIGHTNESS)
        }
    }

    private fun showControllerWithAnimation() {
        val bottom = getView(CONTROL.VIEW_BOTTOM_CONTROL_SECTION)
        val top = getView(CONTROL.VIEW_TOP_SECTION)
        val sb = getView(CONTROL.VIEW_SEEKBAR)
        val cs = getView(CONTROL.VIEW_CENTER_SECTION)
        val brightness = getView(CONTROL.VIEW_BRIGHTNESS)

        // Sections are made invisible before the controller area appears, so they show up only
        // through the slide and fade animations below.
        top?.invisible()
        sb?.invisible()
        cs?.invisible()
        bottom?.invisible()
        brightness?.invisible()

        showControlView(CONTROL.VIEW_CONTROLLER_AREA)

        bottom?.slideInFromBottom()
        top?.slideInFromTop()
        sb?.fadeIn()
        cs?.fadeIn()
        brightness?.fadeIn()

        hideControlView(CONTROL.VIEW_TOUCH_AREA)
    }

    /**
     * The touch area is disabled while the skip button runs. It is re-enabled on completion or
     * cancellation, so both listeners must keep doing so.
     */
    private fun showSegmentSkipButton(introType: SegmentType, durationMilli: Long) {
        hideController()
        val touchView = getView(CONTROL.VIEW_TOUCH_AREA)
        touchView?.isEnabled = false
        // Auto-skip is on only when introSkipMode is exactly "auto".
        animatedSkipButton?.setAutoSkipEnabled(
            playerControlConfig?.introSkipMode == "auto"
        )

        when (introType) {
            SegmentType.INTRO -> {
                isSkipIntroShowing = true
                animatedSkipButton?.setText(Translations.translate("label_watch_intro_button"))
                animatedSkipButton?.setOnCompleteListener {
                    playerControllerCallback?.onScrubberPositionUpdated(mMediaObj?.endOfIntro!!)
                    isSkipIntroShowing = false
                    touchView?.isEnabled = true
                }
            }

            SegmentType.RECAP -> {
                isWatchRecapShowing = true
                animatedSkipButton?.setText(Translations.translate("label_watch_recap"))
                animatedSkipButton?.setOnCompleteListener {
                    playerControllerCallback?.onScrubberPositionUpdated(mMediaObj?.endOfRecap!!)
                    isWatchRecapShowing = false
                    touchView?.isEnabled = true
                }
            }

            // Credits jump to the end of the content rather than to a stored end position.
            SegmentType.CREDITS -> {
                isWatchCreditShowing = true
                animatedSkipButton?.setText(Translations.translate("label_watch_credits"))
                animatedSkipButton?.setOnCompleteListener {
                    playerControllerCallback?.onScrubberPositionToEnd()
                    isWatchCreditShowing = false
                    touchView?.isEnabled = true
                }
            }
        }

        animatedSkipButton?.startFillAnimation(durationMilli)
        animatedSkipButton?.setOnCanceledListener {
            touchView?.isEnabled = true
        }
    }

    private fun showSkipButton(text: String, enable: Boolean) {
        mSkipButton?.apply {
            visibility = View.VISIBLE

            mSkipButtonText?.text = text
            mSkipButtonText?.isEnabled = enable

            mSkipButtonImageView?.apply {
                // The icon is shown only while the skip text is enabled.
                visibility = if (enable) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * True when 5000 ms or less remain. For example, total 60000 and current 56000 leave 4000, so
     * it is true. A current position past the total gives a negative remainder, which is also
     * true.
     */
    private fun shouldStillProgress(currentMilli: Long, totalMilli: Long) =
        (totalMilli - currentMilli <= 5000)


    enum class SegmentType {
        INTRO, RECAP, CREDITS
    }
}
