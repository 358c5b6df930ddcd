package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar
import app.media.MediaContent
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import kotlin.math.abs

/**
 * Only a (Context?) constructor exists, so this view cannot be inflated from XML, and the
 * context!! call throws at construction when the context is null.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerControllerFragment(context: Context?) :
    FrameLayout(context!!), View.OnClickListener, PlayerControlBridgeInterface,
    TrackSelectorCallBack {

    private var playerControllerCallback: PlayerControllerCallback? = null
    private var playerControlConfig: PlayerControlConfig? = null
    private var mMediaObj: MediaContent? = null
    private var splashAnimationView: LottieAnimationView? = null
    private var theme: Theme? = null
    private var isLive = false
    private var playerSizeMode: PlayerSize.Mode? = null


    /**
     * Every lookup may return null, so controls missing from the current layout are simply left
     * without listeners.
     */
    private fun setListeners() {
        setClickListener(PlayerController.CONTROL.VIEW_PLAY_PAUSE)
        setClickListener(PlayerController.CONTROL.VIEW_NEXT)
        setClickListener(PlayerController.CONTROL.VIEW_NEXT_LAYOUT)
        setClickListener(PlayerController.CONTROL.VIEW_PREVIOUS)
        setClickListener(PlayerController.CONTROL.VIEW_REWIND)
        setClickListener(PlayerController.CONTROL.VIEW_FORWARD)
        setClickListener(PlayerController.CONTROL.VIEW_MUTE)
        setClickListener(PlayerController.CONTROL.VIEW_BACK)
        setClickListener(PlayerController.CONTROL.AD_VIEW_BACK)
        setClickListener(PlayerController.CONTROL.VIEW_QUALITY_SELECTOR)
        setClickListener(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR)
        setClickListener(PlayerController.CONTROL.VIEW_AUDIO_SELECTOR)
        setClickListener(PlayerController.CONTROL.VIEW_FULLSCREEN)
        setClickListener(PlayerController.CONTROL.VIEW_PORTRAIT)
        setClickListener(PlayerController.CONTROL.VIEW_BINGE_WATCHING)
        setClickListener(PlayerController.CONTROL.VIEW_CAST)
        setClickListener(PlayerController.CONTROL.VIEW_LIVE)
        setClickListener(PlayerController.CONTROL.VIEW_PIP_ICON)
        setClickListener(PlayerController.CONTROL.VIEW_PIP_LAYOUT)
        setClickListener(PlayerController.CONTROL.VIEW_WATCH_FROM_START)
        getView(PlayerController.CONTROL.VIEW_TOUCH_AREA)?.setOnTouchListener(mTouchAreaListener)
        // The CC view is always hidden when listeners are set.
        getView(PlayerController.CONTROL.VIEW_CC)?.visibility = View.GONE
        (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.addListener(
            scrubListener
        )
        setClickListener(PlayerController.CONTROL.VIEW_TRAILER_PLAY)
        setClickListener(PlayerController.CONTROL.VIEW_TRAILER_EXPAND)
        setClickListener(PlayerController.CONTROL.VIEW_TRAILER_MINI)
        setClickListener(PlayerController.CONTROL.VIEW_TRAILER_MUTE)
        setClickListener(PlayerController.CONTROL.VIEW_PORTRAIT_MUTE)
        getView(PlayerController.CONTROL.VIEW_CONTROLLER_AREA)?.setOnTouchListener(
            mTouchControllerAreaListener
        )
    }

    // Handles taps on the touch area and toggles the controller
    @SuppressLint("ClickableViewAccessibility")
    private val mTouchAreaListener = View.OnTouchListener { view, motionEvent ->
        var isHandled = false
        // Touches are ignored while the controls are hidden and in TRAILER mode. Otherwise every
        // event first moves focus to CONTROLS.
        if (playerControlConfig?.isShown == true && !(playerControlConfig?.controlType == PlayerController.CONTROL.MODE.TRAILER)) {
            playerControllerCallback?.setFocus(PlayerController.CONTROL.CONTROLS)
            when (
                (motionEvent.action and MotionEvent.ACTION_MASK)
            ) {
                MotionEvent.ACTION_DOWN -> {
                    playerControlConfig?.setTouchXY(motionEvent.x, motionEvent.y)
                }

                // A release toggles the controls only when toggleController is set and the size
                // mode is FULLSCREEN or LARGE_PORTRAIT. In other modes the event is left for other
                // handlers.
                MotionEvent.ACTION_UP -> {
                    if (playerControlConfig?.toggleController == true && (playerSizeMode == PlayerSize.Mode.FULLSCREEN || playerSizeMode == PlayerSize.Mode.LARGE_PORTRAIT)) {
                        if ((abs(playerControlConfig?.upX!! - playerControlConfig?.x!!) +
                                    abs(playerControlConfig?.upX!! - playerControlConfig?.y!!) < 10)
                        ) {
                            toggle()
                            isHandled = true
                        }
                    }
                }
            }
        }
        // Returns true only for a release that toggled the controller. Returning false on
        // ACTION_DOWN means the matching ACTION_UP reaches this listener only if the view's own
        // onTouchEvent claims the gesture.
        isHandled
    }

    /**
     * Consumes every touch on the controller area so that taps there do not fall through to the
     * views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val mTouchControllerAreaListener: View.OnTouchListener =
        View.OnTouchListener { _, _ -> true }

    /**
     * Skipped when the progress view is not a LottieAnimationView. Otherwise the loader loops
     * forever at 0.8x speed.
     */
    private fun setSplashAnimation() {
        splashAnimationView =
            getView(PlayerController.CONTROL.VIEW_PROGRESS) as? LottieAnimationView
        splashAnimationView?.let {
            it.setAnimation("loader_2.json")
            it.repeatCount = LottieDrawable.INFINITE
            it.speed = 0.8f
        }
    }


    private val scrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {

        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {

        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {

        }
    }


    /**
     * Null, empty or whitespace-only text (every char <= ' ') hides the view. If the view is not a
     * TextView, non-blank text leaves it unchanged.
     */
    private fun setText(viewType: PlayerController.CONTROL, text: String?) {
        getView(viewType)?.run {
            if (text == null || text.trim { it <= ' ' }.isEmpty()) {
                this.visibility = View.GONE
            } else {
                if (this is TextView) {
                    this.text = text
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Views that are not TextViews, or are null, are skipped silently.
     */
    private fun setTextColor(view: View?, color: String) {
        if (view != null && view is TextView) {
            view.setTextColor(ThemeEngine.getColor(color))
        }
    }

    /**
     * With a null theme, the seekbar only gets a white played color and keeps its other colors.
     * Text and icon colors are left untouched.
     */
    private fun setTheme(theme: Theme?) {
        this.theme = theme
        // The loader is configured here, so it keeps its default setup until a theme is applied,
        // even a null one.
        setSplashAnimation()
        (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.run {
            theme?.run {
                // Unplayed and buffered use the background's secondary and tertiary colors.
                // Scrubber, played part and both ad-marker states share the accent secondary
                // color.
                setUnplayedColor(ThemeEngine.getColor(this.body.background.secondaryColor.code))
                setBufferedColor(ThemeEngine.getColor(this.body.background.tertiaryColor.code))
                setScrubberColor(ThemeEngine.getColor(this.body.accent.secondaryColor.code))
                setPlayedColor(ThemeEngine.getColor(this.body.accent.secondaryColor.code))
                setAdMarkerColor(ThemeEngine.getColor(this.body.accent.secondaryColor.code))
                setPlayedAdMarkerColor(ThemeEngine.getColor(this.body.accent.secondaryColor.code))
            } ?: setPlayedColor(Color.WHITE)
        }

        theme?.run {
            setTextColor(getView(PlayerController.CONTROL.VIEW_TITLE), header.text.primaryColor.code)
            setTextColor(
                getView(PlayerController.CONTROL.VIEW_CHANNEL_NUMBER),
                header.parentTheme.text.disabledColor.code
            )
            setTextColor(
                getView(PlayerController.CONTROL.VIEW_UP_NEXT_DURATION),
                header.parentTheme.text.disabledColor.code
            )
            setTextColor(
                getView(PlayerController.CONTROL.VIEW_UP_NEXT),
                header.text.primaryColor.code
            )
            setTextColor(
                getView(PlayerController.CONTROL.VIEW_BREAD_CRUMB),
                header.text.secondaryColor.code
            )

            setTextColor(
                getView(PlayerController.CONTROL.VIEW_REWIND_TEXT),
                body.text.secondaryColor.code
            )

            setTextColor(
                getView(PlayerController.CONTROL.VIEW_FORWARD_TEXT),
                body.text.secondaryColor.code
            )

            setTextColor(
                getView(PlayerController.CONTROL.VIEW_CURRENT_QUALITY),
                header.text.tertiaryColor.code
            )

            setTextColor(
                getView(PlayerController.CONTROL.VIEW_CURRENT_SUBTITLE),
                header.text.tertiaryColor.code
            )

            setTextColor(
                getView(PlayerController.CONTROL.VIEW_CURRENT_AUDIO),
                header.text.tertiaryColor.code
            )

            setTextColor(
                getView(PlayerController.CONTROL.VIEW_WATCH_FROM_START_TEXT),
                header.text.tertiaryColor.code
            )

            setTextColor(
                getView(PlayerController.CONTROL.VIEW_ELAPSED_TIME),
                body.text.secondaryColor.code
            )

            setTextColor(
                getView(PlayerController.CONTROL.VIEW_DURATION),
                body.text.secondaryColor.code
            )
            setTextColor(getView(PlayerController.CONTROL.VIEW_CC), body.text.primaryColor.code)

            setTextColor(
                getView(PlayerController.CONTROL.LIVE_LABEL),
                body.text.primaryColor.code
            )
            setTextColor(
                getView(PlayerController.CONTROL.VIEW_NEXT_LABEL),
                body.accent.primaryColor.code
            )

            // Playback icons take the body accent color, while header buttons below take the
            // header accent.
            tintIcon(getView(PlayerController.CONTROL.VIEW_PLAY_PAUSE), body.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_NEXT), body.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_PREVIOUS), body.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_REWIND_ICON), body.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_FORWARD_ICON), body.accent.primaryColor.code)

            tintIcon(
                getView(PlayerController.CONTROL.VIEW_WATCH_FROM_START_ICON),
                header.text.tertiaryColor.code
            )

            // This tints the button background rather than its icon, using the disabled background
            // color.
            getView(PlayerController.CONTROL.VIEW_WATCH_FROM_START)?.run {
                ViewCompat.setBackgroundTintList(
                    this,
                    ColorStateList.valueOf(ThemeEngine.getColor(body.background.disabledColor.code))
                )
            }

            tintIcon(getView(PlayerController.CONTROL.VIEW_MUTE), header.accent.primaryColor.code)
            tintIcon(
                getView(PlayerController.CONTROL.VIEW_QUALITY_BUTTON),
                header.accent.primaryColor.code
            )
            tintIcon(
                getView(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON),
                header.accent.primaryColor.code
            )
            tintIcon(getView(PlayerController.CONTROL.VIEW_AUDIO_BUTTON), header.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_PIP_ICON), header.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_FULLSCREEN), header.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_PORTRAIT), header.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_BACK), header.accent.primaryColor.code)
            // The ad back button and cast icon use the header accent's secondary color, unlike the
            // other header buttons.
            tintIcon(getView(PlayerController.CONTROL.AD_VIEW_BACK), header.accent.secondaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_CAST), header.accent.secondaryColor.code)
        }
    }


    private fun setTrackVisibilty(onPlayBackStart: Boolean) {
        if (onPlayBackStart) {
            val subTitleList =
                playerControllerCallback?.getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE)
            val audioList =
                playerControllerCallback?.getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE)

            // Either list having at least one entry is enough, so audio tracks alone can enable
            // the subtitle controls. They also need showSubtitleSelector and FULLSCREEN; every
            // other path hides both views.
            if ((subTitleList != null && subTitleList.size >= 1) || (audioList != null && audioList.size >= 1)) {
                if (playerControlConfig?.showSubtitleSelector == true) {
                    // Subtitle selector is shown only in fullscreen
                    if (playerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                        setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR, true)
                        setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON, true)
                    } else {
                        setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR, false)
                        setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON, false)
                    }
                } else {
                    setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR, false)
                    setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON, false)
                }
            } else {
                setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR, false)
                setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON, false)
            }

            // Podcasts override the result above: subtitle and quality controls are always hidden.
            if (mMediaObj?.isPodcast == true) {
                setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR, false)
                setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON, false)
                setVisibility(PlayerController.CONTROL.VIEW_QUALITY_SELECTOR, false)
            }
        } else {
            // Before playback starts, only the quality selector is touched. The subtitle and time
            // views keep their current visibility.
            setVisibility(PlayerController.CONTROL.VIEW_QUALITY_SELECTOR, false)
        }
        if (onPlayBackStart) {
            setVisibility(
                PlayerController.CONTROL.VIEW_ELAPSED_TIME,
                playerControlConfig?.showElapsedTime == true
            )
            setVisibility(
                PlayerController.CONTROL.VIEW_DURATION,
                playerControlConfig?.showTotalDuration == true
            )
            // The divider needs both elapsed time and duration shown, and never appears for live
            // content.
            setVisibility(
                PlayerController.CONTROL.VIEW_TIME_DIVIDER,
                playerControlConfig?.showTotalDuration == true && playerControlConfig?.showElapsedTime == true && !isLive
            )
            // The time section stays visible if either value is shown.
            setVisibility(
                PlayerController.CONTROL.VIEW_TIMESECTION,
                playerControlConfig?.showTotalDuration == true || playerControlConfig?.showElapsedTime == true
            )
        }
    }
}
