/*
 * Draws the video player's control overlay from the player_controller_new layout and turns taps
 * into calls on a PlayerControllerCallback. The host hands over the callback, config and media
 * through setters, then calls setConfiguration, which runs initialize() and shows or hides each
 * control by the config and by whether playback has started. The player then keeps pushing state
 * in through the bridge methods, mostly updatePlayerProgress. Those calls keep one shared set of
 * numbers: position, duration and the live offset differenceMilli. The timebar, the live badge,
 * the ad overlay and the intro and recap skip prompts all read from that set. Controls show on a
 * tap and hide 5 s later through a runnable posted on mHandler, and onDestroy clears the handlers
 * and callback references.
 */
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
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.views.player.models.track.Track
import com.syrabex.create.mvvm.views.player.views.track.CustomBrightnessView
import java.text.SimpleDateFormat
import java.util.Locale
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.compose.runtime.internal.StabilityInferred
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.util.fadeOut
import com.syrabex.create.mvvm.util.slideOutToBottom
import com.syrabex.create.mvvm.util.slideOutToTop
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.player.models.PlayerController.CONTROL
import com.syrabex.create.mvvm.views.theme.ThemeDrawable
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieDrawable
import kotlin.math.abs
import androidx.compose.ui.platform.ComposeView
import com.syrabex.create.mvvm.util.fadeIn
import com.syrabex.create.mvvm.util.slideInFromBottom
import com.syrabex.create.mvvm.util.slideInFromTop
import com.syrabex.create.utils.invisible
import config.ApiConfig
import android.util.Log
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import androidx.mediarouter.app.MediaRouteButton
import com.syrabex.create.utils.gone
import com.google.ads.interactivemedia.v3.api.Ad
import android.util.AttributeSet
import android.view.ViewGroup
import com.syrabex.create.custom.customCalendar.dpToPx
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.epg.extension.toColorInt
import android.app.Activity
import android.text.Html
import com.syrabex.create.mvvm.views.player.interfaces.CustomOnScaleGestureListener
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.syrabex.create.mvvm.views.player.utils.PlayerUtil
import com.syrabex.create.utils.visible
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerControllerFragment(mContext: Context, isOfflineObject: Boolean,mIsTrailer:Boolean) : FrameLayout(mContext), View.OnClickListener, PlayerControlBridgeInterface, TrackSelectorCallBack {

    companion object {
        /**
         * Delay in milliseconds before controlDismissRunnable hides the top and bottom sections.
         * resetHideCounter posts it after removing any pending copy, so the sections stay up for 5
         * s after the last tap or click.
         */
        private const val CONTROLLER_SHOW_DURATION: Long = 5000
        const val TAG = "PlayerControllerFragment"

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
            playerControlFragment.mScaleDetector?.let {
                it.onTouchEvent(event)
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                playerControlFragment.resetHideCounter(
                    !playerControlFragment.isTrailer || playerControlFragment.playerSizeMode == PlayerSize.Mode.FULLSCREEN,
                    true
                )
            }
            if (playerControlFragment.getView(CONTROL.VIEW_AD_SEEKBAR) != null) {
                val adSeekbar = playerControlFragment.getView(CONTROL.VIEW_AD_SEEKBAR)
                if (adSeekbar != null) {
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

    private var isTrailer:Boolean
    /**
     * The inflated player_controller_new layout, added in the final init block as this view's only
     * child. Every getView lookup searches inside it, and cleanup leaves it in place, so lookups
     * still work after onDestroy.
     */
    private val rootView: View
    /**
     * When true, the quality selector stays off. configureControlVisibility requires this to be
     * false, and enableControlView both dims the selector and hides it.
     */
    private var isOfflineObject: Boolean
    /**
     * The config given to setConfiguration or setPlayerControlConfig. Most visibility and label
     * decisions read it when they run, so replacing it through the setter alone only affects later
     * reads until setConfiguration applies it again.
     */
    var playerControlConfig: PlayerControlConfig? = null
        private set
    /**
     * The config that setControlsFromContentful has actually applied. showController and
     * showLiveController read watchFromStart from this copy rather than from playerControlConfig.
     */
    private var mPlayerControlConfig: PlayerControlConfig? = null
    /**
     * Receives every user action and supplies track lists, the current track, the player view and
     * the size mode. Nearly all calls go through ?., so actions made while it is null are dropped,
     * and onClick returns before dispatching anything.
     */
    private var playerControllerCallback: PlayerControllerCallback? = null
    private var previewUrl: String? = null
    private var audioSelectorView: AudioSelectorView? = null
    private var audioSubtitleSelectorView: AudioSubtitleSelectorView? = null
    private var splashAnimationView: LottieAnimationView? = null
    private var trackSelectorView: TrackSelectorView? = null
    private var subtitleSelectorView: SubtitleSelectorView? = null
    /**
     * Reading this never gives null while the theme engine can supply a fallback. If no selector
     * theme was stored, the getter returns the static page theme named default_popup, and the
     * track selectors get that theme until a config provides getSelectorTheme().
     */
    var selectorTheme: Theme? = null
        get() {
            return if (field != null) field else ThemeEngine.getInstance().getStaticPageTheme("default_popup")
        }
        private set
    /**
     * Turned on by setIsTrailer. It switches play/pause to zoom resize, gives portrait playback
     * the trailer overlay, and suppresses the loader in portrait, the content rating and the
     * related-items request.
     */
    private var trailerMode: Boolean = false
    private var isSeekable = true
    /**
     * Current mute state, seeded from the stored profile mute (false when that is null).
     * toggleMute flips it and setPlayerSizeMode reloads it from preferences.
     */
    private var muteClicked = ProgramInfo().isProfileMute ?: false
    /**
     * Set by shouldShowControls. When false, resetHideCounter neither schedules a dismissal nor
     * shows the controls, and initialize hides the controller instead.
     */
    private var enableControlShow = true
    private var isControlsShown = false
    /**
     * Starts true. For live content, playerState sets it to whether the player reports buffering,
     * and while it is true with a positive position, updatePlaybackDurations accepts that
     * position. onControlDismiss clears it.
     */
    private var isBuffer = true
    /**
     * Set through showNextButton(). The next button appears only when both this and the config
     * flag allow it. While it is true with autoplay on, checkForLastAd does not mark the last ad.
     */
    private var showNextButton = false
    /**
     * Recap and credit prompt flags. A Shown flag latches after the first display, so each prompt
     * appears at most once per instance. A Showing flag is true while the animated button is up,
     * which lets updatePlayerProgress disable the button once playback passes the segment end.
     */
    private var isWatchRecapShowing = false
    private var isWatchRecapShown = false
    private var isWatchCreditShowing = false
    private var isWatchCreditShown = false
    /**
     * Set by setPipMode. While true, showController keeps the controls hidden with only the touch
     * area active, and showContentRating does nothing.
     */
    private var isPipMode = false
    var isAutoTrailer = false
    var isLive = false
    var isRadio = false
    /**
     * Intro counterparts of the recap flags above. Shown latches on the first display; Showing is
     * cleared when the button completes or when playback passes endOfIntro.
     */
    var isSkipIntroShown = false
    var isSkipIntroShowing = false
    var backGroundImage: String? = null
    /**
     * Size mode pushed by setPlayerSizeMode. Some methods read this copy and others ask the
     * callback for its own playerSizeMode, so both need updating together when the mode changes.
     */
    var playerSizeMode: PlayerSize.Mode? = null
        private set
    var title: String? = null
    var subTitle: String? = null
    var mediaId: String? = null
    /**
     * Counts controller shows for the watch-from-start button. showController only offers the
     * button while this is below 2, raising it each time, so from the initial 1 it appears on the
     * first live show only. handleWatchFromStart sets it to 3 so the button stays hidden.
     */
    var showStartButtonFlag = 1
    /**
     * Assigned in the final init block just before initialize() runs. The order matters because
     * initialize calls updateMuteButton, which writes through this helper.
     */
    private lateinit var preferencesHelper: ProgramInfo

    /**
     * Keeps the previous selector theme when the config has none, so a config without a selector
     * theme does not reset an earlier choice back to the default popup theme.
     */
    private fun applySelectorTheme(playerControlConfig: PlayerControlConfig) {
        val localSelectorTheme = playerControlConfig.getSelectorTheme()
        if (localSelectorTheme != null) {
            selectorTheme = localSelectorTheme
        }
    }

    /**
     * setTheme runs only for a non-null theme, so the old seekbar and text colours survive a
     * config without one. setAdTheme is called every time but does nothing for null; when it does
     * run, its theme replaces the one setTheme just stored.
     */
    private fun applyThemes(playerControlConfig: PlayerControlConfig) {
        val pTheme = playerControlConfig.getTheme()
        if (pTheme != null) {
            setTheme(pTheme)
        }
        val pAdTheme = playerControlConfig.getAdTheme()
        setAdTheme(pAdTheme)
    }

    /**
     * Last duration from updatePlayerProgress or from a start-over reset. The live-edge checks
     * compare it with mPositionMilli plus differenceMilli.
     */
    private var mDurationMilli: Long = 0
    /**
     * Set by showLiveController and not cleared anywhere in this class. When true,
     * updateProgressLabels shows a wall-clock time instead of elapsed and total durations.
     */
    private var livePlayback = false
    /**
     * Reset by setControlsFromContentful, and set once updateProgressLabels has asked the callback
     * for related items.
     */
    private var enableRecommendedItem = false
    /**
     * The media being played, given by setMediaObj or by updateChannelLogoAndUpNextTitle. It
     * drives podcast-specific hiding, the segment-skip times, the game commentary container and
     * the up-next labels, and segment skipping stops while it is null.
     */
    private var mMediaObj: MediaContent? = null
    /**
     * True while live playback follows the edge. showLiveController, resetToLiveEdge, handleLive
     * and a scrub that stops exactly at the end set it. updateLivePlaybackState clears it after
     * every progress update, so it usually holds for one update at a time.
     */
    private var isLinear = false
    /**
     * Copied from each updatePlayerProgress call. For live content it makes updateTimeBar draw the
     * raw position without the differenceMilli offset.
     */
    private var isScrubberUpdated = false
    /**
     * True between isAdDisplayed(true) and isAdDisplayed(false). While set, getTimeBar picks the
     * ad seekbar, progress goes to the ad overlay, and related items and the last-ad check are
     * suppressed.
     */
    private var isAdDisplayed = false
    /**
     * Set by checkForLastAd or isShowingLastAd(). When true, a non-skippable ad removes the skip
     * box instead of showing the wait message.
     */
    private var isShowingLastAd = false
    private var stillProgress = true
    private var mOnPlayBackStart = false
    private var livePlayBackSeekListener: PlayerSeekBarListener? = null
    /**
     * Offset added to the position when drawing the timebar and when measuring the distance to the
     * live edge. updateLivePlaybackState sets it to duration minus position plus 5000 while
     * linear. Scrub start, start over and resetToLiveEdge set it back to zero.
     */
    private var differenceMilli: Long = 0
    /**
     * Set when a live scrub stops more than 5 s before the end. While true, updateLiveControls
     * stays out of the live state and showLiveController does not mark playback linear, until
     * handleLive or resetToLiveEdge clears it.
     */
    private var isUserSeekingBack = false

    /**
     * Last position from updatePlayerProgress; updateStartOverState zeroes it after a start over.
     */
    private var mPositionMilli: Long = 0

    /**
     * Tracks pause only for live content, from updatePlayPause. While paused,
     * updatePlaybackDurations accepts every new value.
     */
    private var isPaused = false

    /**
     * One-shot flag set by handleWatchFromStart and consumed by updateStartOverState on the next
     * progress update.
     */
    private var isStartOver = false

    /**
     * Pending runnables are removed before the handlers are dropped; otherwise a queued dismiss or
     * content-rating hide could still run after destruction. removeListeners runs last and still
     * finds the seekbar because rootView is not cleared. After this, calls through the cleared
     * fields do nothing.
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
        if (audioSelectorView != null) {
            if (audioSelectorView?.trackInfo != null) {
                audioSelectorView?.visibility = View.VISIBLE
                if (playerControllerCallback != null) {
                    playerControllerCallback?.pause()
                    audioSelectorView?.setSpanCount(this.playerControllerCallback?.playerSizeMode)
                }
                hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
            } else {
                val audioTrackInfo = this.playerControllerCallback?.getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE)
                if (audioTrackInfo != null) {
                    val audioCurrentLanguage = this.playerControllerCallback?.getCurrentTrack(TrackInfo.Type.AUDIO_LANGUAGE, false)
                    audioSelectorView?.setTheme(selectorTheme)
                    val playerControllerListener = playerControllerCallback
                    if (playerControllerListener != null) {
                        playerControllerCallback?.pause()
                        audioSelectorView?.setTrackInfo(audioTrackInfo, this, audioCurrentLanguage, context)
                        audioSelectorView?.setSpanCount(playerControllerCallback?.playerSizeMode)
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
     * Reopens the selector at once if it already holds audio or subtitle tracks. Otherwise it
     * needs a non-empty audio list from the callback, while the subtitle list may be null. With no
     * audio tracks it closes the selector and restores the sections and icon, so a stream with
     * subtitles but no audio tracks does not open it.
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
     * Marks the last ad when less than 2 s of the current item remain outside an ad and either
     * autoplay is off or no next button is pending. For example, dur 60000 and pos 58500 leave
     * 1500. The flag is only cleared through isShowingLastAd().
     */
    private fun checkForLastAd(pos: Long, dur: Long) {
        if (!isAdDisplayed && (dur - pos) < 2000 && (!CreateApp.isAutoPlayEnabled() || !showNextButton)) {
            isShowingLastAd = true
        }
    }

    /**
     * Gives the live seek listener the wall-clock time of the frame now playing: the current time
     * minus how far playback is behind the end. Being 90000 ms behind reports the current time
     * minus 90 s.
     */
    private fun checkEpgData(pos: Long, dur: Long) {
        val currentPos = dur - pos
        livePlayBackSeekListener?.onSeekBarPositionChanged(System.currentTimeMillis() - (currentPos))
    }

    /**
     * Returning false leaves touches on the touch area and the ad seekbar unconsumed, so those
     * views still get their own touch handling.
     */
    private fun onTouchAreaEvent(v: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Clears every message on the content-rating handler, including this runnable's own pending
     * posts, and hides the content rating.
     */
    private val mContentRatingRunnable = Runnable {
        mContentRatingHandler?.removeCallbacksAndMessages(null)
        hideContentRating()
    }
    /**
     * Posted by resetHideCounter with a 5 s delay. It is removed whenever the counter restarts, a
     * scrub begins or hideController runs.
     */
    private val controlDismissRunnable = Runnable { onControlDismiss() }
    private var mContentRatingHandler: Handler? = null

    /**
     * Runs during construction, before the final init block, so showContentRating can post to a
     * handler from the start. The handler uses the constructing thread's looper, or the main
     * looper when that thread has none.
     */
    init {
        mContentRatingHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    }

    private var mSkipButtonImageView: ThemableImageView? = null
    private var mLearnMoreButton: CustomTextView? = null
    private var mAdCounterUi: CustomTextView? = null
    private var mSkipButtonText: CustomTextView? = null
    private var mSkipButton: LinearLayout? = null
    /**
     * Fill-animated button used for the intro, recap and credit prompts; initialize styles it. It
     * is separate from mSkipButton, which is the ad skip box.
     */
    private var animatedSkipButton: AnimatedFillButton? = null
    /**
     * Ad overlay holding the counter and the skip box. It is shown only while an ad is displayed
     * and the callback returns ad data.
     */
    private var mCustomUi: View? = null
    private var mScaleDetectorController: ScaleGestureDetector? = null
    private var mScaleDetector: ScaleGestureDetector? = null
    /**
     * First original audio name from updateOrginalAudio. getCurrentAudioTrack matches track text
     * against it, ignoring case.
     */
    private var mainAudio: String? = null
    /**
     * Theme used for icon tints and content-rating colours. setTheme and setAdTheme both write it,
     * so whichever runs later decides those colours.
     */
    private var theme: Theme? = null
    private var mGenre: String? = null
    /**
     * Created anew by each initialize() call, on the current or main looper. It schedules control
     * dismissal and resetToLiveEdge's label update, and cleanup sets it to null.
     */
    private var mHandler: Handler? = null
    private var mRating: String? = null

    /**
     * Created lazily by configureTrickPlayHelper, and only when the config enables seek previews.
     * While it is null, or content is live, scrubbing shows no previews.
     */
    private var trickPlayHelper: TrickPlayHelper? = null

    /**
     * Dismissal only hides the two sections. Unlike hideController, it leaves the controller area
     * and touch area as they are and does not notify the callback.
     */
    private fun onControlDismiss(){
        hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
        hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
        isControlsShown = false
        isBuffer = false
    }

    /**
     * Registered on the content seekbar in setListeners and onAttachedToWindow, and removed by
     * removeListeners. Thumbnail previews run only for non-live content.
     */
    private val scrubListener: TimeBar.OnScrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            // Dropping the live offset makes the scrub work on raw player positions. Cancelling
            // the dismissal keeps the controls up while the user drags.
            differenceMilli=0
            mHandler?.removeCallbacks(controlDismissRunnable)
            if(trickPlayHelper != null && !isLive) {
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
            // Restarts the 5 s timer without showing the controls again, since they are already
            // visible after a scrub.
            resetHideCounter(shouldShowController = false)
            if (isLive) {
                // For a live stream of duration 600000, a stop at 590000 leaves 10000, which is
                // more than 5000. That marks the user as seeking back, so the badge switches to
                // back-to-live.
                isUserSeekingBack = mDurationMilli - position > 5000
            }

            // Only a stop exactly on the duration counts as a return to the edge; any other stop
            // point clears linear tracking.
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

    /**
     * Like the touch-area handler, it returns false so touches on the controller area are not
     * consumed.
     */
    private fun onTouchControllerAreaEvent(v: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Formats an epoch time as 24-hour HH:mm with an English locale in the device's default time
     * zone; null or 0 gives 00:00. A Long? argument selects this overload, while a non-null Long
     * selects the minutes:seconds overload at the end of the class.
     */
    private fun formatTime(epochMillis: Long?): String {
        if (epochMillis == null || epochMillis == 0L) return "00:00"
        val format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        return format.format(epochMillis)
    }

    /**
     * Joins two epoch clock times, for example 18:00 - 19:30. A missing end prints 00:00 for that
     * half.
     */
    private fun getDuration(epochStartMillis: Long?, epochEndMillis: Long?): String {
        val startTime = formatTime(epochStartMillis)
        val endTime = formatTime(epochEndMillis)
        return "$startTime - $endTime"
    }

    // Track matching the main audio language, else the first track
    private fun getCurrentAudioTrack(trackInfo: List<Track>): Track? {
        return trackInfo.firstOrNull { mainAudio.equals(it.text, ignoreCase = true) }
            ?: trackInfo.firstOrNull()
    }

    /**
     * During the last ad the skip box is removed. Otherwise it shows a fixed wait message,
     * disabled, with the arrow image hidden.
     */
    private fun handleNonSkippableAd() {
        if (isShowingLastAd) {
            mSkipButton?.visibility = View.GONE
        } else {
            showSkipButton("Video will play\nafter Ad", false)
        }
    }

    /**
     * The helper is built only once, then fed the preview URL and media id stored by
     * updateSeekPreviewUrl. A URL that arrives after this call reaches the helper at the next
     * configuration.
     */
    private fun configureTrickPlayHelper(playerControlConfig: PlayerControlConfig) {
        if (trickPlayHelper == null && playerControlConfig.showSeekPreview) {
            trickPlayHelper = TrickPlayHelper(getView(PlayerController.CONTROL.VIEW_SCRUB_PREVIEW))
        }
        trickPlayHelper?.updateMedia(previewUrl, mediaId)
    }

    /**
     * ifStarted ANDs a flag with onPlayBackStart, so before playback starts every control that
     * uses it is hidden; breadcrumb and title ignore the start flag. The subtitle and audio flags
     * both drive the one subtitle selector, and the audio selector view stays hidden because
     * onClick sends both buttons to the combined selector.
     */
    private fun configureControlVisibility(
        playerControlConfig: PlayerControlConfig,
        onPlayBackStart: Boolean
    ) {
        fun Boolean.ifStarted(): Boolean = (onPlayBackStart && this)
        with(playerControlConfig) {
            setVisibility(PlayerController.CONTROL.VIEW_CAST, onPlayBackStart)
            setVisibility(PlayerController.CONTROL.VIEW_FORWARD, showFwdButton.ifStarted())
            setVisibility(PlayerController.CONTROL.VIEW_BREAD_CRUMB, showBreadCrumbView)
            setVisibility(PlayerController.CONTROL.VIEW_ELAPSED_TIME, showElapsedTime.ifStarted())
            setVisibility(PlayerController.CONTROL.VIEW_DURATION, showTotalDuration.ifStarted())
            setVisibility(PlayerController.CONTROL.VIEW_MUTE, showMuteButton.ifStarted())
            (this@PlayerControllerFragment.showNextButton && showNextButton).ifStarted().let {
                // The value combines this fragment's showNextButton with the config's flag and the
                // start flag. The qualified name is needed because inside with() the bare name
                // resolves to the config's property.
                setVisibility(PlayerController.CONTROL.VIEW_NEXT, it)
                setVisibility(PlayerController.CONTROL.VIEW_NEXT_LAYOUT, it)
            }
            setVisibility(PlayerController.CONTROL.VIEW_PLAY_PAUSE, showPlayPauseButton.ifStarted())
            setVisibility(PlayerController.CONTROL. VIEW_PREVIOUS, showPrevButton.ifStarted())
            val showQualitySelector = showQualitySelector.ifStarted()
            // Quality also needs the content to be online, non-live and a known media object that
            // is not a podcast; a null mMediaObj hides it.
            setVisibility(
                PlayerController.CONTROL.VIEW_QUALITY_SELECTOR,
                !isOfflineObject && showQualitySelector && !isLive && mMediaObj != null && mMediaObj?.isPodcast == false
            )

            setVisibility(
                PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR,
                (showSubtitleSelector || showAudioSelector).ifStarted() && mMediaObj != null && mMediaObj?.isPodcast == false
            )
            setVisibility(PlayerController.CONTROL.VIEW_AUDIO_SELECTOR, false)
            setVisibility(PlayerController.CONTROL.VIEW_SEEKBAR, showSeekBar.ifStarted())
            setVisibility(PlayerController.CONTROL.VIEW_REWIND, showRewButton.ifStarted())
            // Title is shown only in fullscreen and not for live content
            setVisibility(
                PlayerController.CONTROL.VIEW_TITLE,
                showTitleView && !isLive && playerSizeMode == PlayerSize.Mode.FULLSCREEN
            )
            // Time divider is always hidden
            setVisibility(PlayerController.CONTROL.VIEW_TIME_DIVIDER, false)
            // Set Brightness Slider visibility
            (getView(PlayerController.CONTROL.VIEW_BRIGHTNESS) as? CustomBrightnessView)?.setLayoutVisibility(
                playerSizeMode != PlayerSize.Mode.PORTRAIT && (showBrightnessSlider ?: false).ifStarted()
            )
            // Hidden in portrait. The brightness view's own layout toggle just above receives the
            // same value.
            setVisibility(
                PlayerController.CONTROL.VIEW_BRIGHTNESS,
                playerSizeMode != PlayerSize.Mode.PORTRAIT && (showBrightnessSlider ?: false).ifStarted()
            )
            setVisibility(PlayerController.CONTROL.VIEW_PIP_LAYOUT, pipButton.ifStarted())
            setVisibility(PlayerController.CONTROL.VIEW_TRAILER_PLAY, showPlayPauseButton.ifStarted())
            setVisibility(PlayerController.CONTROL.VIEW_TRAILER_MUTE, showMuteButton.ifStarted())
            setVisibility(PlayerController.CONTROL.VIEW_PORTRAIT_MUTE, showMuteButton.ifStarted())
        }
    }

    /**
     * Config seconds become milliseconds, so 15 gives 15000. Without a config value the jump is
     * 30000, and initialize divides the result back into seconds for the label.
     */
    private fun getForwardMs(): Long {
        if (playerControlConfig?.fwdDurations != null) {
            val intValue: Int = playerControlConfig?.fwdDurations ?: 10
            return intValue.times(1000).toLong()
        }
        return 30000
    }

    /**
     * Same rule for rewind: config seconds times 1000, otherwise 30 s.
     */
    private fun getRewindMs(): Long {
        if (playerControlConfig?.rewDurations != null) {
            val intValue: Int = playerControlConfig?.rewDurations ?: 10
            return intValue.times(1000).toLong()
        }
        return 30000
    }

    /**
     * While an ad plays, progress goes to the ad seekbar, so content positions do not move the
     * content seekbar during ads.
     */
    private fun getTimeBar(): DefaultTimeBar? {
        return if (isAdDisplayed) {
            getView(PlayerController.CONTROL.VIEW_AD_SEEKBAR) as? DefaultTimeBar
        } else {
            getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar
        }
    }

    /**
     * For live content it clears stillProgress before asking the callback to jump by
     * getForwardMs().
     */
    private fun handleForward() {
        if(isLive) stillProgress = false
        playerControllerCallback?.onForwardClicked(getForwardMs())
    }

    private fun handleRewind() {
        if(isLive) stillProgress = false
        playerControllerCallback?.onRewindClicked(getRewindMs())
    }

    /**
     * Trailers switch the player view to zoom resize before the toggle goes to the callback.
     */
    private fun handlePlayPause() {
        if (trailerMode) {
            playerControllerCallback?.playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
        playerControllerCallback?.onPlayPauseClicked(true)
    }

    /**
     * Acts only in the back-to-live state: the label must read the translated back-to-live text
     * that updateBackToLiveControls sets. Tapping the badge while it reads live does nothing.
     * Linear tracking is restored and seeking back is cleared before the seek, so the next updates
     * treat playback as at the edge.
     */
    private fun handleLive() {
        val liveLabel = getView(PlayerController.CONTROL.LIVE_LABEL) as? CustomTextView
        if (isLive && liveLabel?.getText() == Translations.translate("label_back_to_live")) {
            isLinear = true
            isUserSeekingBack = false
            playerControllerCallback?.seekToLIveEdge()
        }
    }

    /**
     * Flag 3 keeps showController from offering the button again, and isStartOver makes the next
     * progress update zero the position and the offset.
     */
    private fun handleWatchFromStart() {
        isStartOver = true
        showStartButtonFlag = 3
        hideControlView(PlayerController.CONTROL.VIEW_WATCH_FROM_START)
        playerControllerCallback?.onStartOver()
    }

    /**
     * True once setTrackInfo has filled either list, which lets a click reopen the selector
     * without asking the callback again.
     */
    private fun hasAudioOrSubtitleTracks(): Boolean {
        return (audioSubtitleSelectorView?.audioTrackInfo != null
                || audioSubtitleSelectorView?.subtitleTrackInfo != null)
    }

    // Pauses the skip animation while displayed, otherwise resumes it if the button is visible
    private fun hideAndPauseSkip(idDisplay: Boolean) {
        if (idDisplay) {
            if (animatedSkipButton?.isVisible() == true) {
                animatedSkipButton?.pauseAnimation()
            }
        } else {
            if (animatedSkipButton?.visibilityState == 0) {
                animatedSkipButton?.resumeAnimation()
            }
        }
    }

    /**
     * Undoes the open state: it restores both sections, tints the subtitle button with the header
     * accent colour and sets the unchecked icon again.
     */
    private fun hideAudioSubtitleSelector() {
        audioSubtitleSelectorView?.visibility = View.GONE
        showControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
        showControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
        tintIcon(
            getView(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON),
            theme?.header?.accent?.primaryColor?.code
        )
        updateSubtitleButtonIcon(R.drawable.ic_subtitle)
    }

    /**
     * Fades out over 600 ms and sets GONE only when the fade ends, so the layout keeps its space
     * during the fade.
     */
    private fun hideContentRating() {
        if (getView(CONTROL.VIEW_CONTENT_RATING_LAYOUT) != null) {
            getView(CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.animate()?.alpha(0F)
                ?.setDuration(600)?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        getView(CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.visibility = View.GONE
                    }
                })
        }
    }

    /**
     * Slides the sections out and fades the rest. Swapping the controller area for the touch area
     * waits for the centre section's fade-out callback, so without a centre section the swap does
     * not happen. resetViewAnimations in initialize undoes the translation and alpha left here.
     */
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
        centerSection?.let { view ->
            view.fadeOut {
                hideControlView(CONTROL.VIEW_CONTROLLER_AREA)
                showControlView(CONTROL.VIEW_TOUCH_AREA)
                hideControlView(CONTROL.VIEW_TRAILER)
                hideControlView(CONTROL.VIEW_BRIGHTNESS)
            }
        }
    }

    /**
     * Quality counterpart of hideAudioSubtitleSelector: it restores the sections, tints the
     * quality button with the header accent and sets the unchecked icon.
     */
    private fun hideTrackSelector(qualityIcon: ThemableImageView?) {
        trackSelectorView?.visibility = View.GONE
        showControlView(CONTROL.VIEW_TOP_SECTION)
        showControlView(CONTROL.VIEW_BOTTOM_SECTION)
        tintIcon(
            getView(CONTROL.VIEW_QUALITY_BUTTON),
            theme?.header?.accent?.primaryColor?.code
        )
        qualityIcon?.setImageResource(R.drawable.ic_player_quality)
    }

    /**
     * Subtitle and audio types also close the combined audio/subtitle selector, where both are
     * chosen; the quality type closes only its own view.
     */
    private fun hideTrackSelectorViews(type: TrackInfo.Type) {
        when (type) {
            TrackInfo.Type.QUALITY -> trackSelectorView?.visibility = GONE
            TrackInfo.Type.SUBTITLE_LANGUAGE -> subtitleSelectorView?.visibility = GONE
            TrackInfo.Type.AUDIO_LANGUAGE -> audioSelectorView?.visibility = GONE
            else -> {}
        }
        if (type == TrackInfo.Type.SUBTITLE_LANGUAGE || type == TrackInfo.Type.AUDIO_LANGUAGE) {
            audioSubtitleSelectorView?.visibility = GONE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the view's layout space.
     */
    private fun hideView(viewType: CONTROL) {
        getView(viewType)?.let {
            it.visibility = View.INVISIBLE
        }
    }

    /**
     * Radio content never shows the up-next rows, whatever show says.
     */
    private fun manageUpNextItems(show: Boolean) {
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
        // The listener is only removed from a DefaultTimeBar.
        if (seekBar is DefaultTimeBar) {
            seekBar.removeListener(scrubListener)
        }
    }

    /**
     * Restores the translation and alpha that the slide and fade animations may have left, so a
     * fresh initialize starts with the sections in place and opaque.
     */
    private fun resetViewAnimations() {
        getView(CONTROL.VIEW_TOP_SECTION)?.translationY = 0f
        getView(CONTROL.VIEW_BOTTOM_CONTROL_SECTION)?.translationY = 0f
        getView(CONTROL.VIEW_BOTTOM_CONTROL_SECTION)?.translationY = 0f
        getView(CONTROL.VIEW_CENTER_SECTION)?.alpha = 1f
        getView(CONTROL.VIEW_SEEKBAR)?.alpha = 1f
        getView(CONTROL.VIEW_BRIGHTNESS)?.alpha = 1f
    }

    /**
     * Quality names are stored translated, both the selected and the default one, while subtitles
     * keep the raw track text. Audio choices are not stored.
     */
    private fun saveTrackToPref(
        trackName: String?,
        defaultTrackName: String?,
        type: TrackInfo.Type
    ) {
        if (type == TrackInfo.Type.QUALITY) {
            AppPreferences().setPlayerCurrentQuality(Translations.translate(trackName))
            AppPreferences().setPlayerCurrentDefaultQuality(Translations.translate(defaultTrackName))
        }
        if (type == TrackInfo.Type.SUBTITLE_LANGUAGE) {
            AppPreferences().setPlayerCurrentSubtitle(trackName)
        }
    }

    /**
     * Stores the ad theme as this.theme, replacing the player theme that later icon tints and
     * content-rating colours read. It colours the ad seekbar, attaches the touch listener and an
     * empty scrub listener, and styles the skip box with the primary button colours and the
     * secondary button edge radius times ten in dp.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setAdTheme(theme: Theme?) {
        if (theme != null) {
            this.theme = theme
            val adSeekBar = getView(CONTROL.VIEW_AD_SEEKBAR)
            if (adSeekBar is DefaultTimeBar) {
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
            mLearnMoreButton?.visibility = View.GONE
        }
    }

    /**
     * The tag carries the CONTROL value so onClick can tell the views apart; onClick ignores views
     * without such a tag.
     */
    private fun setClickListener(viewType: CONTROL) {
        getView(viewType)?.let {
            it.tag = viewType
            it.setOnClickListener(this)
        }
    }

    /**
     * Order matters. Themes come first, then general visibility, then setTrackVisibilty, which
     * overrides the subtitle selector, time section and divider set earlier. For example, the
     * divider that configureControlVisibility always hides comes back for non-live content once
     * playback has started and both time labels are enabled.
     */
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
        if (onPlayBackStart) {
            updateOrientationSwitch()
        } else {
            hideControlView(CONTROL.VIEW_FULLSCREEN)
            hideControlView(CONTROL.VIEW_PORTRAIT)
        }
        enableRecommendedItem = false
        setTrackVisibilty(onPlayBackStart)
    }

    /**
     * Every clickable control routes to onClick. Because initialize runs this again, click
     * listeners are replaced rather than stacked. The touch areas get listeners that do not
     * consume events.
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

    /**
     * Loads the looping loader_2.json into the progress view at 0.8 speed; it only plays when
     * showControlView(VIEW_PROGRESS) runs.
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

    /**
     * Null or blank text hides the view. Non-blank text is applied and shown only for TextViews,
     * and other views keep their visibility. For example, "  " hides the view and "12" shows it.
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
     * Views that are not TextViews are skipped.
     */
    private fun setTextColor(view: View?, color: String) {
        if (view != null && view is TextView) {
            view.setTextColor(ThemeEngine.getColor(color))
        }
    }

    /**
     * Without a theme, only the seekbar's played colour is set to white; no text or icon colour
     * changes.
     */
    private fun setTheme(theme: Theme?) {
        this.theme = theme
        setSplashAnimation()
        (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.run {
            theme?.run {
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

            tintIcon(getView(PlayerController.CONTROL.VIEW_PLAY_PAUSE), body.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_NEXT), body.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_PREVIOUS), body.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_REWIND_ICON), body.accent.primaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_FORWARD_ICON), body.accent.primaryColor.code)

            tintIcon(
                getView(PlayerController.CONTROL.VIEW_WATCH_FROM_START_ICON),
                header.text.tertiaryColor.code
            )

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
            tintIcon(getView(PlayerController.CONTROL.AD_VIEW_BACK), header.accent.secondaryColor.code)
            tintIcon(getView(PlayerController.CONTROL.VIEW_CAST), header.accent.secondaryColor.code)
        }
    }

    /**
     * Once playback has started, the subtitle selector and button need at least one subtitle or
     * audio track, the config flag and fullscreen. Podcasts then lose them along with quality.
     * Before playback starts only quality is hidden here. Time labels follow the config once
     * started, and the divider also requires non-live content.
     */
    private fun setTrackVisibilty(onPlayBackStart: Boolean) {
        if (onPlayBackStart) {
            val subTitleList =
                playerControllerCallback?.getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE)
            val audioList =
                playerControllerCallback?.getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE)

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

            if (mMediaObj?.isPodcast == true) {
                setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR, false)
                setVisibility(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON, false)
                setVisibility(PlayerController.CONTROL.VIEW_QUALITY_SELECTOR, false)
            }
        } else {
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
            setVisibility(
                PlayerController.CONTROL.VIEW_TIME_DIVIDER,
                playerControlConfig?.showTotalDuration == true && playerControlConfig?.showElapsedTime == true && !isLive
            )
            setVisibility(
                PlayerController.CONTROL.VIEW_TIMESECTION,
                playerControlConfig?.showTotalDuration == true || playerControlConfig?.showElapsedTime == true
            )
        }
    }

    /**
     * Routes through showControlView and hideControlView, so VIEW_PROGRESS starts or stops the
     * loader, and a blank TextView ends up GONE even when asked to show.
     */
    private fun setVisibility(viewType: CONTROL, visibility: Boolean) {
        if (visibility) {
            showControlView(viewType)
        } else {
            hideControlView(viewType)
        }
    }

    /**
     * The theme is applied before the track info is set. The quality button keeps its checked icon
     * until hideTrackSelector or updateIcons restores it.
     */
    private fun setupTrackSelector(trackInfo: TrackInfo?, qualityButton: ThemableImageView?) {
        val currentQualityTrack = playerControllerCallback?.getCurrentTrack(TrackInfo.Type.QUALITY, true)
        selectorTheme?.let {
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
     * setTrackInfo takes the subtitle list first and then the audio list, together with this as
     * the selection callback and the current tracks to preselect.
     */
    private fun setupAudioSubtitleSelector(
        trackInfo: TrackInfo?, subtitleTrackInfo: TrackInfo?,
        audioTrack: Track?, subtitleTrack: Track?
    ) {
        audioSubtitleSelectorView?.apply {
            setTheme(selectorTheme)
            setTrackInfo(subtitleTrackInfo, trackInfo, this@PlayerControllerFragment, audioTrack, subtitleTrack)

            visibility = VISIBLE
        }

        // Hide controller once track button is clicked
        playerControllerCallback?.onPlayPauseClicked(false)

        updateSubtitleButtonIcon(R.drawable.ic_subtitle_checked)
    }

    /**
     * Builds ApiConfig from the media's sports match, team, competition and calendar fields, with
     * null where a field is missing, and hosts the compose content. The container is emptied
     * first, so repeated initialize calls leave exactly one ComposeView. Without media nothing
     * changes.
     */
    private fun setupComposeContainer() {
        mMediaObj?.let {
            val apiConfig = ApiConfig(
                it.sports?.match?.opId, it.sports?.match?.homeTeam?.opId, it.sports?.match?.awayTeam?.opId,
                it.sports?.competition?.opId, it.sports?.tournamentCalendar?.title
            )
            val composeContainer = ComposeView(context).apply {
                setContent {
                    PlayerControllerComposeContent(this, apiConfig)()
                }
            }

            getView(CONTROL.VIEW_COMMENTARY_CONTAINER)?.apply {
                (this as? FrameLayout)?.removeAllViews()
            }

            // Add the compose view to the container view
            getView(CONTROL.VIEW_COMMENTARY_CONTAINER)?.apply {
                (this as? FrameLayout)?.addView(composeContainer)
            }
        }
    }

    /**
     * Reopens with the lists already loaded, without fetching tracks again.
     */
    private fun showAudioSubtitleSelector() {
        audioSubtitleSelectorView?.visibility = VISIBLE

        // Hide controller once track button is clicked
        playerControllerCallback?.onPlayPauseClicked(false)
        updateSubtitleButtonIcon(R.drawable.ic_subtitle_checked)
    }

    /**
     * Marks the controls shown and notifies the callback before any early return, so the callback
     * hears about trailer and PIP shows too. A trailer in portrait shows only the trailer overlay.
     * PIP keeps the controls hidden with the touch area active. Otherwise the sections are shown
     * at once or animated in.
     */
    private fun showController(withAnimation: Boolean = false) {
        isControlsShown = true
        playerControllerCallback?.apply {
            onControllerShown()
        }
        // The watch-from-start button appears only while showStartButtonFlag is below 2. Starting
        // from 1, the first live show raises the flag to 2, and every later show hides the button.
        if (isLive && showStartButtonFlag < 2) {
            showStartButtonFlag += 1
            if (mPlayerControlConfig?.watchFromStart == true) {
                showControlView(CONTROL.VIEW_WATCH_FROM_START)
            }
        } else {
            hideControlView(CONTROL.VIEW_WATCH_FROM_START)
        }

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
            hideControlView(CONTROL.VIEW_CONTROLLER_AREA)
            showControlView(CONTROL.VIEW_TOUCH_AREA)
            hideControlView(CONTROL.VIEW_BRIGHTNESS)
        }
    }

    /**
     * The views are made invisible first so the slide and fade start from hidden. The controller
     * area must be visible before its children can animate in.
     */
    private fun showControllerWithAnimation() {
        val bottom = getView(CONTROL.VIEW_BOTTOM_CONTROL_SECTION)
        val top = getView(CONTROL.VIEW_TOP_SECTION)
        val seekBar = getView(CONTROL.VIEW_SEEKBAR)
        val centerSection = getView(CONTROL.VIEW_CENTER_SECTION)
        val brightness = getView(CONTROL.VIEW_BRIGHTNESS)

        top?.invisible()
        seekBar?.invisible()
        centerSection?.invisible()
        bottom?.invisible()
        brightness?.invisible()

        showControlView(CONTROL.VIEW_CONTROLLER_AREA)

        bottom?.slideInFromBottom()
        top?.slideInFromTop()
        seekBar?.fadeIn()
        centerSection?.fadeIn()
        brightness?.fadeIn()

        hideControlView(CONTROL.VIEW_TOUCH_AREA)
    }

    /**
     * Hides the controls and disables the touch area, so taps cannot reopen them during the fill
     * animation; completion or cancel enables it again. Auto skip applies only when introSkipMode
     * is exactly auto. Completing an intro or recap seeks to the segment end, and completing
     * credits seeks to the end of the content.
     */
    private fun showSegmentSkipButton(introType: SegmentType, durationMilli: Long) {
        hideController()
        val touchView = getView(CONTROL.VIEW_TOUCH_AREA)
        touchView?.isEnabled = false
        animatedSkipButton?.isAutoSkipEnabled = (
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

    /**
     * The text shows in both states, but the arrow image appears only when skipping is enabled.
     */
    private fun showSkipButton(text: String, enable: Boolean) {
        mSkipButton?.apply {
            visibility = View.VISIBLE

            mSkipButtonText?.text = text
            mSkipButtonText?.isEnabled = enable

            mSkipButtonImageView?.apply {
                visibility = if (enable) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * True within 5 s of the end: duration 600000 and position 596000 leave 4000.
     */
    private fun shouldStillProgress(currentMilli: Long, totalMilli: Long) =
        (totalMilli - currentMilli <= 5000)

    enum class SegmentType {
        INTRO, RECAP, CREDITS
    }

    /**
     * Reopens the already loaded quality list and marks the quality button as checked.
     */
    private fun showTrackSelector(qualityButton: ThemableImageView?) {
        trackSelectorView?.visibility = VISIBLE
        playerControllerCallback?.onPlayPauseClicked(false)
        trackSelectorView?.setSpanCount()
        qualityButton?.setImageResource(R.drawable.ic_player_quality_checked)
    }

    /**
     * Handles the click for subtitle selector.
     */
    @SuppressLint("unused")
    private fun subtitleSelectorClicked() {
        subtitleSelectorView?.let { view ->
            // The selector already holds track info: show it again.
            if (view.trackInfo != null) {
                view.visibility = VISIBLE
                playerControllerCallback?.let {
                    it.pause()
                    view.setSpanCount(it.playerSizeMode)
                }
                hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
            } else {
                // Load the subtitle tracks into the selector.
                val trackInfo = playerControllerCallback?.getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE)
                if (trackInfo != null) {
                    val activeTrack = playerControllerCallback?.getCurrentTrack(TrackInfo.Type.SUBTITLE_LANGUAGE, false)
                    view.setTheme(selectorTheme)
                    playerControllerCallback?.let {
                        it.pause()
                        view.setTrackInfo(trackInfo, this, activeTrack, context)
                        view.setSpanCount(it.playerSizeMode)
                        view.visibility = VISIBLE
                        hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                        hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
                    }
                } else {
                    view.visibility = GONE
                    showControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                    showControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
                }
            }
        }
    }

    /**
     * The controls are hidden without animation before the switch, so they come back only on the
     * next tap or resetHideCounter call.
     */
    private fun switchToFullScreen() {
        hideController(false)
        playerControllerCallback?.switchPlayerSizeMode(PlayerSize.Mode.FULLSCREEN)
        rootView?.invalidate()
    }

    /**
     * The up-next rows are hidden; updateLiveControls shows them only in fullscreen.
     */
    private fun switchToPortrait() {
        playerControllerCallback?.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT)
        manageUpNextItems(false)
        rootView?.invalidate()
    }

    private fun tintIcon(button: View?, colorCode: String?) {
        if (button is ThemableImageView) {
            button.setTint(ThemeEngine.getColor(colorCode))
        }
    }

    /**
     * Only the local state and the callback change here. The icons and stored preferences change
     * in updateMuteButton, which this method does not call.
     */
    private fun toggleMute() {
        muteClicked = !muteClicked
        playerControllerCallback?.onMuteClicked(muteClicked)
    }

    /**
     * When nothing is loaded yet, the selector opens only if the callback has a non-empty quality
     * list. Otherwise it closes the selector and restores the sections and icon.
     */
    private fun trackSelectorClicked() {
        if (trackSelectorView == null) return
        val view = getView(PlayerController.CONTROL.VIEW_QUALITY_BUTTON) as? ThemableImageView
        if (trackSelectorView?.trackInfo != null) {
            showTrackSelector(view)
            return
        }
        val trackInfo = playerControllerCallback?.getTrackInfo(TrackInfo.Type.QUALITY)
        if (trackInfo != null && !trackInfo.isEmpty()) {
            setupTrackSelector(trackInfo, view)
        } else {
            hideTrackSelector(view)
        }
    }

    /**
     * Updates the Ad counter ui.
     */
    private fun updateAdCounterUi(contentDuration: Long, contentPosition: Long, adPodInfo: AdPodInfo) {
        // One second is added, so 30000 duration at position 12500 gives 18500, which
        // formatTime(Long) turns into " 0:18".
        val adDuration = contentDuration - contentPosition + 1000
        val adTimeText = formatTime(adDuration)
        // A pod with one ad shows label • time. Larger pods add position of total, for example
        // label • 2 of 3 ( 0:18).
        val adText: String = if (adPodInfo.totalAds == 1) {
            String.format(Locale.getDefault(), "%s \u2022 %s", Translations.translate("label_ad_text"), adTimeText)
        } else {
            String.format(Locale.getDefault(), "%s \u2022 %d of %d (%s)", Translations.translate("label_ad_text"), adPodInfo.adPosition, adPodInfo.totalAds, adTimeText)
        }
        mAdCounterUi?.text = adText
    }

    /**
     * Outside ads, it draws the current ad break markers onto the content timebar.
     */
    private fun updateAdOrCue(timeBar: DefaultTimeBar?, contentDuration: Long, contentPosition: Long) {
        if (isAdDisplayed) {
            updateCustomUi(contentDuration, contentPosition)
        } else {
            playerControllerCallback?.getCurrentAd()?.let {
                updateAdsCue(timeBar, it)
            }
        }
    }

    /**
     * Passes the ad group times, played flags and group count straight to
     * DefaultTimeBar.setAdGroupTimesMs.
     */
    private fun updateAdsCue(timeBar: DefaultTimeBar?, imasdkData: ImaAdsData) {
        imasdkData.let {
            timeBar?.setAdGroupTimesMs(
                it.adGroupTimesMs,
                it.playedAdGroups,
                it.adGroupCount,
            )
        }
    }

    /**
     * Shows the back to live control when the config enables it, otherwise hides it.
     */
    private fun updateBackToLiveControls() {
        val backToLiveBtn = getView(PlayerController.CONTROL.VIEW_LIVE)
        if (playerControlConfig?.backToLive == true) {
            backToLiveBtn?.visibility = VISIBLE
            setText(PlayerController.CONTROL.LIVE_LABEL, Translations.translate("label_back_to_live"))
            val iconColor = theme?.body?.accent?.getSecondaryColor()?.getCode()
            // updateLiveIcon uses only its second argument, so the badge background takes the body
            // secondary accent.
            updateLiveIcon(Color.WHITE, ThemeEngine.getColor(iconColor))
        } else {
            backToLiveBtn?.visibility = INVISIBLE
        }
    }

    /**
     * Updates the custom ui related to ima sdk.
     * @param contentDuration The duration of the video content.
     * @param contentPosition The current position of the video content.
     */
    private fun updateCustomUi(contentDuration: Long, contentPosition: Long) {
        // Failures while reading the ad are logged and leave the overlay as it was. bringToFront
        // keeps the overlay drawn above the other children.
        try {
            val currentAdData: ImaAdsData? = playerControllerCallback?.getCurrentAd()
            if (currentAdData != null && isAdDisplayed) {
                try {
                    val ad = currentAdData.currentAd
                    val adPodInfo = ad.adPodInfo
                    updateAdCounterUi(contentDuration, contentPosition, adPodInfo)
                    updateSkipButton(ad, contentDuration, contentPosition)
                    mCustomUi?.visibility = VISIBLE
                    mCustomUi?.bringToFront()
                } catch (e: Exception) {
                    Log.e("updateCustomUi", "Error updating UI", e)
                }
            } else {
                mCustomUi?.visibility = INVISIBLE
            }
        } catch (e: Exception) {
            Log.e("updateCustomUi", "Error updating UI", e)
        }
    }

    /**
     * Tints the subtitle and quality icons and resets their images.
     */
    private fun updateIcons() {
        val headerAccentColorCode = theme?.header?.accent?.primaryColor?.getCode()
        tintIcon(getView(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON), headerAccentColorCode)
        tintIcon(getView(PlayerController.CONTROL.VIEW_QUALITY_BUTTON), headerAccentColorCode)
        (getView(PlayerController.CONTROL.VIEW_QUALITY_BUTTON) as? ThemableImageView)?.setImageResource(R.drawable.ic_player_quality)
        (getView(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON) as? ThemableImageView)?.setImageResource(R.drawable.ic_subtitle)
    }

    /**
     * Updates the live stream controls based on the current playback state.
     * Adjusts UI elements and icons to reflect whether the video is currently live or not.
     */
    private fun updateLiveControls() {
        // Less than 1 s from the edge, with no backward seek, counts as live: forward is disabled,
        // the badge reads live with a transparent background, and up-next rows show in fullscreen
        // only. Otherwise forward is enabled again and the back-to-live badge is offered.
        if (!isLive) return
        // Duration 600000, position 590000 and offset 15000 give -5000, which counts as live.
        val diffInMilli = mDurationMilli - (mPositionMilli + differenceMilli)
        val viewLive = getView(PlayerController.CONTROL.VIEW_LIVE)
        if (diffInMilli < 1000 && !isUserSeekingBack) {
            disableControlView(PlayerController.CONTROL.VIEW_FORWARD)
            viewLive?.visibility = VISIBLE
            setText(PlayerController.CONTROL.LIVE_LABEL, Translations.translate("label_live"))
            updateLiveIcon(Color.RED, Color.TRANSPARENT)
            if (playerControllerCallback?.playerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                manageUpNextItems(true)
            } else {
                manageUpNextItems(false)
            }
            updateChannelLogoAndUpNextTitle(
                mMediaObj,
                playerControllerCallback?.playerSizeMode == PlayerSize.Mode.FULLSCREEN,
                mMediaObj?.subType == "radio",
            )
        } else {
            enableControlView(PlayerController.CONTROL.VIEW_FORWARD)
            manageUpNextItems(false)
            updateBackToLiveControls()
        }
    }

    /**
     * Updates the background tint of the live view.
     * @param tintColor Not applied.
     * @param backgroundColor The background tint of the view.
     */
    private fun updateLiveIcon(tintColor: Int, backgroundColor: Int) {
        val viewLive = getView(PlayerController.CONTROL.VIEW_LIVE)
        if (viewLive != null) {
            ViewCompat.setBackgroundTintList(
                viewLive,
                ColorStateList.valueOf(backgroundColor),
            )
        }
    }

    /**
     * Updates the live playback state.
     * @param positionMilli The current playback position in milliseconds.
     * @param durationMilli The total duration of the video in milliseconds.
     */
    private fun updateLivePlaybackState(positionMilli: Long, durationMilli: Long) {
        // While linear, the offset puts position plus offset 5 s past the duration. For example,
        // 600000 and 590000 give 15000, so updateLiveControls sees -5000 and shows live even
        // though the player is 10 s behind. isLinear is cleared after each call.
        if (isLinear && isLive) {
            differenceMilli = durationMilli - positionMilli + 5000
        }
        if (isLive) {
            stillProgress = shouldStillProgress(positionMilli, durationMilli)
            updatePlaybackDurations(positionMilli, durationMilli)
        }
        updateLiveControls()
        isLinear = false
    }

    override fun hideBackground(hide: Boolean) {
    }

    /**
     * In portrait, trailers get zoom plus the expand and trailer overlay, while other content gets
     * the fullscreen switch with brightness hidden. In fullscreen only the portrait switch shows.
     * When the config disables the switch, both buttons are hidden.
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

    /**
     * Accepts a new duration only when none is stored, it moved by more than 100 ms, playback is
     * linear live, or playback is paused. A new position is accepted on a jump of more than 5 s,
     * under the same conditions, or while buffering with a positive position.
     */
    private fun updatePlaybackDurations(positionMilli: Long, durationMilli: Long) {
        if (mDurationMilli == 0L || Math.abs(durationMilli - mDurationMilli) > 100 || (isLinear && isLive) || isPaused) {
            mDurationMilli = durationMilli
        }
        if (mPositionMilli == 0L || Math.abs(positionMilli - mPositionMilli) > 5000 || (isLinear && isLive) || isPaused || (isBuffer && positionMilli > 0)) {
            Log.e("progress2", mPositionMilli.toString())
            mPositionMilli = positionMilli
        }
    }

    private fun updateSkipButton(ad: Ad, durationMilli: Long, positionMilli: Long) {
        if (!ad.isSkippable) {
            handleNonSkippableAd()
        } else {
            // The offset is given in seconds and converted to whole milliseconds before it is
            // compared and subtracted.
            val skipTimeOffset = (ad.skipTimeOffset * 1000).toLong()
            // Shows a countdown while the position is before the skip offset and not negative;
            // otherwise the button becomes the tappable skip label. The countdown is the whole
            // seconds left plus 1, so offset 5 s and position 2000 ms show 4, and it never shows 0
            // before skipping is allowed.
            if (positionMilli >= 0 && positionMilli < skipTimeOffset) {
                val action = String.format(Locale.US, "%s %d", Translations.translate("label_ad_skip_in"), ((skipTimeOffset - positionMilli) / 1000).toInt() + 1)
                showSkipButton(action, false)
            } else {
                val skip = Translations.translate("label_skip_ad_button")
                showSkipButton(skip, true)
            }
        }
    }

    /**
     * Consumes the start-over flag once: it zeroes the position and offset and keeps the new
     * duration, so the timebar restarts from the left.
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
     * Live playback with a scrubber placed by the user draws the raw position. Otherwise the
     * offset is added, so 590000 plus 15000 gives 605000, beyond a 600000 duration.
     */
    private fun updateTimeBar(timeBar: DefaultTimeBar, bufferedPosition: Long) {
        timeBar.setDuration(mDurationMilli)
        if (isScrubberUpdated && isLive) {
            timeBar.setPosition(mPositionMilli)
        } else {
            timeBar.setPosition(mPositionMilli + differenceMilli)
        }
        timeBar.setBufferedPosition(bufferedPosition)
    }

    /**
     * Dims the view to 35% opacity and blocks clicks; the view stays visible.
     */
    override fun disableControlView(viewType: CONTROL) {
        val view = getView(viewType)
        if (view != null) {
            view.alpha = 0.35f
            view.isEnabled = false
        }
    }

    /**
     * Quality stays dimmed unless there are more than 2 quality tracks, the player is fullscreen,
     * the media is known and not a podcast, and the content is online; offline content also hides
     * it. So 2 tracks leave it disabled and 3 show and enable it. With no callback set, the
     * general enable below runs without these checks.
     */
    override fun enableControlView(viewType: CONTROL) {
        if (viewType == CONTROL.VIEW_QUALITY_SELECTOR) {
            playerControllerCallback?.let { callback ->
                callback.getCurrentTrack(TrackInfo.Type.QUALITY, true)
                val qualities = playerControllerCallback?.getTrackInfo(TrackInfo.Type.QUALITY)
                val playerSizeMode = playerSizeMode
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
        val view = getView(viewType)
        if (view != null) {
            view.alpha = 1f
            view.isEnabled = true
        }
    }

    /**
     * Looks the button up by id directly, not through getView.
     */
    override fun getCastButton(): MediaRouteButton? =
        rootView?.findViewById(R.id.media_route_button)

    /**
     * Searches the hierarchy on every call rather than caching. The when is the return value, so
     * it must cover every CONTROL value. The audio and subtitle buttons share one id, so both map
     * to the same view.
     */
    fun getView(viewType: PlayerController.CONTROL): View? {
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
        // through cancelAnimation() and then removed from layout.
        if (viewType == PlayerController.CONTROL.VIEW_PROGRESS) {
            if (splashAnimationView != null) {
                splashAnimationView?.cancelAnimation()
                splashAnimationView?.visibility = View.GONE
            }
        } else {
            getView(viewType)?.gone()
        }
    }

    /**
     * Hides the controller.
     */
    fun hideController(withAnimation: Boolean = false) {
        if (withAnimation) {
            hideControllerWithAnimation()
        } else {
            // Without animation, the touch area goes up first so a tap can bring the controls
            // back.
            showControlView(PlayerController.CONTROL.VIEW_TOUCH_AREA)
            hideControlView(PlayerController.CONTROL.VIEW_TRAILER)
            hideControlView(PlayerController.CONTROL.VIEW_BRIGHTNESS)
            hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_CONTROL_SECTION)
            hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
            hideControlView(PlayerController.CONTROL.VIEW_SEEKBAR)
            hideControlView(PlayerController.CONTROL.VIEW_CENTER_SECTION)
            hideControlView(PlayerController.CONTROL.VIEW_CONTROLLER_AREA)
        }
        // Both paths notify the callback and cancel the dismiss timer right away, although the
        // animated path finishes hiding later.
        if (playerControllerCallback != null) {
            if (playerControllerCallback != null) {
                playerControllerCallback?.onControllerHidden()
            }
        }

        isControlsShown = false
        mHandler?.removeCallbacks(controlDismissRunnable)
    }

    /**
     * Constructors for layout inflation. Attributes and style are ignored, and both the offline
     * and trailer flags are false.
     */
    constructor(context: Context) : this(context, false, false)

    constructor(context: Context, attrs: AttributeSet?) : this(context, false, false)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, false, false)

    //Ad screen

    fun initialize() {
        // Called from the final init block and again by every setConfiguration. Each call creates
        // a new handler, reapplies listeners and texts, and reloads view references, which is also
        // why the commentary container is emptied before reuse.
        mHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        setListeners()
        resetViewAnimations()
        if (enableControlShow) {
            resetHideCounter(shouldShowController = true)
        } else {
            hideController()
        }
        trackSelectorView = getView(PlayerController.CONTROL.VIEW_QUALITY_TRACKS) as? TrackSelectorView
        subtitleSelectorView = getView(PlayerController.CONTROL.VIEW_SUBTITLE_TRACKS) as? SubtitleSelectorView
        audioSelectorView = getView(PlayerController.CONTROL.VIEW_AUDIO_TRACKS) as? AudioSelectorView
        audioSubtitleSelectorView = getView(PlayerController.CONTROL.VIEW_SUBTITLE_AUDIO_TRACKS) as? AudioSubtitleSelectorView
        // The labels show seconds, so 30000 becomes 30.
        val rewindSeconds = getRewindMs() / 1000
        setText(PlayerController.CONTROL.VIEW_REWIND_TEXT, rewindSeconds.toString())
        val forwardSeconds = getForwardMs() / 1000
        setText(PlayerController.CONTROL.VIEW_FORWARD_TEXT, forwardSeconds.toString())
        // Live content writes the title into the live title view instead of the regular one.
        if (isLive) {
            setText(PlayerController.CONTROL.VIEW_LIVE_TITLE, title)
        } else {
            setText(PlayerController.CONTROL.VIEW_TITLE, title)
        }
        setText(PlayerController.CONTROL.VIEW_BREAD_CRUMB, subTitle)
        setText(PlayerController.CONTROL.VIEW_CURRENT_SUBTITLE, "")
        setText(PlayerController.CONTROL.VIEW_CURRENT_CAST, "")
        setText(PlayerController.CONTROL.VIEW_WATCH_FROM_START_TEXT, Translations.translate("label_watch_from_start"))
        setText(PlayerController.CONTROL.VIEW_NEXT_LABEL, Translations.translate("button_intro_next"))
        setVisibility(PlayerController.CONTROL.VIEW_NEXT_LABEL, false)

        mAdCounterUi = rootView?.findViewById(R.id.adCounter)
        mLearnMoreButton = rootView?.findViewById(R.id.learnMoreButton)
        mCustomUi = rootView?.findViewById(R.id.customUi)
        // A tap only replaces the button's text with the translated call-to-action label.
        mLearnMoreButton?.setOnClickListener { view ->
            val countTemplate = Translations.translate("advertisement_cta_link_label")
            (view as? CustomTextView)?.text = countTemplate
        }
        mSkipButtonText = rootView?.findViewById(R.id.skipButton_text)
        mSkipButton = rootView?.findViewById(R.id.skipButton)
        mSkipButtonImageView = rootView?.findViewById(R.id.skipButton_image)
        // A tap relabels the box and calls onNextClicked on the callback.
        mSkipButton?.setOnClickListener {
            mSkipButtonText?.text = Translations.translate("advertisement_skip")
            this.playerControllerCallback?.onNextClicked()
        }
        setText(PlayerController.CONTROL.LIVE_LABEL, Translations.translate("label_live"))
        // Applies the config as if playback had not started; setConfiguration then applies it
        // again with the real start flag.
        playerControlConfig?.let { setControlsFromContentful(it, false) }
        updateMuteButton(muteClicked)
        selectorTheme
        // The corner radius is the theme's primary button edge radius times ten in dp, or 5 dp
        // without a theme. The border is 1 dp and the size 153 × 42 dp.
        animatedSkipButton =
            rootView?.findViewById<AnimatedFillButton>(R.id.watch_intro_button)?.apply {
                val fragmentContext = this@PlayerControllerFragment.context
                setAppearance(
                    DisplayUtil.dpToPx(fragmentContext, (theme?.compositeStyle?.primaryButton?.edgeRadius?.times(10)?.toInt() ?: 5).toFloat()),
                    1.dpToPx(fragmentContext).toFloat(),
                    153.dpToPx(fragmentContext),
                    42.dpToPx(fragmentContext),
                )
            }
        // The plain background colour falls back to the gradient start colour when the primary
        // button has none.
        val primeryButtonColorCode = theme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code ?: theme?.compositeStyle?.primaryButton?.normal?.backgroundGradient?.startColor?.code
        animatedSkipButton?.setColors(primeryButtonColorCode.toColorInt(), primeryButtonColorCode.toColorInt(), theme?.compositeStyle?.primaryButton?.normal?.textColor?.code.toColorInt())

        animatedSkipButton?.shouldHideOnComplete = true

        // Only game media get the commentary compose view.
        if (mMediaObj?.mediaType == MediaItem.TYPE.GAME) setupComposeContainer()
    }

    /**
     * Clears the offset and the seeking flags for live content. The label change is posted, so it
     * runs later on the handler's thread and is skipped while mHandler is null. DVR streams hide
     * both the live label and the badge; other streams show the label.
     */
    fun resetToLiveEdge() {
        if (isLive) {
            differenceMilli = 0
            stillProgress = true
            isLinear = true
            isUserSeekingBack = false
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
     * than stacking dismissals. While mHandler is null, nothing is scheduled.
     */
    fun resetHideCounter(withAnimation: Boolean = false, shouldShowController: Boolean = false) {
        mHandler?.removeCallbacks(controlDismissRunnable)
        if (enableControlShow) {
            mHandler?.postDelayed(
                controlDismissRunnable, CONTROLLER_SHOW_DURATION
            )
            if (shouldShowController) {
                showController(withAnimation)
            }
        }
    }

    /**
     * True when playback is following the edge and is within 10 s of the duration, for example
     * 600000 and 595000.
     */
    override fun seekToEdge(): Boolean? {
        return isLinear && mDurationMilli - mPositionMilli < 10000L
    }

    override fun playerState(state: Int) {
        if (isLive) {
            // 2 is the player's buffering state
            isBuffer = state == 2
        }
    }

    override fun loadPlayerImage(url: String) {
        backGroundImage = url
    }

    /**
     * When an ad starts, the controls hide and the overlay is drawn with zero position and
     * duration, so the counter reads " 0:01" until real progress arrives. When the ad ends, the
     * overlay hides. The animated skip button pauses during ads and resumes afterwards.
     */
    override fun isAdDisplayed(idDisplay: Boolean) {
        Log.d("updateCustomUi", if (idDisplay) "true" else "false")
        this.isAdDisplayed = idDisplay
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

    /**
     * A one-way switch; afterwards manageUpNextItems keeps the up-next rows hidden.
     */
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

    /**
     * Adds again the scrub listener that onDetachedFromWindow removed, so a reattached controller
     * keeps its seek handling.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.addListener(scrubListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The runnable argument is only evaluated when the handler is non-null.
        mContentRatingHandler?.removeCallbacks(mContentRatingRunnable)
        removeListeners()
    }

    /**
     * Every click restarts the 5 s dismiss timer without showing the controls again. This happens
     * before the tag check, so even untagged views reset the timer.
     */
    override fun onClick(v: View) {
        resetHideCounter()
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

    /**
     * The sizes are pixels, not dp: 120 square in PIP and 510 square otherwise.
     */
    fun resetAnimationView(isPipMode: Boolean) {
        if (splashAnimationView != null) {
            val params = splashAnimationView?.layoutParams as ViewGroup.LayoutParams
            if (isPipMode) {
                params.height = 120
                params.width = 120
            } else {
                params.height = 510
                params.width = 510
            }
            splashAnimationView?.layoutParams = params
        }
    }

    /**
     * With a null track nothing is applied or saved, but playback is still notified and the
     * controls restored, as on close.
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

    /**
     * Same restore path as a selection, without applying a track.
     */
    override fun onCloseClicked(type: TrackInfo.Type) {
        hideTrackSelectorViews(type)
        playerControllerCallback?.onPlayPauseClicked(false)
        updateIcons()
        showControlViews()
    }

    /** Brings back the top and bottom sections that an open track selector hid. */
    private fun showControlViews() {
        showControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
        showControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
    }

    /**
     * After this the callbacks and handlers are gone, so later updates only change the views.
     */
    fun onDestroy() {
        cleanup()
    }

    /**
     * Notifies the callback as shown, then hides the live label and the badge.
     */
    fun hideLiveController() {
        playerControllerCallback?.onControllerShown()
        hideControlView(PlayerController.CONTROL.LIVE_LABEL)
        hideControlView(PlayerController.CONTROL.VIEW_LIVE)
    }

    /**
     * The config is stored before the activity check, so even an aborted call changes what later
     * reads see. The call returns early only when the activity is both destroyed and finishing,
     * and a context that is not an Activity throws ClassCastException. Otherwise it runs
     * initialize again and applies the config with the real start flag.
     */
    fun setConfiguration(playerControlConfig: PlayerControlConfig?, onPlayBackStart: Boolean) {
        Log.e("setConfiguration", "" + onPlayBackStart)
        this.playerControlConfig = playerControlConfig
        if ((context as Activity).isDestroyed &&
            (context as Activity).isFinishing) {
            return
        }
        initialize()
        if (rootView != null && playerControlConfig != null) {
            setControlsFromContentful(playerControlConfig, onPlayBackStart)
        }
    }

    fun setIsAutoTrailer() {
        this.isAutoTrailer = true
    }

    fun setIsTrailer() {
        this.trailerMode = true
    }

    /**
     * A null listener keeps the current one; only cleanup clears it.
     */
    fun setLiveSeekListener(livePlayBackSeekListener: PlayerSeekBarListener?) {
        if (livePlayBackSeekListener != null) {
            this.livePlayBackSeekListener = livePlayBackSeekListener
        }
    }

    fun setMediaObj(mediaObj: MediaContent?) {
        this.mMediaObj = mediaObj
    }

    /**
     * Entering PIP hides the rating at once, and the fade runs in both directions. Any open
     * audio/subtitle or quality selector is closed, the callback gets onPlayPauseClicked(true) and
     * both sections are restored.
     */
    fun setPipMode(mIsPipMode: Boolean) {
        if (mIsPipMode) {
            // Hide the content rating before entering PIP mode
            getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.visibility = View.GONE
        }
        isPipMode = mIsPipMode
        hideContentRating()
        if (audioSubtitleSelectorView != null && audioSubtitleSelectorView?.visibility == View.VISIBLE) {
            audioSubtitleSelectorView?.visibility = View.GONE
            if (playerControllerCallback != null) {
                playerControllerCallback?.onPlayPauseClicked(true)
            }
            showControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
            showControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
        }
        if (trackSelectorView != null && trackSelectorView?.visibility == View.VISIBLE) {
            trackSelectorView?.visibility = View.GONE
            if (playerControllerCallback != null) {
                playerControllerCallback?.onPlayPauseClicked(true)
            }
            showControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
            showControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
        }
    }

    fun setPlayerControlConfig(playerControlConfig: PlayerControlConfig?) {
        this.playerControlConfig = playerControlConfig
    }

    fun setPlayerControllerCallback(playerControllerCallback: PlayerControllerCallback?) {
        this.playerControllerCallback = playerControllerCallback
    }

    /**
     * Tells the quality selector whether the player is fullscreen, then pushes the stored profile
     * mute to the callback.
     */
    fun setPlayerSizeMode(mode: PlayerSize.Mode?) {
        this.playerSizeMode = mode
        trackSelectorView?.setIsFullScreenPlayer(mode == PlayerSize.Mode.FULLSCREEN)
        // The profile mute state is reapplied on every mode change.
        muteClicked = preferencesHelper.isProfileMute
        playerControllerCallback?.onMuteClicked(muteClicked)
    }

    /**
     * Both detectors are created only once, with the callback's player view at that moment; a
     * later player view is not picked up.
     */
    override fun setTouchListener() {
        if (this.mScaleDetector == null) {
            this.mScaleDetector = ScaleGestureDetector(context, CustomOnScaleGestureListener(playerControllerCallback?.playerView))
        }
        if (this.mScaleDetectorController == null) {
            this.mScaleDetectorController = ScaleGestureDetector(context,
                CustomOnScaleGestureListener(playerControllerCallback?.playerView))
        }
    }

    /**
     * Clears the preview thumbnails only if the helper exists.
     */
    fun setTrickPlayEmpty() {
        trickPlayHelper?.setthumbImages(null)
    }

    fun shouldShowControls(show: Boolean) {
        this.enableControlShow = show
    }

    /**
     * Needs the config flag and a rating from updateContentRating, and is skipped for trailers and
     * in PIP. Colours come from the current theme, the layout fades in over 600 ms, and the
     * runnable hides it after contentRatingDisplayDuration seconds, 10 s by default. Errors are
     * only logged.
     */
    override fun showContentRating() {
        try {
            if (trailerMode || isPipMode) return
            if (playerControlConfig?.contentRating == true && this.mRating != null) {
                val barView: View? = rootView?.findViewById(R.id.content_rating_bar)
                val ratingTextView: CustomTextView? = rootView?.findViewById(R.id.text_rating)
                val genreTextView: CustomTextView? = rootView?.findViewById(R.id.text_genre)
                if (ratingTextView != null) {
                    ratingTextView.setTextColor(
                        ThemeEngine.getColor(theme?.header?.accent?.primaryColor?.code)
                    )
                }
                if (genreTextView != null) {
                    genreTextView.setTextColor(
                        ThemeEngine.getColor(theme?.header?.accent?.primaryColor?.code)
                    )
                }
                if (barView != null) {
                    barView.setBackgroundColor(
                        ThemeEngine.getColor(theme?.header?.accent?.secondaryColor?.code)
                    )
                }
                getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.visibility = View.VISIBLE
                getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.alpha = 0F
                getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.animate()?.alpha(1F)?.setDuration(
                    600)?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.visibility = View.VISIBLE
                    }
                })
                mContentRatingHandler?.postDelayed(mContentRatingRunnable,
                    ((playerControlConfig?.contentRatingDisplayDuration
                        ?: 10) * 1000).toLong()
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error while showing content rating")
        }
    }

    /**
     * VIEW_PROGRESS drives the loader instead: it stays hidden for portrait trailers and starts
     * only when not already visible. TextViews go back through setText, so blank ones end up GONE.
     */
    override fun showControlView(viewType: PlayerController.CONTROL) {
        if (viewType == PlayerController.CONTROL.VIEW_PROGRESS) {
            if (trailerMode && (playerControllerCallback?.playerSizeMode == PlayerSize.Mode.PORTRAIT)) {
                hideControlView(viewType)
                return
            }
            if (splashAnimationView != null) {
                // The early return means playAnimation() runs only when the splash view goes from hidden to
                // shown, not on every progress request.
                if (splashAnimationView
                        ?.visibility == View.VISIBLE) return
                splashAnimationView?.playAnimation()
                splashAnimationView?.visibility = View.VISIBLE
            }
            return
        }
        val view = getView(viewType)
        if (view is TextView) {
            view.visibility = View.VISIBLE
            val textView = view
            setText(viewType, textView.text.toString())
            return
        }
        view?.visibility = View.VISIBLE
    }

    /**
     * Outside portrait, and for non-podcasts, the quality, subtitle and back controls show;
     * otherwise they hide. It marks live playback and keeps linear tracking unless the user is
     * seeking back, and the live title shows only in fullscreen. Seekbar enabling follows the
     * config and start flag, then isSeekable overrides it, while clickability keeps the config
     * value.
     */
    fun showLiveController(isSeekable: Boolean) {
        if (playerSizeMode != PlayerSize.Mode.PORTRAIT && mMediaObj?.isPodcast != true) {
            getView(PlayerController.CONTROL.VIEW_QUALITY_SELECTOR)?.visibility = View.VISIBLE
            getView(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR)?.visibility = View.VISIBLE
            getView(PlayerController.CONTROL.VIEW_BACK)?.visibility = View.VISIBLE
        } else {
            getView(PlayerController.CONTROL.VIEW_QUALITY_SELECTOR)?.visibility = View.GONE
            getView(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR)?.visibility = View.GONE
            getView(PlayerController.CONTROL.VIEW_BACK)?.visibility = View.GONE
        }
        isLive = true
        livePlayback = true
        if (!this.isUserSeekingBack) {
            this.isLinear = true
        }
        getView(PlayerController.CONTROL.VIEW_TITLE)?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
        getView(PlayerController.CONTROL.VIEW_LIVE_TITLE)?.visibility = if ((playerSizeMode == PlayerSize.Mode.FULLSCREEN)) View.VISIBLE else View.GONE
        getView(PlayerController.CONTROL.VIEW_LIVE_TITLE_CONTAINER)?.visibility = View.VISIBLE
        if (mPlayerControlConfig?.watchFromStart == true) {
            showControlView(PlayerController.CONTROL.VIEW_WATCH_FROM_START)
        }
        // enable & disable SeekBar
        if (getView(PlayerController.CONTROL.VIEW_SEEKBAR) != null) {
            val show = mOnPlayBackStart && playerControlConfig?.showSeekBar ?: false
            (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.isEnabled = show
            (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.setClickable(show)
        }
        this.isSeekable = isSeekable
        (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.isEnabled = isSeekable
    }

    override fun showNextButton(showNext: Boolean) {
        this.showNextButton = showNext
    }

    fun switchPortraitMode() {
        switchToPortrait()
    }

    override fun updateCastButton(show: Boolean) {
        showControlView(PlayerController.CONTROL.VIEW_CAST)
    }

    /**
     * A null rating leaves the text view as it was but still clears mRating, which stops
     * showContentRating. The genre is parsed as HTML and shown as plain text.
     */
    override fun updateContentRating(rating: String?, genre: String?) {
        rating?.let { setText(PlayerController.CONTROL.VIEW_CONTENT_RATING_TEXT, it) }
        if (genre == null || genre.isEmpty()) {
            getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_GENRE)?.visibility = GONE
        } else {
            getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_GENRE)?.visibility = VISIBLE
            (getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_GENRE) as? CustomTextView)?.text =
                Html.fromHtml(genre, Html.FROM_HTML_MODE_LEGACY).toString()
        }
        mRating = rating
        mGenre = genre
    }

    /**
     * The icons and the profile preference follow onMute together. The portrait or landscape
     * preference is also written for those modes, and neither is written while the mode is null.
     */
    override fun updateMuteButton(onMute: Boolean) {
        val mute = getView(PlayerController.CONTROL.VIEW_MUTE) as? ImageView
        val trailerMute = getView(PlayerController.CONTROL.VIEW_TRAILER_MUTE) as? ImageView
        val portraitMute = getView(PlayerController.CONTROL.VIEW_PORTRAIT_MUTE) as? ImageView
        if (onMute) {
            mute?.setImageResource(R.drawable.ic_unmute)
            trailerMute?.setImageResource(R.drawable.ic_unmute)
            portraitMute?.setImageResource(R.drawable.ic_unmute)
            preferencesHelper.setProfileMute(true)
            if (playerSizeMode == PlayerSize.Mode.PORTRAIT) {
                preferencesHelper.setPortraitMute(true)
            } else if (playerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                preferencesHelper.setLandscapeMute(true)
            }
        } else {
            mute?.setImageResource(R.drawable.ic_mute)
            trailerMute?.setImageResource(R.drawable.ic_mute)
            portraitMute?.setImageResource(R.drawable.ic_mute)
            preferencesHelper.setProfileMute(false)
            if (playerSizeMode == PlayerSize.Mode.PORTRAIT) {
                preferencesHelper.setPortraitMute(false)
            } else if (playerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                preferencesHelper.setLandscapeMute(false)
            }
        }
    }

    /**
     * Keeps the first non-null value; later calls do not replace it.
     */
    override fun updateOrginalAudio(audio: String?) {
        if (mainAudio == null) mainAudio = audio
    }

    /**
     * Without the main play/pause view nothing changes, not even the trailer icon.
     */
    override fun updatePlayPause(isPlaying: Boolean) {
        val playPause = getView(PlayerController.CONTROL.VIEW_PLAY_PAUSE) as? ImageView
        val trailerPlayPause = getView(PlayerController.CONTROL.VIEW_TRAILER_PLAY) as? ImageView
        if (playPause != null) {
            if (isPlaying) {
                if (isLive) {
                    isPaused = false
                }
                playPause.setImageResource(R.drawable.ic_controller_pause)
                trailerPlayPause?.setImageResource(R.drawable.ic_controller_pause)
            } else {
                if (isLive) {
                    isPaused = true
                }
                playPause.setImageResource(R.drawable.ic_controller_play)
                trailerPlayPause?.setImageResource(R.drawable.ic_controller_play)
            }
        }
    }

    /**
     * The main progress entry point. The order matters: live state and start-over zeroing run
     * before the timebar is drawn, then come the ad state, labels, live badge and EPG time, and
     * last the segment-skip prompts.
     */
    override fun updatePlayerProgress(
        positionMilli: Long,
        durationMilli: Long,
        bufferedPosition: Long,
        isScrubberPositionUpdated: Boolean
    ) {
        mDurationMilli = durationMilli
        mPositionMilli = positionMilli
        isScrubberUpdated = isScrubberPositionUpdated
        updateLivePlaybackState(positionMilli, durationMilli)
        updateStartOverState(durationMilli)
        val timeBar = getTimeBar()
        if (timeBar != null) {
            updateTimeBar(timeBar, bufferedPosition)
        }
        checkForLastAd(positionMilli, durationMilli)
        updateAdOrCue(timeBar, durationMilli, positionMilli)
        updateProgressLabels(positionMilli, durationMilli)
        updateLiveControls()
        if (isLive) {
            checkEpgData(positionMilli, durationMilli)
        }

        if (mMediaObj == null) return
        // Segment prompts run when intro skipping is enabled or the mode is anything but
        // "disabled". A missing config or mode also passes this check.
        if (playerControlConfig?.introSkipEnabled == true || playerControlConfig?.introSkipMode != "disabled") {
            // A prompt lasts the configured seconds, 5 by default, capped at the segment length.
            // An intro from 30000 to 90000 with 5 s gives 5000; a 3000 ms intro gives 3000.
            val displayDuration = playerControlConfig?.skipIntroDisplayDuration ?: 5
            val segmentSkipDuration = displayDuration * 1000L

            mMediaObj?.let { mediaObj ->
                val introStart = mediaObj.startOfIntro
                val introEnd = mediaObj.endOfIntro
                val introDuration = introEnd - introStart
                val effectiveIntroDuration = minOf(introDuration, segmentSkipDuration)

                // The range is half-open, so position 90000 with end 90000 no longer triggers. The
                // Shown flag makes each prompt appear only once.
                if (!isSkipIntroShown && positionMilli in introStart..<introEnd) {
                    isSkipIntroShown = true
                    showSegmentSkipButton(SegmentType.INTRO, effectiveIntroDuration)
                }

                // Passing the end while the button is still up disables it.
                if (positionMilli >= introEnd && isSkipIntroShowing) {
                    animatedSkipButton?.disableButton()
                    isSkipIntroShowing = false
                }

                val recapStart = mediaObj.startOfRecap
                val recapEnd = mediaObj.endOfRecap
                val recapDuration = recapEnd - recapStart
                val effectiveRecapDuration = minOf(recapDuration, segmentSkipDuration)

                if (!isWatchRecapShown && positionMilli in recapStart..<recapEnd) {
                    isWatchRecapShown = true
                    showSegmentSkipButton(SegmentType.RECAP, effectiveRecapDuration)
                }

                if (positionMilli >= recapEnd && isWatchRecapShowing) {
                    animatedSkipButton?.disableButton()
                    isWatchRecapShowing = false
                }
            }
        }
    }

    /**
     * A null subtitle keeps the current one.
     */
    override fun updatePlayerSubTitle(subTitle: String?) {
        subTitle?.let {
            this.subTitle = it
            setText(PlayerController.CONTROL.VIEW_BREAD_CRUMB, it)
        }
    }

    /**
     * Only the live title view is updated; the regular title keeps what initialize set.
     */
    override fun updatePlayerTitle(title: String?) {
        title?.let {
            this.title = it
            setText(PlayerController.CONTROL.VIEW_LIVE_TITLE, it)
        }
    }

    override fun updateSubTitle(subTitle: String) {
    }

    override fun updateProgressLabels(positionMilli: Long, durationMilli: Long) {
        val durationTv = getView(PlayerController.CONTROL.VIEW_DURATION) as? TextView
        val progressTv = getView(PlayerController.CONTROL.VIEW_ELAPSED_TIME) as? TextView
        val dividerTv = getView(PlayerController.CONTROL.VIEW_TIME_DIVIDER) as? TextView
        dividerTv?.text = "/"
        if (livePlayback) {
            // For live content, the duration label shows the wall-clock time of the frame now
            // playing: the current time minus (duration minus position), formatted as HH:mm.
            val liveDuration = System.currentTimeMillis() - (durationMilli - positionMilli)
            val date = Date(liveDuration)
            setText(
                PlayerController.CONTROL.VIEW_DURATION, SimpleDateFormat(
                    "HH:mm", Locale.ENGLISH
                ).format(date)
            )
            durationTv?.visibility =
                if (playerControlConfig?.showTotalDuration == true) View.VISIBLE else View.GONE
        } else {
            // Progress is the remaining time. For example, 1800000 and 1775000 leave 25000, which
            // is under 30 s, so related items are requested, and again on every later update
            // unless a trailer or ad is playing. The elapsed label shows the remaining time when
            // showRemainingTime is set.
            val stringDuration = PlayerUtil.stringForTime(durationMilli)
            val progress = durationMilli - positionMilli
            durationTv?.visibility =
                if (playerControlConfig?.showTotalDuration == true) View.VISIBLE else View.GONE
            progressTv?.visibility =
                if (playerControlConfig?.showElapsedTime == true) View.VISIBLE else View.GONE
            durationTv?.let {
                it.text = stringDuration
            }
            rootView?.findViewById<View>(R.id.timeDivider)?.visibility =
                if (playerControlConfig?.showTotalDuration == true && playerControlConfig?.showElapsedTime == true) View.VISIBLE else View.GONE
            if (progress < 30 * 1000 && !trailerMode && !isAdDisplayed) {
                playerControllerCallback?.showRelatedItem()
                enableRecommendedItem = true
            }
            progressTv?.text =
                PlayerUtil.stringForTime(if (playerControlConfig?.showRemainingTime == true) progress else positionMilli)
        }
    }

    /**
     * Stored for configureTrickPlayHelper, which passes them on at the next configuration.
     */
    override fun updateSeekPreviewUrl(url: String, id: String?) {
        previewUrl = url
        mediaId = id
    }

    /**
     * Does nothing while the activity is going away or the view is detached; otherwise it adopts
     * mediaObj as the current media. Portrait podcasts lose the back, subtitle and quality
     * controls.
     */
    override fun updateChannelLogoAndUpNextTitle(
        mediaObj: MediaContent?,
        show: Boolean,
        isRadio: Boolean
    ) {
        if ((context as? Activity)?.isDestroyed == true || (context as? Activity)?.isFinishing == true) {
            return
        }

        if (!isAttachedToWindow) {
            return
        }
        this.mMediaObj = mediaObj

        if (playerSizeMode == PlayerSize.Mode.PORTRAIT) {
            if (mediaObj?.isPodcast == true) {
                getView(PlayerController.CONTROL.VIEW_BACK)?.visibility = GONE
                val subTitleView =
                    getView(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR)
                subTitleView?.visibility = GONE
                val qualityView =
                    getView(PlayerController.CONTROL.VIEW_QUALITY_SELECTOR)
                qualityView?.visibility = GONE
            }
        }

        // Less than a second behind the end of the stream means playback is at the live edge
        val isNextOrLiveStream = (mDurationMilli - (mPositionMilli + differenceMilli)) < 1000

        getView(PlayerController.CONTROL.VIEW_LIVE_TITLE_CONTAINER)?.visibility = VISIBLE

        val liveTitle = getView(PlayerController.CONTROL.VIEW_LIVE_TITLE) as? CustomTextView
        val upNextTV = getView(PlayerController.CONTROL.VIEW_UP_NEXT) as? CustomTextView
        val upNextDurationV =
            getView(PlayerController.CONTROL.VIEW_UP_NEXT_DURATION) as? CustomTextView
        val channelLogo = getView(PlayerController.CONTROL.VIEW_CHANNEL_LOGO) as? ThemableImageView
        val channelNumber =
            getView(PlayerController.CONTROL.VIEW_CHANNEL_NUMBER) as? CustomTextView
        // show false hides the live title, up-next rows, channel number and logo.
        if (!show) {
            liveTitle?.gone()
            upNextTV?.visibility = GONE
            upNextDurationV?.visibility = GONE
            channelNumber?.visibility = GONE
            if (channelLogo != null) channelLogo.visibility = GONE
        } else {
            liveTitle?.visible()
            // The labels are filled only near the live edge. The up-next line joins the translated
            // label with the media's logoUrl, and the duration line formats bookmarkPosition and
            // resumePosition as epoch clock times. The logo loads posterUrl and the number shows
            // parentId; radio skips the up-next lines.
            if (isNextOrLiveStream) {
                if (!isRadio) {
                    val channelName = mediaObj?.logoUrl?.takeIf { it.isNotBlank() }
                    channelName?.let {
                        setText(
                            PlayerController.CONTROL.VIEW_UP_NEXT,
                            Translations.translate("label_epg_up_next") + " | " + it
                        )
                    } ?: hideView(PlayerController.CONTROL.VIEW_UP_NEXT)
                    val startTime = mediaObj?.bookmarkPosition
                    val endTime = mediaObj?.resumePosition
                    if (mediaObj != null && startTime != null) {
                        val showTime = getDuration(startTime, endTime)
                        setText(
                            PlayerController.CONTROL.VIEW_UP_NEXT_DURATION,
                            showTime.takeUnless { it.isNullOrBlank() })
                    } else {
                        hideView(PlayerController.CONTROL.VIEW_UP_NEXT_DURATION)
                    }
                }
                if (channelLogo != null) {
                    Glide.with(context).load(mediaObj?.posterUrl).into(channelLogo)
                    channelLogo.visibility = VISIBLE
                }
                mediaObj?.parentId?.takeIf { it.isNotBlank() }?.let {
                    setText(
                        PlayerController.CONTROL.VIEW_CHANNEL_NUMBER, it
                    )

                }
            }
        }
    }

    /**
     * Gives minutes and leftover seconds, with minutes padded to two characters by a space, so
     * 75000 gives " 1:15". Minutes do not wrap at an hour, so 3725000 gives "62:05".
     */
    private fun formatTime(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
        return String.format(Locale.getDefault(), "%2d:%02d", minutes, seconds)
    }

    /**
     * Kotlin runs property initializers and init blocks in the order written, so this last block
     * already has its handlers, runnables and listeners. The layout is inflated without attaching
     * and then added as the only child, and preferencesHelper is set before initialize() calls
     * updateMuteButton.
     */
    init {
        isTrailer=mIsTrailer
        rootView = LayoutInflater.from(context).inflate(R.layout.player_controller_new, this, false)
        addView(rootView)
        this.isOfflineObject = isOfflineObject
        preferencesHelper = ProgramInfo()
        initialize()
    }
}
