/*
 * Shows an "up next" overlay that counts down to the next episode and can start it automatically.
 * updateMedia binds the episode's image, title, description, quality and duration, then starts a
 * one-second ticker on mHandler. Each tick calls updateProgress, which asks timeCallback for the
 * playback position and duration and shows or hides the view. When a dismiss duration is set, it
 * also counts that down and fires bingeActionCallback when it reaches zero. updateCastBingeView
 * reshapes the same view for a cast session instead. The shared state is remainingSeconds,
 * userClosed, dismissDuration and the handler, and the handler is nulled by stopTimer until
 * updateMedia runs again.
 */
package com.syrabex.create.mvvm.views.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.mediarouter.media.MediaRouter
import app.media.MediaContent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.MediaDataBindingUtil
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.utils.GradientUtil
import com.quanenia.dcn.R
import java.io.File

class BingeView : LinearLayout {

    private var timeCallback: TimeCallback? = null
    private var mediaObj: MediaContent? = null
    private var mHandler: Handler? = null
    /**
     * Working countdown for automatic play; updateProgress decrements it, and updateMedia restores
     * it from dismissDurationSetting so each new episode starts from the configured value.
     */
    private var dismissDuration: Int? = null
    private var dismissDurationSetting: Int? = null
    private var bingeCountdownDuration: Int? = null
    private var featureCatalog: ScreenConfig? = null
    private var selectorTheme: Theme? = null

    private lateinit var episodeTitle: TextView
    private lateinit var episodeDesc: TextView
    private lateinit var bingeButtonTextView: TextView
    private lateinit var topTitle: TextView
    private lateinit var durationView: TextView
    private lateinit var qualityLabel: TextView

    private lateinit var buttonClose: ThemableImageView
    private lateinit var playIcon: ThemableImageView
    private lateinit var mMediaImageView: ThemableImageView

    private lateinit var buttonPlay: View
    private lateinit var rootView: View
    private var assets: Asset? = null

    /**
     * Last countdown value passed to showAndUpdateView; the play button only fires while it is
     * above zero.
     */
    private var remainingSeconds = 0
    private var isPipMode = false
    /**
     * Set when the user taps close or updateProgress hides the view; while true, showAndUpdateView
     * keeps the view hidden.
     */
    private var userClosed = false

    private var bingeActionCallback: BingeActionCallback? = null

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Falls back to a 5-second countdown window when no duration was configured.
     */
    private val bingeCountdownDurationValue: Int
        get() = bingeCountdownDuration ?: 5

