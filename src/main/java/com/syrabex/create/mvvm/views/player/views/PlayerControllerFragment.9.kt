package com.syrabex.create.mvvm.views.player.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.ui.DefaultTimeBar

import app.media.MediaContent
import com.airbnb.lottie.LottieAnimationView
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.player.interfaces.CustomOnScaleGestureListener
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.views.track.AudioSubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.TrackSelectorView
import com.syrabex.create.mvvm.views.player.views.trickplay.TrickPlayHelper
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.PlayerSeekBarListener
import com.quanenia.dcn.R

/**
 * A FrameLayout that inflates fragment_player_controller into itself at construction, so rootView
 * is ready before any setter runs.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
@StabilityInferred(parameters = 0)
class PlayerControllerFragment(context: Context) : FrameLayout(context), View.OnClickListener,
    PlayerControlBridgeInterface, TrackSelectorCallBack {
    companion object {
        private const val TAG = "PlayerControllerFragment"
    }

    private val rootView: View? = LayoutInflater.from(context).inflate(R.layout.fragment_player_controller, this, true)
    private var playerControllerCallback: PlayerControllerCallback? = null

    private var playerSizeMode: PlayerSize.Mode? = null
    private var theme: Theme? = null
    private var playerControlConfig: PlayerControlConfig? = null
    private var audioSubtitleSelectorView: AudioSubtitleSelectorView? = null
    private var trackSelectorView: TrackSelectorView? = null
    private var isLive: Boolean = false
    private var isAutoTrailer: Boolean = false
    private var trailerMode: Boolean = false
    private var trickPlayHelper: TrickPlayHelper? = null
    private var mScaleDetector: ScaleGestureDetector? = null
    private var mScaleDetectorController: ScaleGestureDetector? = null
    private var splashAnimationView: LottieAnimationView? = null
    lateinit var preferencesHelper: AppPreferences
    private var isLinear: Boolean = false
    private var livePlayback: Boolean = false
    private var mMediaObj: MediaContent? = null
    private var mOnPlayBackStart: Boolean = false
    private var mGenre: String? = null
    private var mRating: String? = null
    private var muteClicked: Boolean = false
    private var livePlayBackSeekListener: PlayerSeekBarListener? = null
    private var isSeekable: Boolean = true
    private var isPipMode: Boolean = false
    private var enableControlShow: Boolean = false
    private var showNextButton: Boolean = false
    private var isUserSeekingBack: Boolean = false
    private var mPlayerControlConfig: PlayerControlConfig? = null
    private var mContentRatingHandler: Handler? = null
    fun setConfiguration(playerControlConfig: PlayerControlConfig?, onPlayBackStart: Boolean) {
        Log.e("setConfiguration", "" + onPlayBackStart)
        this.playerControlConfig = playerControlConfig
        // Returns early only when the Activity is both destroyed and finishing. The context must
        // be an Activity, or this cast throws.
        if ((context as Activity).isDestroyed &&
            (context as Activity).isFinishing) {
            return
        }
        // initialize() runs even when playerControlConfig is null; only the contentful controls
        // below need a config and an inflated root.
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

    fun setLiveSeekListener(livePlayBackSeekListener: PlayerSeekBarListener?) {
        // A null argument keeps the previously set listener instead of clearing it.
        if (livePlayBackSeekListener != null) {
            this.livePlayBackSeekListener = livePlayBackSeekListener
        }
    }

    fun setMediaObj(mediaObj: MediaContent?) {
        this.mMediaObj = mediaObj
    }

    /**
     * The rating is hidden before the flag is stored, and hideContentRating() runs after it, in
     * both directions.
     */
    fun setPipMode(mIsPipMode: Boolean) {
        if (mIsPipMode) {
            // Hide the content rating before entering PIP mode
            getView(PlayerController.CONTROL.VIEW_CONTENT_RATING_LAYOUT)?.visibility = View.GONE
        }
        isPipMode = mIsPipMode
        hideContentRating()
        // Each open selector is closed, onPlayPauseClicked(true) is reported, and the top and
        // bottom sections are shown again.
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

    fun setPlayerSizeMode(mode: PlayerSize.Mode?) {
        this.playerSizeMode = mode
        trackSelectorView?.setIsFullScreenPlayer(mode == PlayerSize.Mode.FULLSCREEN)
        // preferencesHelper must be assigned before the first call, or this lateinit access
        // throws. The profile mute state is reapplied on every mode change.
        muteClicked = preferencesHelper.isProfileMute
        playerControllerCallback?.onMuteClicked(muteClicked)
    }

    override fun setTouchListener() {
        // Each detector is built once. Later calls keep the first playerView even if the callback
        // now returns a different one.
        if (this.mScaleDetector == null) {
            this.mScaleDetector = ScaleGestureDetector(context, CustomOnScaleGestureListener(playerControllerCallback?.playerView))
        }
        if (this.mScaleDetectorController == null) {
            this.mScaleDetectorController = ScaleGestureDetector(context,
                CustomOnScaleGestureListener(playerControllerCallback?.playerView))
        }
    }

    fun setTrickPlayEmpty() {
        trickPlayHelper?.setthumbImages(null)
    }

    fun shouldShowControls(show: Boolean) {
        this.enableControlShow = show
    }

    override fun showContentRating() {
        try {
            // Trailers and picture-in-picture never show the rating.
            if (trailerMode || isPipMode) return
            // A null mRating skips the whole display, so updateContentRating(null, ...) turns the
            // rating off even though the old text stays in the view.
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
                // The duration is in seconds and defaults to 10 when the config gives none. For
                // example, 5 gives a 5000 ms delay before hideContentRating() runs. Nothing is
                // scheduled while mContentRatingHandler is null.
                mContentRatingHandler?.postDelayed(mContentRatingRunnable,
                    ((playerControlConfig?.contentRatingDisplayDuration
                        ?: 10) * 1000).toLong()
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error while showing content rating")
        }
    }

    private val mContentRatingRunnable = Runnable {
        hideContentRating()
    }

    override fun showControlView(viewType: PlayerController.CONTROL) {
        if (viewType == PlayerController.CONTROL.VIEW_PROGRESS) {
            // In trailer portrait mode a progress request hides the progress view instead of
            // showing it.
            if (trailerMode && (playerControllerCallback?.playerSizeMode == PlayerSize.Mode.PORTRAIT)) {
                hideControlView(viewType)
                return
            }
            if (splashAnimationView != null) {
                // The early return means D() runs only when the splash view goes from hidden to
                // shown, not on every progress request.
                if (splashAnimationView
                        ?.visibility == View.VISIBLE) return
                splashAnimationView?.D()
                splashAnimationView?.visibility = View.VISIBLE
            }
            return
        }
        val view = getView(viewType)
        // Text views are passed their own current text back through setText after being shown.
        if (view is TextView) {
            view.visibility = View.VISIBLE
            val textView = view
            setText(viewType, textView.text.toString())
            return
        }
        view?.visibility = View.VISIBLE
    }

    fun showLiveController(isSeekable: Boolean) {
        // Quality, subtitle and back controls show only outside portrait mode and for non-podcast
        // media.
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
        // isLinear is only ever set to true here, and only while the user is not seeking back. It
        // is never cleared in this method.
        if (!this.isUserSeekingBack) {
            this.isLinear = true
        }
        getView(PlayerController.CONTROL.VIEW_TITLE)?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
        // The live title shows only in fullscreen, but its container is always made visible.
        getView(PlayerController.CONTROL.VIEW_LIVE_TITLE)?.visibility = if ((playerSizeMode == PlayerSize.Mode.FULLSCREEN)) View.VISIBLE else View.GONE
        getView(PlayerController.CONTROL.VIEW_LIVE_TITLE_CONTAINER)?.visibility = View.VISIBLE
        if (mPlayerControlConfig?.watchFromStart == true) {
            showControlView(PlayerController.CONTROL.VIEW_WATCH_FROM_START)
        }
        // enable & disable SeekBar
        if (getView(PlayerController.CONTROL.VIEW_SEEKBAR) != null) {
            // Parsed as mOnPlayBackStart && (showSeekBar ?: false), so a missing config leaves the
            // bar unclickable.
            val show = mOnPlayBackStart && playerControlConfig?.showSeekBar ?: false
            (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.isEnabled = show
            (getView(PlayerController.CONTROL.VIEW_SEEKBAR) as? DefaultTimeBar)?.setClickable(show)
        }
        // This assignment runs after the one above, so the bar's enabled state always ends up
        // equal to isSeekable. Only clickability keeps the value computed from the config.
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

    override fun updateContentRating(rating: String?, genre: String?) {
        // A null rating leaves the current rating text untouched.
        rating?.let { setText(PlayerController.CONTROL.VIEW_CONTENT_RATING_TEXT, it) }
        // Null or empty genre hides the genre view. Otherwise the HTML is reduced to plain text
        // before display.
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
}