    /**
     * Builds a new top-to-bottom gradient from 90% to fully opaque black on each call.
     */
    private val getThemedGradient = { theme: Theme ->
        GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor("#E6000000"),
                Color.parseColor("#FF000000")
            )
        )
    }

    private val selectorThemeValue: Theme?
        get() {
            // Only the cast selector theme is cached, and only when a feature catalog exists;
            // otherwise the static media-details page theme is looked up again on every read.
            return if (selectorTheme != null) selectorTheme
            else {
                val config = ContentfulUtil.getCastConfiguration().getcastConfigControl()
                if (featureCatalog != null) {
                    selectorTheme = config?.getSelectorTheme()
                    selectorTheme
                } else {
                    val themeEngine = ThemeEngine.getInstance()
                    themeEngine?.getStaticPageTheme("page_media_details")
                }
            }
        }

    private fun init() {
        // Uses the current thread's looper when there is one, else the main looper, so the ticker
        // runs on a looper thread.
        mHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_binge, this)
        buttonClose = findViewById(R.id.close)
        rootView = findViewById(R.id.bing_root)
        buttonPlay = findViewById(R.id.binge_action_play)
        bingeButtonTextView = findViewById(R.id.binge_icon_play_text)
        episodeTitle = findViewById(R.id.episode_title)
        episodeDesc = findViewById(R.id.description)
        topTitle = findViewById(R.id.top_title)
        durationView = findViewById(R.id.duration)
        playIcon  = findViewById(R.id.binge_icon_play)
        qualityLabel = findViewById(R.id.quality_label)
        mMediaImageView = findViewById(R.id.thumbnail)

        setLabelTexts()
        episodeTitle.isSelected = true
        // Clicks are ignored once the countdown has reached zero.
        buttonPlay.setOnClickListener {
            if (mediaObj != null && remainingSeconds > 0) {
                // Blocks repeat taps until updateMedia makes the button clickable again.
                buttonPlay.isClickable = false
                bingeActionCallback?.onBingePlayClicked(mediaObj!!)
            }
        }
        buttonClose.setOnClickListener {
            visibility = View.GONE
            userClosed = true
        }
        // Must be read before setTheme, because selectorThemeValue branches on featureCatalog.
        featureCatalog = ContentfulUtil.getFeatureCatalog()
        setTheme(selectorThemeValue)
    }

    private fun setLabelTexts() {

        topTitle.text = Translations.translate("label_binge_up_next")

    }

    /**
     * Does nothing visible for a null asset; it only clears the stored asset.
     */
    fun updateCastBingeView(asset: Asset?, castContext: CastActivity?) {

        Log.d("onMessageReceived","start updateCastBingeView")

        assets = asset
        if(asset != null) {
            // The heading gets the selected cast route's name appended, or just a trailing space
            // when no route is selected.
            val name = MediaRouter.getInstance(context).selectedRoute?.name ?: ""
            topTitle.text =
                Translations.translate("label_binge_up_next_on") + " " + name

            //change layout to wrap content
            val binge_width = resources.getDimensionPixelSize(R.dimen.cast_binge_width)
            rootView.layoutParams = LinearLayout.LayoutParams(binge_width, LayoutParams.WRAP_CONTENT)
            buttonPlay.visibility = GONE

            episodeDesc.visibility = GONE

            val mediaItem = MediaContentUtil.getMediaItem(asset)

            // Shown at once rather than by the ticker, and any earlier close by the user is
            // cleared.
            userClosed = false
            visibility = View.VISIBLE

            mediaItem?.let {
                val binge_width = resources.getDimensionPixelSize(R.dimen.binge_width) * 1f
                val binge_height = resources.getDimensionPixelSize(R.dimen.binge_width) * 0.56f
                val tile = 1.7f
                // The image is requested at binge_width by 56% of it with a 1.7 tile ratio, where
                // the phone path uses 1.77.
                val image = it.getImage(binge_width, binge_height, tile)

                loadFallbackImage(image)
                episodeTitle.textSize = 16f
                episodeTitle.text = it.title
            }

            val theme: Theme? = selectorThemeValue

            // Tints the close button with the header text colour, which overrides the header
            // accent tint applied in setTheme.
            theme?.header?.text?.primaryColor?.code?.let {
                buttonClose.setColorFilter(ThemeEngine.getColor(it), PorterDuff.Mode.SRC_IN)
            }

            Log.d("onMessageReceived","updateCastBingeView")
        }
    }

    private fun loadFallbackImage(image: MediaImage?) {
        try {

            // An empty URI counts as missing, so Glide gets the placeholder drawable instead.
            val url = image?.uri?.takeIf { it.isNotEmpty() }
            val placeholder = ContextCompat.getDrawable(context.applicationContext, R.drawable.ic_place_holder_image)

            val resource = url ?: placeholder

            // Decodes at binge_width by 56% of it; for a 400 px width that is 400 by 224.
            Glide.with(context.applicationContext)
                .load(resource)
                .apply(
                    RequestOptions()
                        .override(
                            resources.getDimensionPixelSize(R.dimen.binge_width),
                            (resources.getDimensionPixelSize(R.dimen.binge_width) * 0.56f).toInt()
                        )
                )
                .into(mMediaImageView)
        } catch (e: Exception) {
            Log.e("BingeView", "Error loading fallback image", e)
        }
    }

    /**
     * A null media item stops the ticker and drops the handler, so no more ticks or automatic play
     * can happen.
     */
    fun updateMedia(mediaObj: MediaContent?, seriesTitle: String?) {
        this.mediaObj = mediaObj
        if (mediaObj == null) {
            stopTimer()
            return
        }
        buttonPlay.isClickable = true
        if (mHandler == null) mHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // Restores the full dismiss countdown for the new episode.
        dismissDuration = dismissDurationSetting
        val mediaItem = MediaContentUtil.getMediaItem(mediaObj.asset)

        userClosed = false
        // Kept hidden until the first tick inside the countdown window shows it.
        visibility = View.GONE

        if (mediaObj.isOfflineMedia) {
            loadOfflineImage(mediaObj)
        }
        else {
            mediaItem?.let {
                val binge_width = resources.getDimensionPixelSize(R.dimen.binge_width) * 1f
                val binge_height = resources.getDimensionPixelSize(R.dimen.binge_width) * 0.56f
                val tile = 1.77f
                val image = it.getImage(binge_width, binge_height, tile)
                loadFallbackImage(image)
            }
        }
        mediaItem?.let {

            // Builds e.g. "<season prefix>2 <episode label>5: Title" from the translated labels
            // and the item's numbers.
            val ep: String = Translations.translate("label_details_season_prefix") + it.seasonNumber + " " + Translations.translate("label_recently_watched_e") + it.episodeNumber
            episodeTitle.text = "$ep: ${it.title}"

            it.getDescription()?.let {
                episodeDesc.text = it
                episodeDesc.visibility = View.VISIBLE
            } ?: run {
                episodeDesc.visibility = View.GONE
            }

            // An empty quality string is treated like none and hides the label.
            val quality = it.getMaxQualityAvailable()?.takeIf { it.isNotEmpty() }

            quality?.let {
                qualityLabel.text = it
                qualityLabel.visibility = View.VISIBLE
            } ?: run {
                qualityLabel.visibility = View.GONE
            }

            val duration = MediaDataBindingUtil.getFormattedTime(it.displayDuration)

            if (duration != null && duration.isNotEmpty()) {
                durationView.visibility = View.VISIBLE
                durationView.text = duration
            } else {
                durationView.visibility = View.GONE
            }
        }

        resetTicker()
    }

    private fun loadOfflineImage(mediaObj: MediaContent) {
        try {
            val downloadManager = DownloadHelper.getDownloadManger()
            // Any missing link (manager, download, local URI, file) or a thrown exception ends in
            // the download placeholder.
            val download = downloadManager?.getDownload(MediaContentUtil.getUserId(), mediaObj.getMediaId())
            download?.thumbnailLocalUri?.let { localUri ->
                val file = File(localUri)
                if (file.exists()) {
                    Glide.with(context.applicationContext)
                        .load(file.absolutePath)
                        .into(mMediaImageView)
                } else {
                    setPlaceholderImage()
                }
            } ?: run {
                setPlaceholderImage()
            }
        } catch (e: Exception) {
            Log.e("BingeView", "Error loading offline image", e)
            setPlaceholderImage()
        }
    }

    private fun setPlaceholderImage() {
        mMediaImageView.setImageDrawable(
            ContextCompat.getDrawable(context.applicationContext, R.drawable.placeholder_download_small)
        )
    }

    fun setBingeCountdownDuration(bingeCountdownDuration: Int?) {
        this.bingeCountdownDuration = bingeCountdownDuration
    }

    fun setDismissDuration(dismissDuration: Int?) {
        // Stores the value both as the working countdown and as the setting that updateMedia
        // restores from.
        this.dismissDuration = dismissDuration
        this.dismissDurationSetting = dismissDuration
    }

    val isVisible: Boolean
        get() = visibility == View.VISIBLE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes ticking after reattachment if there is still media to count down for.
        if (mediaObj != null) resetTicker()
    }

    override fun onDetachedFromWindow() {
        // Stops ticks while detached, so no updates run against a view that is off-screen.
        mHandler?.removeCallbacks(timerTick)
        super.onDetachedFromWindow()
    }

    /**
     * Removing before posting keeps at most one tick pending, however often this is called.
     */
    private fun resetTicker() {
        if (mHandler != null) {
            mHandler!!.removeCallbacks(timerTick)
            mHandler!!.postDelayed(timerTick, TICKER_DELAY_MS)
        }
    }

    /**
     * Reschedules itself every TICKER_DELAY_MS before each progress update.
     */
    private val timerTick = Runnable {
        resetTicker()
        updateProgress()
    }

    /**
     * Both callbacks are replaced together; passing null for either disables position reads or
     * play requests.
     */
    fun setTimeCallback(timeCallback: TimeCallback?, bingeActionCallback: BingeActionCallback?) {
        this.timeCallback = timeCallback
        this.bingeActionCallback = bingeActionCallback
    }

    fun interface BingeActionCallback {
        fun onBingePlayClicked(mediaObj: MediaContent)
    }


    fun setPipMode(isPipMode: Boolean) {
        this.isPipMode = isPipMode
    }

    private fun stopTimer() {
        mHandler?.removeCallbacks(timerTick)
        // With the handler cleared, resetTicker becomes a no-op until updateMedia creates a
        // new handler.
        mHandler = null
    }

    private fun tintIcon(icon: View, defaultColor: String?) {
        if (defaultColor != null) {
            (icon as? ThemableImageView)?.setTint(ThemeEngine.getColor(defaultColor))
        }
    }

    private fun setTextViewTextColor(icon: View, color: Int) {
        (icon as? TextView)?.setTextColor(color)
    }

    private fun showAndUpdateView(progressVal: Int) {
            // Stored before the userClosed check, so the play button's guard stays current while
            // the view is closed.
            remainingSeconds = progressVal
            if (userClosed) return
            bingeButtonTextView.text = if (progressVal <= 0) {
                Translations.translate("binge_starting_now")
            } else {
                Translations.translate("label_binge_starting_in") + " " + progressVal +
                        Translations.translate("label_binge_seconds")
            }
            // Picture-in-picture always hides the overlay; otherwise it is made visible.
            visibility = if (isPipMode) {
                GONE
            } else {
                if (visibility != VISIBLE) {
                    VISIBLE
                } else {
                    visibility
                }
            }
    }

    /**
     * Remaining seconds are duration/1000 minus position/1000; e.g. 600000 ms and 596500 ms give
     * 600 - 596 = 4.
     */
    fun updateProgress() {
        var duration: Long = 0
        var progressVal = 0 // in seconds

        timeCallback?.let {
            duration = it.getDuration()
            val currentPosition = it.getCurrentPosition() / 1000
            progressVal = (duration / 1000 - currentPosition).toInt()
        }

        // Outside the window (more than the countdown, negative, or no known duration, including a
        // missing timeCallback), a visible overlay is hidden and marked closed.
        if (progressVal > bingeCountdownDurationValue || progressVal < 0 || duration <= 0) {
            if (isVisible) {
                userClosed = true
                visibility = GONE
            }
            return
        }

        // Without a dismiss duration the view only shows the remaining time and never starts play
        // itself.
        if (dismissDuration == null) {
            showAndUpdateView(progressVal)
            return
        }

        var dDuration = dismissDuration ?: 0
        // When the episode will end before the dismiss countdown would, the real remaining time is
        // shown instead.
        if (progressVal < dDuration) {
            showAndUpdateView(progressVal)
            return
        }

        // Each tick inside the window takes one from the dismiss count; from 3, ticks show 2, then
        // 1, then play starts.
        dDuration--
        dismissDuration = dDuration
        // A closed view still counts down, but it neither reappears nor starts play.
        if (userClosed) return

        if (dDuration > 0) {
            showAndUpdateView(dDuration)
            return
        }

        // timerTick has already posted the next tick before calling this, so it must be removed to
        // stop the countdown after play is requested.
        mHandler?.removeCallbacks(timerTick)
        mediaObj?.let { bingeActionCallback?.onBingePlayClicked(it) }

        if (isVisible) {
            userClosed = true
            visibility = GONE
        }
    }

    fun setTheme(theme: Theme?) {
        // A null theme leaves all current colours and backgrounds unchanged.
        if (theme == null) return

        rootView.background = getThemedGradient(theme)
        theme.header?.accent?.primaryColor?.code?.let { tintIcon(buttonClose, it) }
        theme.body?.accent?.primaryColor?.code?.let {
            topTitle.setTextColor(ThemeEngine.getColor(it))
        }
        theme.body?.text?.primaryColor?.code?.let {
            setTextViewTextColor(
                episodeTitle,
                ThemeEngine.getColor(it)
            )
        }
        theme.body?.text?.tertiaryColor?.code?.let {
            setTextViewTextColor(
                episodeDesc,
                ThemeEngine.getColor(it)
            )
        }
        // The same primary-button text colour is used for the button label and, below, the play
        // icon's tint.
        theme.compositeStyle?.parentCompositeStyle?.primaryButton?.normal?.textColor?.code?.let {
            setTextViewTextColor(
                bingeButtonTextView, ThemeEngine.getColor(
                    it
                )
            )
        }
        theme.compositeStyle?.parentCompositeStyle?.primaryButton?.normal?.textColor?.code?.let {
            tintIcon(
                playIcon,
                it
            )
        }

        val background = theme.compositeStyle?.parentCompositeStyle?.primaryButton

        GradientUtil.setSelector(background, buttonPlay, 10f, true)
    }


    companion object {
        private const val VISIBLE_TIME_DIFF = 5
        private const val TICKER_DELAY_MS = 1000L
    }

    /**
     * updateProgress divides both values by 1000, so they are read as milliseconds.
     */
    interface TimeCallback {
        fun getCurrentPosition(): Int
        fun getDuration(): Long
    }

}
