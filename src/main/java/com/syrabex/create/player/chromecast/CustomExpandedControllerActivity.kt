/*
 * Drives a full-screen remote-control screen for a Cast session. It reads the connected session's
 * RemoteMediaClient to show the title, poster, progress and track choices. Taps, seek-bar drags
 * and track picks become seek and setActiveMediaTracks requests. Data arrives three ways:
 * CastStatusListener callbacks, onProgressUpdated ticks and custom-channel replies in
 * onMessageReceived. Live streams are flagged through CastFlags.isLive in updateMediaMetadata; for
 * them the seek bar becomes a millisecond window over the seekable range and the label shows a
 * clock time derived from timeOffsetSeconds. Shared state (isSeeking, isBackToLive, pendingLoad
 * and one reusable seekOptionsBuilder) links these paths, so onCreate builds the controller and
 * finds views before any callback reads them.
 */
package com.syrabex.create.player.chromecast

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.AudioTrack
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack
import com.syrabex.create.mvvm.views.player.models.track.Track
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.player.utils.PlayerUtil
import com.syrabex.create.mvvm.views.player.utils.TrackUtil
import com.syrabex.create.mvvm.views.player.views.track.AudioSelectorView
import com.syrabex.create.mvvm.views.player.views.track.AudioSubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.SubtitleSelectorView
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.Logger
import com.quanenia.dcn.R
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.cast.framework.media.widget.ControlButtonsContainer
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson

import app.media.MediaContent
import constants.CastFlags
import chromecast.CastUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CustomExpandedControllerActivity : CastActivity(), ControlButtonsContainer, RemoteMediaClient.ProgressListener, TrackSelectorCallBack, Cast.MessageReceivedCallback {
    /**
     * Loading spinner; onSendingRemoteMediaRequest shows it, and the layout listener set in
     * initViews enables or disables the controls whenever its visibility changes.
     */
    private var progressBar: ProgressBar? = null
    /**
     * Shows elapsed and total time for on-demand media, and the computed clock time for live
     * media.
     */
    private var startText: TextView? = null
    /**
     * Hidden by both branches of updateLiveVisibility.
     */
    private var endText: TextView? = null
    /**
     * Its progress is read as a 0 to 100 percent scale for on-demand media; for live media
     * updateLiveSeekBar sets its max to the seekable window in milliseconds.
     */
    private var seekBar: SeekBar? = null
    /**
     * Taken from the shared CastContext in onCreate; getRemoteMediaClientOrNull reads the current
     * session through it.
     */
    private var sessionManager: SessionManager? = null

    // View references
    private var mediaController: UIMediaController? = null
    private var revFrame: View? = null
    /**
     * Second loading indicator, bound to the controller together with progressBar.
     */
    private var progressBarLayout: View? = null
    private var fwdFrame: View? = null
    private var upFrame: View? = null
    private var audioContainer: View? = null
    /**
     * Current audio choice. updateMediaMetadata and setUpAudioSubtitleSelector set it from
     * defaults, onTrackSelected sets it from user picks, and it is combined with subtitleTrack
     * whenever tracks are activated.
     */
    private var audioTrack: Track? = null
    /**
     * Current subtitle choice; when subtitles are off, its trackId equals the translated
     * label_player_off text.
     */
    private var subtitleTrack: Track? = null
    private var audioSelector: AudioSelectorView? = null
    private var subtitleImage: ThemableImageView? = null
    private var subResolutionImage: ThemableImageView? = null
    private var resolutionImage: ThemableImageView? = null
    private var subtitleSelector: SubtitleSelectorView? = null
    /**
     * Four ControlButtonsContainer slots filled in initViews: 0 mute, 1 rewind, 2 next episode, 3
     * forward, in the same order as buttonTypes.
     */
    private val buttonViews = arrayOfNulls<ThemableImageView>(4)


    private var titleText: TextView? = null
    /**
     * Holds the live label; its background is the accent drawable while behind live and becomes
     * transparent after returnToLive.
     */
    private var liveContainer: LinearLayout? = null
    /**
     * Combined audio and subtitle picker; onTrackSelected applies tracks only while it is
     * non-null, and it is hidden after a pick or a close.
     */
    private var audioSubtitleSelector: AudioSubtitleSelectorView? = null
    private var episodeTitle: TextView? = null
    /**
     * Runs a placeholder animation from initViews until the Glide callbacks in loadPosterImage
     * stop it.
     */
    private var posterImage: ThemableImageView? = null
    /**
     * Assigned in onCreate before initViews; getButtonTypeAt indexes it with the same slot numbers
     * as buttonViews, and reading it earlier would throw because it is lateinit.
     */
    private lateinit var buttonTypes: IntArray

    // Live stream specific
    private var liveLabel: CustomTextView? = null
    private var timeDivider: CustomTextView? = null
    /**
     * Finishes the activity when tapped.
     */
    private var backButton: ThemableImageView? = null
    /**
     * Visible for live media; otherwise INVISIBLE, so it still takes up its layout space.
     */
    private var liveView: View? = null


    /**
     * One builder shared by every seek. Each caller sets the position right before build(), and
     * the resume state stays unchanged, so a paused stream stays paused after a seek.
     */
    private var seekOptionsBuilder: MediaSeekOptions.Builder? = null
    /**
     * Scaled by 1.2 in onCreate and given a themed remote indicator in setUpCastSelector.
     */
    private var mediaRouteButton: MediaRouteButton? = null
    private var subtitleText: CustomTextView? = null

    // Playback state
    private var isSeeking = false
    /**
     * Set by a live seek-bar release or by syncLiveProgress, and cleared by returnToLive; while it
     * is true, updateLiveSeekBar stops moving the thumb, so the user's chosen position is kept.
     */
    private var isBackToLive = false // Track if we're back to live
    /**
     * While false, onProgressUpdated shows the spinner and keeps the shown progress at zero.
     * onResume and liveCheckRunnable set it true; it is set false while the next item loads.
     */
    private var pendingLoad = false
    /**
     * Created on the looper of the thread running onCreate; it carries liveCheckRunnable, which
     * onPause removes.
     */
    private var handler: Handler? = null

    /**
     * Page theme every view color reads from, so it is assigned in onCreate before initViews runs.
     */
    private var theme: Theme? = null
    private var playerConfiguration: PlayerConfiguration? = null
    /**
     * Read by pageTheme, which is why onCreate loads it before assigning theme.
     */
    private var fullScreenControls: PlayerControlConfig? = null
    /**
     * Cast control config giving the rewind and forward steps in seconds and the selector theme;
     * fetched both in initViews and in onCreate.
     */
    private var playerControlConfig: PlayerControlConfig? = null
    /**
     * Last LayerDrawable loaded by getThemedGradient.
     */
    private var roundedCornersDrawable: LayerDrawable? = null
    /**
     * Cached selector theme, filled by setSelectorTheme or lazily by getPopupTheme.
     */
    private var popupTheme: Theme? = null
    private var expandedBackground: View? = null
    /**
     * Opens the combined audio and subtitle picker; updateMediaMetadata sets its visibility.
     */
    private var subtitleButton: View? = null

    /**
     * Bound to the controller's play and pause toggle, and dimmed by setPlayerControlsEnabled.
     */
    private var playPauseToggle: ThemableImageView? = null




    /**
     * Posted RETRY_DELAY_MS after onProgressUpdated sees the next item loading; it ends the
     * loading display and re-reads the playback state.
     */
    private val liveCheckRunnable = Runnable {
        pendingLoad = true
        refreshPlaybackState()
    }

    /**
     * Registered in onCreate as the controller's post listener, so its callbacks run after
     * UIMediaController has handled each client event.
     */
    private val remoteListener = CastStatusListener()

    /**
     * Listener for handling remote media client callbacks for playback status and UI updates.
     */
    inner class CastStatusListener : RemoteMediaClient.Listener {
        // With a media session, this refreshes the controls when the splash flag is set and
        // finishes the screen otherwise. Without a session it waits 2000 ms and finishes only if
        // the client captured here then reports IDLE, so a brief status without a session does not
        // close the screen at once.
        override fun onStatusUpdated() {
            val client = getRemoteMediaClientOrNull()
            if (client != null && client.hasMediaSession()) {
                if (CreateApp.isSplashEnabled()) {
                    refreshPlaybackState()
                } else {
                    finish()
                }
            } else {
                Handler().postDelayed({
                    if (client != null) {
                        val status = client.mediaStatus
                        if (status?.playerState == MediaStatus.PLAYER_STATE_IDLE) {
                            finish()
                        }
                    }
                }, 2000)
            }
        }

        // Re-runs the live flag, title, poster and track-default handling from the new metadata.
        override fun onMetadataUpdated() {
            updateMediaMetadata()
        }

        // Re-evaluates the next-episode button from the binge view stored in CreateApp.
        override fun onQueueStatusUpdated() {
            refreshMediaInfo()
        }

        override fun onPreloadStatusUpdated() {
            refreshMediaInfo()
        }

        // Shows the spinner; the layout listener from initViews then disables the controls until
        // the spinner is hidden again.
        override fun onSendingRemoteMediaRequest() {
            progressBar?.visibility = View.VISIBLE
        }

        override fun onAdBreakStatusUpdated() {}
    }

    /**
     * Live time buffer in seconds. It starts from the app-wide value, or 0.0 if there is none, and
     * liveTimeBuffer messages replace it. getLiveTimeSeconds formats it as a clock time, and live
     * seeks subtract it from the current epoch seconds.
     */
    private var timeOffsetSeconds: Double = CreateApp.getLiveTimeBuffer() ?: 0.0

    /**
     * Runs in a fixed order. Handler and config come first, then the page theme (which needs
     * fullScreenControls), the seek builder, the session check, the UIMediaController with
     * remoteListener and the layout. Views and theming come last, because initViews binds views to
     * the controller and reads theme.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs on the main thread, so Looper.myLooper() is non-null here and the !!
        // holds.
        handler = Handler(Looper.myLooper()!!)
        val mediaRouter = MediaRouter.getInstance(applicationContext)
        playerConfiguration = ContentfulUtil.getPlayerConfiguration()
        fullScreenControls = playerConfiguration?.getFullScreenPlayerControls(false)
        theme = pageTheme

        // Shared defaults for every seek; position 0 is always overwritten before a build().
        seekOptionsBuilder = MediaSeekOptions.Builder().apply {
            setCustomData(null)
            setIsSeekToInfinite(false)
            setPosition(0L)
            setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED)
        }

        sessionManager = CastContext.getSharedInstance(
            CreateApp.getInstance().applicationContext
        ).sessionManager

        // finish() only schedules closing, so the rest of onCreate still runs; with no connected
        // session, getRemoteMediaClientOrNull returns null and the handlers that use it do
        // nothing.
        if (sessionManager?.currentCastSession == null || sessionManager?.currentCastSession?.isConnected == false) {
            finish()
        }

        // Created before the views so initViews can bind controls to it; remoteListener hears each
        // event after the controller has handled it.
        mediaController = UIMediaController(this).apply {
            setPostRemoteMediaClientListener(remoteListener)
        }

        setContentView(R.layout.cast_expanded_controller)
        initChromecast()
        setCastEnabled(true)
        // Slot order matches the buttonViews assignments in initViews: mute, rewind, skip next,
        // forward.
        buttonTypes = intArrayOf(
            R.id.cast_button_type_mute_toggle,
            R.id.cast_button_type_rewind_30_seconds,
            R.id.cast_button_type_skip_next,
            R.id.cast_button_type_forward_30_seconds
        )
        initViews(mediaController)

        // Setup live label click handler
        liveLabel = findViewById(R.id.live_label)
        // The tap only has an effect when returnToLive's conditions hold: live media and the
        // behind-live flag set.
        liveLabel?.setOnClickListener {
            returnToLive()
        }

        liveView = findViewById(R.id.liveView)
        // Runs before any metadata is read, so it uses the CastFlags.isLive value left from
        // earlier; updateMediaMetadata calls it again after recomputing the flag.
        updateLiveVisibility()


        updateMediaMetadata()
        val toolBarView = findViewById<TextView>(R.id.customTextView)
        backButton = findViewById<ThemableImageView>(R.id.back)
        // The toolbar text is the translated casting prefix followed by the name of the selected
        // route.
        toolBarView?.text = Translations.translate("label_chromecast_casting_to") + " " + mediaRouter.selectedRoute.name
        timeDivider = findViewById(R.id.timeDivider)

        val bodyColor = theme?.body?.text?.secondaryColor?.code
        Logger.e("color for the text $bodyColor")
        // The series title uses the header secondary color, and episodeTitle uses the header
        // primary color.
        applyTextColor(titleText, ThemeEngine.getColor(theme?.header?.text?.secondaryColor?.code))
        applyTextColor(episodeTitle, ThemeEngine.getColor(theme?.header?.text?.primaryColor?.code))
        applyTextColor(liveLabel, ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))
        applyTextColor(toolBarView, ThemeEngine.getColor(theme?.footer?.text?.primaryColor?.code))

        // The label follows the app-wide behind-live flag, so reopening the screen while behind
        // live still offers the way back to live.
        liveLabel?.text = Translations.translate(if (CreateApp.getInstance().shouldShowOnboarding()) "label_back_to_live" else "label_live")
        // Initialize audio/subtitle selector
        audioSubtitleSelector =
            findViewById<AudioSubtitleSelectorView>(R.id.audioSubtitleSelectorView)


        // A selector theme from the cast config takes precedence; getPopupTheme falls back to
        // default_popup only when none is set.
        playerControlConfig = ContentfulUtil.getCastConfiguration().getcastConfigControl()
        playerControlConfig?.getSelectorTheme()?.let {
            setSelectorTheme(it)
        }


        val backOverflowDrawable = ContextCompat.getDrawable(this, R.drawable.ic_back_player)
        backButton?.let {
            it.setImageDrawable(backOverflowDrawable)
        }

        backButton?.setOnClickListener { finish() }

        mediaRouteButton = findViewById(R.id.media_route_button)
        mediaRouteButton?.let {
            it.scaleX = 1.2f
            it.scaleY = 1.2f
        }

        expandedBackground = findViewById(R.id.expanded_controller_background)
        expandedBackground?.let {
            val bkgColor = theme?.body?.background?.primaryColor?.code
            it.setBackgroundColor(ThemeEngine.getColor(bkgColor))
        }


        // A long press asks the receiver to toggle its debug overlay; returning false leaves the
        // event unconsumed.
        toolBarView?.setOnLongClickListener {
            toggleDebugMode()
            false
        }

        // Trigger the sync message if the stream is live
        if (CastFlags.isLive) {
            // Asks the receiver for its buffer so onMessageReceived can replace the initial
            // timeOffsetSeconds.
            sendLiveTimeBufferRequest()
        }

        // setUpToolBar also repeats setUpCastSelector with this theme.
        theme?.let { setUpToolBar(null, it) }
        setUpCastSelector()

        window?.let {
            val themeColor = theme?.body?.background?.primaryColor?.code
            // Colors the system bars with the body background color through setSystemUiColor.
            setSystemUiColor(it, ThemeEngine.getColor(themeColor))
        }
    }

    /**
     * Sends a fixed JSON toggle on its own namespace only when the player config enables debug
     * mode and a session exists; otherwise it only logs.
     */
    private fun toggleDebugMode() {
        val debugModeEnabled = ContentfulUtil.getPlayerConfiguration().debugModeEnabled
        val castSession = getCastSession()

        val isSessionActive = castSession != null
        Logger.e("toggleDebugMode", "toggleDebugMode: $debugModeEnabled, $isSessionActive")

        if (debugModeEnabled && castSession != null) {

            val namespace = "urn:x-cast:dg_custom"

            val message = "{\"message\":\"debug_overlay_toggle\"}"

            castSession.sendMessage(namespace, message)
        }

    }


    /**
     * Updates the poster image (album art) based on media metadata.
     *
     * @param mediaMetadata The metadata containing image URLs
     */
    private fun loadPosterImage(mediaMetadata: MediaMetadata) {
        // Targets the full screen width at a width-to-height ratio of 1.77; for a 1080 px wide
        // screen the target is 1080 by 610.2.
        val display = windowManager.defaultDisplay
        val screenSize = Point()
        display.getSize(screenSize)

        val targetWidth = screenSize.x.toFloat()
        val targetHeight = targetWidth / 1.77f
        // The result can fail the wide-ratio test, because pickBestImage falls back to the first
        // entry when no image qualifies.
        val bestImage = pickBestImage(mediaMetadata.images, targetWidth, targetHeight)

        if (bestImage != null && posterImage != null) {
            try {
                // Loads with the application context; the corner radius is 7 on tablets and 14
                // otherwise.
                Glide.with(CreateApp.getInstance().applicationContext)
                    .load(bestImage.url)
                    .placeholder(R.drawable.rounded_corners)
                    .transform(
                        RoundedCorners(
                            if (CreateApp.getInstance().isTablet()) 7 else 14
                        )
                    )
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Stops the placeholder animation started in initViews; returning
                            // false lets Glide place the drawable itself.
                            posterImage?.clearAnimation()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Stops the animation on failure too, so the placeholder does not keep
                            // pulsing; returning false leaves failure handling to Glide.
                            posterImage?.clearAnimation()
                            return false
                        }
                    })
                    .into(posterImage!!)
            } catch (_: Exception) {
                // An exception while building the request also stops the placeholder animation.
                posterImage?.clearAnimation()
            }
        }
    }

    /**
     * Picks the image closest to the target size that matches the target orientation
     * and has a wide aspect ratio; falls back to the first image.
     */
    private fun pickBestImage(images: List<WebImage?>?, targetWidth: Float, targetHeight: Float): WebImage? {
        // Landscape targets accept only images no taller than wide, and portrait targets only
        // images no wider than tall. Among candidates that also pass isWideImage, the one whose
        // worse side is closest to the target wins.
        val isLandscape = targetWidth >= targetHeight
        var bestImage: WebImage? = null
        if (images != null) {
            // Starts at a large value so the first eligible image replaces it.
            var smallestDiff = 9.999999E6f
            for (image in images) {
                if (image != null &&
                    (image.height == image.width || !isLandscape || image.height <= image.width) &&
                    (isLandscape || image.height >= image.width)
                ) {
                    // Example with target 1080 by 610.2: a 1280 by 720 image scores max(200,
                    // 109.8) = 200, while a 960 by 540 image scores max(120, 70.2) = 120 and is
                    // preferred.
                    val diff = Math.max(
                        Math.abs(targetWidth - image.width),
                        Math.abs(targetHeight - image.height)
                    )
                    if (diff < smallestDiff && isWideImage(image.width, image.height)) {
                        bestImage = image
                        smallestDiff = diff
                    }
                }
            }
        }
        // If no image qualifies, the first entry is returned, even if it is null or not wide; a
        // null or empty list gives null.
        if (bestImage == null) {
            return if (images != null && images.isNotEmpty()) images[0] else null
        }
        return bestImage
    }

    /**
     * Sets up the subtitle selector with available tracks.
     * Populates subtitle selection UI with available subtitle tracks from the media.
     */

    private fun setUpSubtitleSelector() {
        // Once the selector holds track info it is only shown again, so its list is built at most
        // once.
        val selector = subtitleSelector ?: return

        if (selector.trackInfo != null) {
            selector.visibility = View.VISIBLE
            return
        }

        val mediaData = getRemoteMediaClientOrNull()
        // Shows nothing when there is no client, no media info or no track list.
        val mediaTracks = mediaData?.mediaInfo?.mediaTracks ?: return

        val uniqueSubtitles = ArrayList<String?>()
        val subtitleList = TrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE)

        for (subtitle in mediaTracks) {
            // Skips tracks tagged unk and repeated language codes, so two text tracks in one
            // language give a single entry carrying the first track's id.
            if (subtitle.language.equals("unk", ignoreCase = true) || uniqueSubtitles.contains(subtitle.language)) continue

            // Only tracks whose content type mentions text become subtitle options; a null content
            // type is skipped.
            if (subtitle.contentType?.contains("text") == true) {
                val subtitleKey = "subtitle_${subtitle.language}"
                val translatedName = Translations.translate(subtitleKey)
                // When the translation equals the key (ignoring case), the raw language code is
                // shown instead; for example, subtitle_fr coming back unchanged displays fr.
                val displayText = if (translatedName.equals(subtitleKey, ignoreCase = true)) {
                    subtitle.language
                } else {
                    translatedName
                }

                subtitleList.add(SubtitleTrack(subtitle.id.toString()).setLanguage(displayText))
                uniqueSubtitles.add(subtitle.language)
            }
        }

        // Add "Player Off" subtitle option
        val playerOffText = Translations.translate("label_player_off")
        // The off entry uses the translated label as its trackId, and onTrackSelected recognizes
        // the off choice by comparing trackId with that same translation.
        subtitleList.add(SubtitleTrack(playerOffText).setLanguage(playerOffText))

        selector.setTheme(getPopupTheme())
        selector.setVertical(true)
        selector.setTrackInfo(subtitleList, this, null, this)
        selector.visibility = View.VISIBLE
        selector.setSpanCount(PlayerSize.Mode.PORTRAIT)
        selector.setIsChromeCast(true)
    }

    /**
     * Creates and configures the audio track selector in the UI.
     */
    private fun setUpAudioSelector() {
        if (audioContainer == null) return // Audio container is not initialized

        // If track info is already set, just display the selector
        if (audioSelector?.trackInfo != null) {
            audioSelector?.visibility = View.VISIBLE
            return
        }

        val mediaData = getRemoteMediaClientOrNull()
        val mediaTracks = mediaData?.mediaInfo?.mediaTracks

        val uniqueAudioTracks = ArrayList<String?>()
        // Every track type is considered here; entries are filtered only by the unk tag and by
        // language-code uniqueness, keeping the first track per language.
        val audioList = TrackInfo(TrackInfo.Type.AUDIO_LANGUAGE).apply {
            mediaTracks?.forEach { audio ->
                if (!audio.language.equals("unk", ignoreCase = true) &&
                    !uniqueAudioTracks.contains(audio.language)
                ) {
                    add(AudioTrack(audio.id.toString()).setLanguage(audio.language))
                    audio.language?.let {
                        uniqueAudioTracks.add(it)
                    }
                }
            }
        }

        audioSelector?.apply {
            setTheme(getPopupTheme())
            setVertical(true)
            setTrackInfo(audioList, this@CustomExpandedControllerActivity, null, this@CustomExpandedControllerActivity)
            visibility = View.VISIBLE
            setSpanCount(PlayerSize.Mode.PORTRAIT)
            setIsChromeCast(true)
        }
    }


    /**
     * Stores the pick, then sends one setActiveMediaTracks request that combines the current audio
     * and subtitle choices, since the request sets the whole active set at once; the result
     * callbacks are empty, so failures are not handled.
     */
    override fun onTrackSelected(track: Track?, trackType: TrackInfo.Type) {
        if (track != null) {
            val selectedText = track.text
            // Saves the chosen text to preferences for quality and subtitle picks before any
            // request is sent.
            reportTrackSelection(selectedText, trackType)




            val client = getRemoteMediaClientOrNull()

            // Tracks are applied only while the combined selector exists; otherwise only the
            // preference is saved.
            if (audioSubtitleSelector != null) {
                when (trackType) {
                    TrackInfo.Type.AUDIO_LANGUAGE -> audioTrack = track
                    TrackInfo.Type.SUBTITLE_LANGUAGE -> subtitleTrack = track
                    else -> {}
                }

                if (trackType == TrackInfo.Type.AUDIO_LANGUAGE || trackType == TrackInfo.Type.SUBTITLE_LANGUAGE) {
                    // The off choice is recognized by its trackId, which updateMediaMetadata and
                    // setUpAudioSubtitleSelector set to the translated label.
                    val isPlayerOff = Translations.translate("label_player_off") == track.trackId
                    var resultCallBack: PendingResult<RemoteMediaClient.MediaChannelResult>? = null

                    // Turning subtitles off keeps the chosen audio active (audio id 2 sends [2]);
                    // with no audio chosen, an empty array deactivates every track.
                    if (isPlayerOff && audioSubtitleSelector != null) {
                        if (audioTrack != null) {
                            audioTrack?.trackId?.let { trackId ->
                                resultCallBack = client?.setActiveMediaTracks(longArrayOf(trackId.toLong()))
                                resultCallBack?.setResultCallback { }
                            }
                        } else {
                            resultCallBack = client?.setActiveMediaTracks(longArrayOf())
                            resultCallBack?.setResultCallback { }
                        }
                    } else {
                        // Track ids are numeric strings taken from MediaTrack.id; a subtitleTrack
                        // holding the off label maps to null instead of being parsed.
                        val audioTrackId = audioTrack?.trackId?.toLong()
                        val subtitleTrackId = if (Translations.translate("label_player_off")
                                .equals(subtitleTrack?.trackId)
                        ) {
                            null
                        } else {
                            subtitleTrack?.trackId?.toLong()
                        }

                        // Examples: audio 2 with subtitle 5 sends [2, 5], and audio 2 alone sends
                        // [2]; with no audio, an empty array is sent, which also drops any
                        // subtitle.
                        if (audioTrackId != null && subtitleTrackId != null) {
                            resultCallBack =
                                client?.setActiveMediaTracks(longArrayOf(audioTrackId, subtitleTrackId))
                            resultCallBack?.setResultCallback { }
                        } else if (audioTrackId != null) {
                            resultCallBack = client?.setActiveMediaTracks(longArrayOf(audioTrackId))
                            resultCallBack?.setResultCallback { }
                        } else {
                            resultCallBack = client?.setActiveMediaTracks(longArrayOf())
                            resultCallBack?.setResultCallback { }
                        }
                    }

                    // The selector closes after any audio or subtitle pick.
                    audioSubtitleSelector?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Keeps the theme passed in and re-themes the cast button with it.
     */
    public override fun setUpToolBar(toolbar: Toolbar?, theme: Theme) {
        super.setUpToolBar(toolbar, theme)
        this.theme = theme
        setUpCastSelector()
    }

    /**
     * Sets up a ChromeCast or media route button to allow
     *  users to select a ChromeCast device to project to
     */
    private fun setUpCastSelector() {
        // Changes nothing unless there is a theme with a header and the route button exists.
        val cast_tint = CastButtonTinter()
        val header = theme
        if (header != null && header.getHeader() != null) {
            if (mediaRouteButton != null) {
                mediaRouteButton?.setRemoteIndicatorDrawable(
                    cast_tint.getThemedDrawable(this, header)
                )
                mediaRouteButton?.let {
                    // Wires the button to the Cast route selector after the themed indicator
                    // drawable has been set.
                    CastButtonFactory.setUpMediaRouteButton(applicationContext, it)
                }
            }
        }
    }

    /**
     * Applies theme-based styling to the ProgressBar.
     */
    private fun tintProgressBar() {
        // Tints only the progress layer of the seek bar's drawable; if that drawable is not a
        // LayerDrawable, the as? cast yields null and nothing is tinted.
        val progressDrawable = seekBar?.getProgressDrawable() as? LayerDrawable
        val progressTracker = progressDrawable?.findDrawableByLayerId(android.R.id.progress)
        progressTracker?.setColorFilter(
            ThemeEngine.getColor(
                theme?.body?.accent?.secondaryColor?.code
            ),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Generates a themed gradient for the poster background.
     */
    private fun getThemedGradient(color: Int): GradientDrawable {
        // Recolors the gradientDrawble layer of rounded_corners and returns that inner layer
        // rather than the whole LayerDrawable; both casts throw if the resource has a different
        // structure.
        val bodyTheme = ContextCompat.getDrawable(this, R.drawable.rounded_corners)
        roundedCornersDrawable = bodyTheme as LayerDrawable
        val gradientDrawable =
            roundedCornersDrawable?.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable
        return gradientDrawable.apply {
            setColor(color)
            setStroke(0, 0)
        }
    }


    /**
     * Binds a view in a container to a player control
     *
     * @param id  The view id to be bound
     * @param buttonType The button type
     * @param controller  The UIMediaController to be used to bind the controls to.
     */
    private fun bindControlButton(id: Int, buttonType: Int, controller: UIMediaController?) {
        // Dispatches on button type; each bound type needs its view to exist, since view!! throws
        // otherwise, and the custom type is left unbound.
        val view: ThemableImageView? = findViewById(id)
        when (buttonType) {
            R.id.cast_button_type_play_pause_toggle -> {
                bindPlayPauseToggle(view!!, controller)
            }

            R.id.cast_button_type_rewind_30_seconds -> {
                bindRewindButton(view!!, controller)
            }

            R.id.cast_button_type_forward_30_seconds -> {
                bindForwardButton(view!!, controller)
            }

            R.id.cast_button_type_skip_next -> {
                bindSkipNext(view!!, controller)
            }

            R.id.cast_button_type_mute_toggle -> {
                bindMuteToggle(view!!, controller)
            }

            R.id.cast_button_type_custom -> {}
        }
    }

    /**
     * Binds the play/pause toggle button with appropriate play and pause drawables.
     * Sets up visual feedback for playback state changes in the UI.
     *
     * @param view       The ImageView to bind as play/pause toggle
     * @param controller The UIMediaController managing the remote media client
     */
    private fun bindPlayPauseToggle(view: ImageView, controller: UIMediaController?) {
        val playDrawable = ContextCompat.getDrawable(this, R.drawable.ic_controller_play)
        val pauseDrawable = ContextCompat.getDrawable(this, R.drawable.ic_controller_pause)
        if (playDrawable != null && pauseDrawable != null) {
            // The pause drawable is also used as the stop drawable; no loading view is passed, and
            // the view is not hidden while loading.
            controller?.bindImageViewToPlayPauseToggle(
                view,
                playDrawable,
                pauseDrawable,
                pauseDrawable,
                null,
                false
            )
        }
    }


    /**
     * Binds a view to a seek backward player control
     *
     * @param view  The image view to be bound
     * @param controller  The UIMediaController to be used to bind the controls to.
     */
    private fun bindRewindButton(view: ImageView, controller: UIMediaController?) {
        // The config step is in seconds and is converted to milliseconds, so 10 becomes 10000;
        // with no configured step the view stays unbound.
        playerControlConfig?.getRewDurations()?.let { forward_rewind_val ->
            val forward_rewind_durations =
                (forward_rewind_val * 1000).toLong()
            controller?.bindViewToRewind(view, forward_rewind_durations)
        }
    }

    /**
     * Binds a view to a seek forward player control
     *
     * @param view  The image view to be bound
     * @param controller  The UIMediaController to be used to bind the controls to.
     */
    private fun bindForwardButton(view: ImageView, controller: UIMediaController?) {
        // Uses the same seconds-to-milliseconds conversion as bindRewindButton; with no configured
        // step there is no binding.
        playerControlConfig?.getFwdDurations()?.let { forward_rewind_val ->
            val forward_rewind_durations = (forward_rewind_val * 1000).toLong()
            controller?.bindViewToForward(view, forward_rewind_durations)
        }
    }

    /**
     * Binds a view to a skip next player control
     *
     * @param view  The image view to be bound
     * @param controller  The UIMediaController to be used to bind the controls to.
     */
    private fun bindSkipNext(view: ImageView, controller: UIMediaController?) {
        view.contentDescription = getResources().getString(R.string.cast_skip_next)
        controller?.bindViewToSkipNext(view, 0)
        // Replaces the controller's post listener with a new CastStatusListener instance, so after
        // this runs, remoteListener no longer receives callbacks.
        controller?.setPostRemoteMediaClientListener(CastStatusListener())
    }

    /**
     * Binds a view to a mute toggle player control
     *
     * @param view  The image view to be bound
     * @param controller  The UIMediaController to be used to bind the controls to.
     */
    private fun bindMuteToggle(view: ImageView, controller: UIMediaController?) {
        controller?.bindImageViewToMuteToggle(view)
    }

    /**
     * Registers this activity for progress updates from the remote media client.
     */
    private fun startProgressUpdates(timeInterval: Long) {
        // timeInterval is the update period in milliseconds; with no connected client nothing is
        // registered, and onResume registers again.
        if (getRemoteMediaClientOrNull() != null) {
            getRemoteMediaClientOrNull()?.addProgressListener(this, timeInterval)
        }
    }

    /**
     * Initializes UI components with theme-based styling and sets up player controls.
     * Configures views, applies theming, and sets up click listeners for playback controls.
     *
     * @param controller The UIMediaController for managing remote media playback
     */
    private fun initViews(controller: UIMediaController?) {
        // Fetch player controls configuration from Contentful
        playerControlConfig = ContentfulUtil.getCastConfiguration().getcastConfigControl()

        // Find views
        progressBar = findViewById(R.id.progressbar1)
        progressBarLayout = findViewById(R.id.progressbarLayout)

        startText = findViewById(R.id.start_text)
        endText = findViewById(R.id.end_text)
        seekBar = findViewById(R.id.seekbar)
        revFrame = findViewById(R.id.revFrame)
        fwdFrame = findViewById(R.id.fwdFrame)
        audioSelector = findViewById(R.id.audioSelectorView)
        subtitleImage = findViewById(R.id.cast_subTitle_Image)
        subtitleButton = findViewById(R.id.cast_subTitle)
        subResolutionImage = findViewById(R.id.cast_subResolution_Image)
        titleText = findViewById(R.id.castExpanded_Title)
        liveContainer = findViewById(R.id.live_container)

        episodeTitle = findViewById(R.id.castExpanded_Episodetitle)
        posterImage = findViewById(R.id.pageview)
        buttonViews[0] = findViewById(R.id.mute_button)
        buttonViews[1] = findViewById(R.id.rev)
        buttonViews[2] = findViewById(R.id.cast_next)
        buttonViews[3] = findViewById(R.id.fwd)


        // forward is the text_rew label and backward is the text_fwd label; each one shows the
        // step of the control it belongs to.
        val forward = findViewById<CustomTextView>(R.id.text_rew)
        val backward = findViewById<CustomTextView>(R.id.text_fwd)
        playPauseToggle = findViewById(R.id.play_pause_toggle)
        subtitleText = findViewById(R.id.subtitle_Text)

        playPauseToggle?.setTint(
            ThemeEngine.getColor(
                theme?.body?.accent?.primaryColor?.code
            )
        )
        progressBar?.indeterminateDrawable?.setColorFilter(
            ThemeEngine.getColor(theme?.body?.accent?.secondaryColor?.code),
            PorterDuff.Mode.SRC_IN
        )
        buttonViews[1]?.setTint(ThemeEngine.getColor(theme?.body?.accent?.primaryColor?.code))
        buttonViews[2]?.setTint(ThemeEngine.getColor(theme?.body?.accent?.primaryColor?.code))
        buttonViews[3]?.setTint(ThemeEngine.getColor(theme?.body?.accent?.primaryColor?.code))

        subtitleImage?.setTint(ThemeEngine.getColor(theme?.header?.accent?.primaryColor?.code))
        resolutionImage?.setTint(ThemeEngine.getColor(theme?.header?.accent?.primaryColor?.code))
        subResolutionImage?.setTint(
            ThemeEngine.getColor(
                theme?.header?.accent?.primaryColor?.code
            )
        )

        // Apply text color from theme
        forward.setTextColor(
            ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code)
        )
        backward.setTextColor(
            ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code)
        )
        // Both labels show 5 when no step is configured.
        backward.setText(
            if (playerControlConfig?.fwdDurations == null) "5" else playerControlConfig?.fwdDurations.toString()
        )
        forward.setText(
            if (playerControlConfig?.rewDurations == null) "5" else playerControlConfig?.rewDurations.toString()
        )

        // Of the buttons, only the play and pause toggle is bound through bindControlButton here;
        // rewind and forward use the click handlers below.
        bindControlButton(
            R.id.play_pause_toggle,
            R.id.cast_button_type_play_pause_toggle,
            controller
        )

        // Show placeholder animation
        val animate = AnimationUtils.loadAnimation(
            CreateApp.getInstance().applicationContext,
            R.anim.cast_placeholder_animation
        )
        // The animation runs until the Glide callbacks in loadPosterImage clear it.
        posterImage?.startAnimation(animate)
        posterImage?.background = getThemedGradient(ThemeEngine.getColor("#413F3F"))

        // Forward button click
        buttonViews[3]?.setOnClickListener {
            // The new position is the approximate stream position plus the configured step in
            // milliseconds, for example 60000 + 10 × 1000 = 70000; with no client it becomes 0.
            seekOptionsBuilder?.setPosition(
                getRemoteMediaClientOrNull()?.approximateStreamPosition?.plus(
                    playerControlConfig?.fwdDurations?.let { it * 1000 } ?: 0
                ) ?: 0L
            )

            getRemoteMediaClientOrNull()?.seek(seekOptionsBuilder?.build()!!)
        }

        // Rewind button click
        buttonViews[1]?.setOnClickListener {

            // Subtracts the rewind step in milliseconds and clamps at 0, so 5000 − 10000 becomes
            // 0.
            val target = getRemoteMediaClientOrNull()?.approximateStreamPosition?.minus(
                playerControlConfig?.rewDurations?.let { it * 1000 } ?: 0
            )

            target?.let {
                seekOptionsBuilder?.setPosition(if (it >= 0) it else 0L)
            }

            getRemoteMediaClientOrNull()?.seek(seekOptionsBuilder?.build()!!)
        }

        // Toggle player controls enable state when ProgressBar changes
        progressBar?.tag = progressBar?.visibility
        // The tag holds the last visibility seen, so the controls change only on a real change: a
        // visible spinner disables them and a hidden one enables them.
        progressBar?.viewTreeObserver?.addOnGlobalLayoutListener {
            val visibility = progressBar?.visibility
            if (visibility != progressBar?.tag as Int) {
                progressBar?.tag = progressBar?.visibility
                setPlayerControlsEnabled(progressBar?.visibility != View.VISIBLE)
            }
        }

        // Progress updates for seekbar and durations
        startProgressUpdates(50.toLong())

        // Bind loading indicator to controller
        controller?.bindViewToLoadingIndicator(progressBar!!)
        // Both the spinner and its container are bound, and the !! calls need both views to be in
        // the layout.
        controller?.bindViewToLoadingIndicator(progressBarLayout!!)

        // Seek bar listener
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Converts the 0 to 100 progress into a time within streamDuration for the on-demand
            // label, so 25 of 600000 ms gives 150000 ms; for live media this leaves the label
            // alone.
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (getRemoteMediaClientOrNull() == null) return

                val progressPercent = progress / 100f
                val progressTime = getRemoteMediaClientOrNull()?.let { client ->
                    (client.streamDuration * progressPercent).toInt()
                }


                if (!CastFlags.isLive) {
                    startText?.text = progressTime?.let { PlayerUtil.stringForTime(it.toLong()) }
                }
            }

            // While this flag is set, onProgressUpdated returns early, so incoming ticks do not
            // move the thumb under the finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
            }

            // Commits the whole drag as a single seek when the finger lifts.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (getRemoteMediaClientOrNull() == null) return
                isSeeking = false

                if (CastFlags.isLive) {
                    // For live media the bar counts milliseconds, so max − progress is the
                    // distance behind the live edge; max 3600000 with progress 3540000 means 60000
                    // ms behind.
                    val offsetFromLive = seekBar.max - seekBar.progress
                    // Target in epoch seconds: current epoch ms minus that distance, divided by
                    // 1000, minus the receiver's time buffer; 60000 ms behind with a 30 s buffer
                    // lands 90 s before now.
                    val calculateLiveTime =
                        ((System.currentTimeMillis() - offsetFromLive) / 1000) - timeOffsetSeconds

                    val adjustedSeekTime = calculateLiveTime.toLong()
                    // Marks the position as user-chosen so updateLiveSeekBar stops repositioning
                    // the thumb.
                    isBackToLive = true // Track that we've seeked back to live

                    // Beyond LIVE_THRESHOLD_MS the behind-live label, background and flag are
                    // switched on.
                    if (offsetFromLive > LIVE_THRESHOLD_MS) {
                        showLiveSeekUi(liveContainer)
                    }
                    // Converts seconds back to milliseconds for the seek position.
                    seekOptionsBuilder?.setPosition(adjustedSeekTime * 1000)
                    getRemoteMediaClientOrNull()?.seek(seekOptionsBuilder?.build()!!)
                } else {
                    getRemoteMediaClientOrNull()?.streamDuration
                    // The on-demand target is the percentage of streamDuration, so 40 of 600000 ms
                    // gives 240000; it is clamped to the duration below.
                    var seekTarget =
                        getRemoteMediaClientOrNull()?.streamDuration?.let { duration ->
                            (duration * (seekBar.progress / 100f)).toInt()
                        }

                    if (seekTarget != null) {
                        if (seekTarget.toLong() >= getRemoteMediaClientOrNull()?.streamDuration!!) {
                            seekTarget =
                                getRemoteMediaClientOrNull()?.streamDuration?.toInt()
                        }
                    }
                    seekTarget?.let {
                        seekOptionsBuilder?.setPosition(it.toLong())
                    }
                    getRemoteMediaClientOrNull()?.seek(seekOptionsBuilder?.build()!!)
                }
            }
        })

        // Apply theme color to seekbar thumb
        val thumbDrawable = seekBar?.thumb
        // The thumb and the progress layer both use the body accent secondary color.
        thumbDrawable?.setColorFilter(
            ThemeEngine.getColor(
                theme?.body?.accent?.secondaryColor?.code
            ),
            PorterDuff.Mode.SRC_IN
        )

        // Tint the progressBar according to theme
        tintProgressBar()

        // Set click listener for subtitle button
        subtitleButton?.setOnClickListener {
            // Builds the combined audio and subtitle picker, or shows it again.
            setUpAudioSubtitleSelector()
        }
    }


    /**
     * Called by the remote media client at the period given to startProgressUpdates, and skipped
     * entirely while the user drags the bar.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        // Skip updates if user is seeking or client is null
        if (isSeeking || getRemoteMediaClientOrNull() == null) return

        // The shown values stay at zero unless pendingLoad is true, so while the next item loads
        // the on-demand label shows zero elapsed time and the bar sits at 0.
        var shownProgressMs = 0L
        var shownPercent = 0
        // Integer percent of the duration, guarded against a zero duration; 90000 of 600000 ms
        // gives 15.
        val progressPercent =
            if (durationMs == 0L) 0 else (progressMs.toFloat() / durationMs * 100).toInt()

        // Handle pendingLoad state
        if (getRemoteMediaClientOrNull()?.isLoadingNextItem() == true) {
            // Seeing the next item load clears pendingLoad and schedules liveCheckRunnable
            // RETRY_DELAY_MS later to restore it; each tick during the load posts another run.
            pendingLoad = false
            handler?.postDelayed(liveCheckRunnable, (RETRY_DELAY_MS).toLong())
        }
        // Update progress bar visibility
        if (!pendingLoad) {
            // The spinner shows while pendingLoad is false, and its layout listener then disables
            // the controls.
            progressBar?.visibility = View.VISIBLE
        } else {
            shownProgressMs = progressMs
            shownPercent = progressPercent
        }

        // Update seekBar and playback UI
        if (!CastFlags.isLive) {
            // Non-live playback
            startText?.text = formatTimeRange(
                PlayerUtil.stringForTime(shownProgressMs),
                PlayerUtil.stringForTime(durationMs)
            )
            // The bar follows the percent, which matches the 0 to 100 scale its listeners assume.
            seekBar?.progress = shownPercent

        } else {
            // Live playback
            sendProgramUpdateRequest()
            // For live media the label shows the clock time from getLiveTimeSeconds, and
            // updateLiveSeekBar positions the bar; the program update request above is sent on
            // every tick, so titleText follows the current program.
            startText?.text = formatLiveTime(progressMs)
            updateLiveSeekBar(progressMs)
        }

        logPlayerState()
    }

    /**
     * The reply comes back as a programUpdate message in onMessageReceived, which sets titleText.
     */
    private fun sendProgramUpdateRequest() {
        getCastSession()?.sendMessage(
            "urn:x-cast:custom-message-channel",
            "{\"type\":\"programUpdate\"}"
        )
    }

    /**
     * The reply comes back as a liveTimeBuffer message in onMessageReceived, which replaces
     * timeOffsetSeconds.
     */
    private fun sendLiveTimeBufferRequest() {
        getCastSession()?.sendMessage(
            "urn:x-cast:custom-message-channel",
            "{\"type\":\"liveTimeBuffer\"}"
        )
    }



    private fun logPlayerState() {
        var mediaStatus: MediaStatus? = null
        if (getRemoteMediaClientOrNull() != null) {
            mediaStatus = getRemoteMediaClientOrNull()?.mediaStatus
        }
        if (mediaStatus != null && mediaStatus.playerState != MediaStatus.PLAYER_STATE_PAUSED) {
            mediaStatus.playerState
        }
    }

    /**
     * Returns null when the offset cannot become a clock time; exceptions are printed and also
     * give null.
     */
    private fun formatLiveTime(progressMs: Long): String? {
        return try {
            val timeSeconds = getLiveTimeSeconds(progressMs) ?: return null
            formatTime(timeSeconds)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Formats timeOffsetSeconds as an epoch instant in the device time zone to get a time of day,
     * then adds elapsed progress. In a UTC zone, an offset of 3600 s formats as 01:00:00 = 3600,
     * and 125000 ms of progress gives 3725.
     */
    private fun getLiveTimeSeconds(progressMs: Long): Long? {
        val offsetMs = (timeOffsetSeconds * 1000).toLong()

        val date = Date(offsetMs)
        // Locale.ENGLISH keeps the digits ASCII, so parseTimeToSeconds can read the result back.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).apply {
            timeZone = Calendar.getInstance().timeZone
        }

        val formattedTime: String = sdf.format(date)

        val startTimeSeconds = parseTimeToSeconds(formattedTime) ?: return null

        // Progress is cut to whole seconds; the sum can go past 86399 after midnight, and
        // formatTime then shows hours above 23.
        return startTimeSeconds + (progressMs / 1000)  // Convert progress to seconds
    }

    /**
     * Examples: 3725 gives 1:02:05, and 65 gives 1:05 with a leading space, because %2d pads
     * single-digit minutes with a space.
     */
    private fun formatTime(totalSeconds: Long): String {
        val totalSecondsInt = totalSeconds.toInt()
        val seconds = totalSecondsInt % 60
        val minutes = totalSecondsInt / 60 % 60
        val hours = totalSecondsInt / 3600

        return if (hours > 0) {
            "%d:%02d:%02d".format(Locale.ENGLISH, hours, minutes, seconds)
        } else {
            "%2d:%02d".format(Locale.ENGLISH, minutes, seconds)
        }
    }





    /**
     * Sets max to the live seekable window in milliseconds, then places the thumb from clock time;
     * while isBackToLive is true the thumb is not moved.
     */
    private fun updateLiveSeekBar(progressMs: Long) {
        // Set the max progress only if remoteClient is available
        getRemoteMediaClientOrNull()?.let { remoteClient ->
            seekBar?.max =
                (remoteClient.approximateLiveSeekableRangeEnd - remoteClient.approximateLiveSeekableRangeStart).toInt()
        }

        // Calculate the TextView time based on expected start time
        val textViewTimeSeconds = getLiveTimeSeconds(progressMs) ?: return
        // The stream's clock time, in seconds of the day.
        val progressTime = textViewTimeSeconds.toInt()

        when {
            // Not behind live: normal progress tracking
            !isBackToLive && !CreateApp.getInstance().shouldShowOnboarding() -> {
                val currentTimeSeconds = currentTimeOfDaySeconds()
                // Lag behind the device clock in milliseconds; with now at 36000 s and progress at
                // 35800 s the lag is 200000 ms, past the 120000 ms threshold.
                val progressDiffMs = (currentTimeSeconds - progressTime) * 1000

                // Check if we've drifted too far behind live
                if (progressDiffMs > LIVE_THRESHOLD_MS) {
                    // Past the threshold, the thumb is placed relative to max and behind-live mode
                    // begins.
                    syncLiveProgress(progressTime)
                } else {
                    // Update seekBar normally
                    seekBar?.progress = progressTime * 1000
                }
            }

            // Behind live: show live UI and keep progress relative to the live edge
            !isBackToLive && CreateApp.getInstance().shouldShowOnboarding() -> {
                // Lag in seconds; the thumb sits that many milliseconds short of max, so a 60 s
                // lag with max 3600000 gives 3540000.
                val timeDiffSeconds = currentTimeOfDaySeconds() - progressTime
                showLiveSeekUi(liveContainer)
                seekBar?.let { it.progress = it.max - (timeDiffSeconds * 1000) }
            }

            // Otherwise the seek bar is left unchanged
            else -> {
            }
        }
    }

    /**
     * Places the thumb the same way as the behind-live branch and also sets isBackToLive, so later
     * ticks leave the thumb where it is.
     */
    private fun syncLiveProgress(progressTime: Int) {
        val currentTimeSeconds = currentTimeOfDaySeconds()
        val timeDiffSeconds = currentTimeSeconds - progressTime
        seekBar?.let { it.progress = it.max - (timeDiffSeconds * 1000) }  // Convert to ms
        isBackToLive = true
        showLiveSeekUi(liveContainer)
    }

    /**
     * Does nothing without a container. Otherwise it sets the app-wide shouldShowOnboarding flag,
     * which updateLiveSeekBar and returnToLive read as the behind-live state, and shows the
     * back-to-live label on an accent background.
     */
    private fun showLiveSeekUi(container: LinearLayout?) {
        if (container != null) {
            CreateApp.getInstance().setShouldShowOnboarding(true)
            liveLabel?.text = Translations.translate("label_back_to_live")
            container.background = createAccentDrawable()
        }
    }

    /**
     * Acts only for live media in behind-live mode; the target is the current epoch seconds minus
     * the time buffer, in milliseconds, so a 30 s buffer seeks to 30 s before now.
     */
    private fun returnToLive() {
        if (CastFlags.isLive && CreateApp.getInstance().shouldShowOnboarding()) {
            val timeToSeek =
                ((System.currentTimeMillis() / 1000) - timeOffsetSeconds).toLong()
            seekOptionsBuilder?.setPosition(timeToSeek * 1000)
            getRemoteMediaClientOrNull()?.seek(seekOptionsBuilder?.build()!!)

            // Clearing both flags lets updateLiveSeekBar go back to normal tracking on the next
            // tick.
            isBackToLive = false // Mark as no longer seeking back to live
            CreateApp.getInstance().setShouldShowOnboarding(false)

            liveLabel?.text = Translations.translate("label_live")
            liveContainer?.background = createTransparentDrawable()
        }
    }

    private fun createTransparentDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = 0f
            setColor(android.graphics.Color.TRANSPARENT)
        }
    }

    /**
     * pendingLoad is set true first, so the first tick after resuming does not show the spinner.
     */
    override fun onResume() {
        // Reset pending load flag
        pendingLoad = true

        // Validate cast session
        getCastSession()?.let { session ->
            if (!session.isConnected && !session.isConnecting) {
                // return@let leaves only the let block; the refresh below still runs and finds no
                // connected client.
                finish()
                return@let
            }
        } ?: finish()

        // Refresh player state and metadata
        refreshPlaybackState()
        // Registers progress updates at 1000 ms again, after onPause removed them.
        startProgressUpdates(1000)

        super.onResume()
    }


    /**
     * Removes the progress listener and any pending liveCheckRunnable, so no callbacks reach the
     * paused screen.
     */
    override fun onPause() {
        // Stop tracking playback progress
        getRemoteMediaClientOrNull()?.let { remoteMediaClient ->
            remoteMediaClient.removeProgressListener(this)
        }

        // Cleanup any pending callbacks
        handler?.removeCallbacks(liveCheckRunnable)

        super.onPause()
    }

    /**
     * Detaches the post listener before dispose(), so the controller releases its bindings without
     * calling back into this activity.
     */
    override fun onDestroy() {
        // Release media controller resources
        mediaController?.apply {
            setPostRemoteMediaClientListener(null)
            dispose()
        }

        super.onDestroy()
    }

    /**
     * The home item finishes the screen; every item is reported as handled because the method
     * returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }


    /**
     * Implement MessageReceivedCallback
     * @param castDevice
     * @param namespace
     * @param message
     */
    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
        // parseBingeView supplies the message type. Only liveTimeBuffer and programUpdate are
        // handled here, each only for live media, and the message always goes on to the superclass
        // afterward.
        val bingeView = CastUtils.parseBingeView(message)

        if (bingeView.type.equals("liveTimeBuffer", ignoreCase = true)) {
            if (CastFlags.isLive) {
                try {
                    // A message that fails to parse leaves timeOffsetSeconds unchanged.
                    timeOffsetSeconds = Gson().fromJson(
                        message, CastHelper::class.java
                    ).liveTimeBuffer
                } catch (e: Exception) {
                    // Keep the previous offset if the message can't be parsed
                }
            }
        }
        if (bingeView.type.equals("programUpdate", ignoreCase = true)) {
            if (CastFlags.isLive) {
                val programUpdate = Gson().fromJson(
                    message, ProgramUpdateMessage::class.java
                )

                // data, program and title may each be absent; the title changes only when all
                // three are present.
                val navigator = programUpdate.data
                if (navigator != null) {
                    val programInfo = navigator.program
                    if (programInfo != null) {
                        val title = programInfo.title
                        if (title != null) {
                            titleText?.text = title
                        }
                    }
                }
            }
        }


        super.onMessageReceived(castDevice, namespace, message)
    }


    /**
     * Gets the Remote Media Client or null if none exists
     *
     * @return the Remote Media Client or null if none exists
     */
    private fun getRemoteMediaClientOrNull(): RemoteMediaClient? {
        // Null when there is no session or it is not connected, so callers treat a session that is
        // still connecting as absent.
        return sessionManager?.currentCastSession
            ?.takeIf { it.isConnected }
            ?.remoteMediaClient
    }

    /**
     * Unlike getRemoteMediaClientOrNull, this returns the session even when it is not connected,
     * and null if getting the shared CastContext throws IllegalStateException or
     * NullPointerException.
     */
    private fun getCastSession(): CastSession? {
        return try {
            val castContext = CastContext.getSharedInstance(CreateApp.getInstance().applicationContext)
            val castSession = castContext.sessionManager.currentCastSession
            castSession

        } catch (e: IllegalStateException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Needs a connected client with a media session; it then refreshes the live flag, titles,
     * poster and default track choices from MediaInfo.
     */
    private fun updateMediaMetadata() {

        val mediaClient = getRemoteMediaClientOrNull() ?: return
        if (!mediaClient.hasMediaSession()) return // Early return if no media session

        val mediaData = mediaClient.mediaInfo
        // This global flag is read by many methods here; missing media info counts as not live.
        CastFlags.isLive = mediaData != null && mediaData.streamType == MediaInfo.STREAM_TYPE_LIVE

        updateLiveVisibility()

        if (mediaData == null) return

        mediaData.metadata?.let { metadata ->

            // Set title

            metadata.getString(MediaMetadata.KEY_SERIES_TITLE)?.let {
                // The series title wins, with pipes turned into bullets (Show|S1 becomes Show•S1)
                // and titleText set from KEY_TITLE; otherwise KEY_SUBTITLE is used, and with
                // neither, only the title is shown.
                val newtitleText: CharSequence? = it.replace("|", "\u2022")
                episodeTitle?.text = newtitleText
                titleText?.text = metadata.getString(MediaMetadata.KEY_TITLE)

                if (newtitleText != null && newtitleText.isNotEmpty()) {
                    episodeTitle?.visibility = View.VISIBLE
                } else {
                    titleText?.visibility = View.VISIBLE
                }
                titleText?.visibility = View.VISIBLE
            } ?: metadata.getString(MediaMetadata.KEY_SUBTITLE)?.let {
                episodeTitle?.text = it
                titleText?.text = metadata.getString(MediaMetadata.KEY_TITLE)
                if (it.isNotEmpty()) {
                    episodeTitle?.visibility = View.VISIBLE
                } else {
                    episodeTitle?.visibility = View.GONE
                }
                titleText?.visibility = View.VISIBLE
            } ?: run {
                metadata.getString(MediaMetadata.KEY_TITLE)?.let {
                    titleText?.text = it
                }
                episodeTitle?.visibility = View.GONE
            }

            // The poster loads only when metadata exists.
            loadPosterImage(metadata)
        }

        // Audio/Subtitle track handling
        mediaClient.mediaInfo?.mediaTracks?.let { mediaTracks ->
            val uniqueAudioTracks = mutableListOf<String>()
            val uniqueSubtitleTracks = mutableListOf<String?>()

            val audioList = TrackInfo(TrackInfo.Type.AUDIO_LANGUAGE)
            // The subtitle list starts with the off entry, so index 0 of this list is the off
            // choice.
            val subtitleList = TrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE).apply {
                add(
                    SubtitleTrack(Translations.translate("label_player_off"))
                        .setLanguage(Translations.translate("label_player_off"))
                )
            }

            // Audio tracks take the first branch. Text tracks whose language is not yet seen take
            // the second. Tracks tagged unk, repeated languages and other types are dropped.
            mediaTracks.forEach { audio ->
                when {
                    // Handle audio
                    !audio.language.equals("unk", ignoreCase = true) &&
                            audio.type == MediaTrack.TYPE_AUDIO -> {
                        if (!uniqueAudioTracks.contains(audio.language)) {
                            val audioKey = "audio_${audio.language}"
                            val translatedAudioText = Translations.translate(audioKey)
                            // Same key fallback as for subtitles: if audio_de comes back
                            // unchanged, the raw code de is shown.
                            val audioText = if (translatedAudioText.equals(audioKey, ignoreCase = true)) {
                                audio.language
                            } else {
                                translatedAudioText
                            }

                            // containsTrackWithSameAudio keeps a second entry for a language
                            // already in the list from being added.
                            if (!TrackUtil.containsTrackWithSameAudio(audio.language, audioList)) {
                                audioList.add(
                                    AudioTrack(audio.id.toString()).setLanguage(audioText)
                                )
                            }
                            audio.language?.let { uniqueAudioTracks.add(it) }
                        }
                    }

                    // Handle subtitles
                    !audio.language.equals("unk", ignoreCase = true) &&
                            !uniqueSubtitleTracks.contains(audio.language) &&
                            audio.type == MediaTrack.TYPE_TEXT -> {
                        val subtitleKey = "subtitle_${audio.language}"
                        val translatedSubtitleText = Translations.translate(subtitleKey)
                        val subtitleText = if (translatedSubtitleText.equals(subtitleKey, ignoreCase = true)) {
                            audio.language
                        } else {
                            translatedSubtitleText
                        }

                        if (!TrackUtil.containsTrackWithSameLanguage(audio.language, subtitleList)) {
                            subtitleList.add(
                                SubtitleTrack(audio.id.toString()).setLanguage(subtitleText)
                            )
                        }
                        uniqueSubtitleTracks.add(audio.language)
                    }
                }
            }

            // With a stored audio id the matching entry is chosen, and a missing match gives index
            // −1 and so null; with none stored, the first audio entry is the default.
            val audioIndex = if (CreateApp.getAudioTrackId() != -1) {
                audioList.indexOfFirst { it.trackId == CreateApp.getAudioTrackId().toString() }
            } else 0

            audioTrack = audioList.getOrNull(audioIndex)

            // Set default subtitle track
            val subtitleIndex = if (CreateApp.getTextTrackId() != -1) {
                // A stored text track id takes precedence; otherwise the entry whose display text
                // equals the saved preference is chosen, such as the off entry when the preference
                // holds the off label.
                subtitleList.indexOfFirst { it.trackId == CreateApp.getTextTrackId().toString() }
            } else {
                subtitleList.indexOfFirst {
                    it.text == AppPreferences().playerCurrentSubtitle
                }
            }
            // getOrNull turns a −1 index into null instead of throwing.
            subtitleTrack = subtitleList.getOrNull(subtitleIndex)

            if (subtitleList.size < 1 && audioList.size < 1) {
                subtitleButton?.visibility = View.GONE
            } else {
                subtitleButton?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * If the selector already holds track lists, only the current choices are re-resolved from the
     * stored ids and pushed to it; otherwise the lists are built from MediaInfo and handed over
     * once.
     */
    private fun setUpAudioSubtitleSelector() {
        val selector = audioSubtitleSelector ?: return
        if (selector.audioTrackInfo != null || audioSubtitleSelector?.subtitleTrackInfo != null) {
            if (CreateApp.getAudioTrackId() != -1) {
                audioTrack = audioSubtitleSelector?.getAudioTrackInfo()?.let { info ->
                    info.getOrNull(info.indexOfFirst { it.trackId == CreateApp.getAudioTrackId().toString() })
                }
            }
            if (CreateApp.getTextTrackId() != -1) {
                subtitleTrack = audioSubtitleSelector?.subtitleTrackInfo?.let { info ->
                    info.getOrNull(info.indexOfFirst {
                        it.trackId == CreateApp.getTextTrackId().toString()
                    })
                }
            }
            audioSubtitleSelector?.updateAudioAndSubtitleTracks(
                audioTrack, subtitleTrack
            )
            audioSubtitleSelector?.visibility = View.VISIBLE
            return
        }

        // With no client, media info or tracks, the selector is not shown.
        val completeMediaInfo = getRemoteMediaClientOrNull()?.mediaInfo ?: return
        val mediaTracks = completeMediaInfo.mediaTracks ?: return

        val audioTracks = ArrayList<String?>()
        val subtitleTracks = ArrayList<String?>()

        val audioTrackInfo = TrackInfo(TrackInfo.Type.AUDIO_LANGUAGE)
        val subtitleTrackInfo = TrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE).apply {
            add(
                SubtitleTrack(Translations.translate("label_player_off"))
                    .setLanguage(Translations.translate("label_player_off"))
            )
        }

        // Language codes are stored and shown in lowercase here, without the translation lookup
        // used in updateMediaMetadata.
        mediaTracks.forEach { mediaTrack ->
            when {
                !mediaTrack.language.equals("unk", ignoreCase = true) && mediaTrack.type == MediaTrack.TYPE_AUDIO -> {
                    if (!audioTracks.contains(mediaTrack.language)) {
                        if (!TrackUtil.containsTrackWithSameAudio(mediaTrack.language?.lowercase(Locale.ROOT), audioTrackInfo)) {
                            audioTrackInfo.add(
                                AudioTrack(mediaTrack.id.toString())
                                    .setLanguage(mediaTrack.language?.lowercase(Locale.ROOT))
                            )
                        }
                        audioTracks.add(mediaTrack.language?.lowercase(Locale.ROOT))
                    }
                }

                !mediaTrack.language.equals("unk", ignoreCase = true) && !subtitleTracks.contains(mediaTrack.language) && mediaTrack.type == MediaTrack.TYPE_TEXT -> {

                    if (!TrackUtil.containsTrackWithSameLanguage(mediaTrack.language?.lowercase(Locale.ROOT), subtitleTrackInfo)) {

                        subtitleTrackInfo.add(
                            SubtitleTrack(mediaTrack.id.toString())
                                .setLanguage(mediaTrack.language?.lowercase(Locale.ROOT))
                        )
                    }
                    subtitleTracks.add(mediaTrack.language?.lowercase(Locale.ROOT))
                }
            }
        }

        // Without stored ids, audioTrack and subtitleTrack keep the values set by
        // updateMediaMetadata.
        if (CreateApp.getAudioTrackId() != -1){
            audioTrack = audioTrackInfo.find{it.trackId == CreateApp.getAudioTrackId().toString()}
        }
        if (CreateApp.getTextTrackId() != -1){
            subtitleTrack = subtitleTrackInfo.find{it.trackId == CreateApp.getTextTrackId().toString()}
        }
        audioSubtitleSelector?.setTheme(getPopupTheme())
        audioSubtitleSelector?.setIsCasting(true)
        audioSubtitleSelector?.setTrackInfo(
            subtitleTrackInfo, audioTrackInfo, this, audioTrack, subtitleTrack
        )
        audioSubtitleSelector?.setIsChromeCast(true)
        audioSubtitleSelector?.visibility = View.VISIBLE
    }

    /**
     * Formats a time range string as "start / end".
     * @param start The start time text
     * @param end The end time text
     * @return Formatted string "start / end"
     */
    private fun formatTimeRange(start: String, end: String): String {
        // Example: 1:05 and 10:00 give 1:05 / 10:00.
        return "$start / $end"
    }

    /**
     * Parses a time string in HH:mm:ss format into total seconds.
     * @param timeString The time string in "HH:mm:ss" format
     * @return Total seconds as Int, or null if the format is invalid
     */
    private fun parseTimeToSeconds(timeString: String?): Int? {
        try {
            // Example: 01:02:05 gives 3725; a string with other than three parts, or a non-numeric
            // part, gives null.
            val parts = timeString?.split(":")
            if (parts != null && parts.size == 3) {
                val hours = parts[0].toIntOrNull() ?: return null
                val minutes = parts[1].toIntOrNull() ?: return null
                val seconds = parts[2].toIntOrNull() ?: return null
                return (hours * 3600) + (minutes * 60) + seconds
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns current time of day as total seconds since midnight.
     *
     * @return Seconds since midnight (0-86399) based on device's local time
     * @see Calendar.SECOND
     * @see Calendar.MINUTE
     * @see Calendar.HOUR_OF_DAY
     */
    private fun currentTimeOfDaySeconds(): Int {
        // Example: 10:30:15 gives 37815.
        val now = Calendar.getInstance() // Uses device's default timezone
        return now[Calendar.HOUR_OF_DAY] * 3600 +
                now[Calendar.MINUTE] * 60 +
                now[Calendar.SECOND]
    }

    /**
     * Theme of the full screen player controls, or the default page theme.
     */
    private val pageTheme: Theme?
        get() {
            // Used once in onCreate after fullScreenControls is loaded; without a configured theme
            // the static default_page theme is used.
            if (fullScreenControls?.theme != null) {
                return fullScreenControls?.theme
            }
            return ThemeEngine.getInstance().getStaticPageTheme("default_page")
        }



    /**
     * Determines if an image has a wide aspect ratio (~16:9).
     * @param width Image width in pixels
     * @param height Image height in pixels
     * @return true if ratio is between 1.67 (1.77-0.1) and 1.87 (1.77+0.1)
     */
    private fun isWideImage(width: Int, height: Int): Boolean {
        // Accepts ratios from 1.67 to 1.87, so 1280 by 720 (1.778) passes and 1024 by 768 (1.333)
        // fails; a zero height gives infinity or NaN, which fails both bounds.
        val aspectRatio = (width.toFloat() / height).toDouble()
        val wideRatio = 1.77f.toDouble()
        return aspectRatio >= wideRatio - 0.1 && aspectRatio <= wideRatio + 0.1
    }

    /**
     * Creates an accent colored rounded drawable.
     */
    private fun createAccentDrawable(): GradientDrawable {
        // Background for the live container while behind live, with a 6 px corner radius.
        return GradientDrawable().apply {

            setColor(
                ThemeEngine.getColor(theme?.body?.accent?.secondaryColor?.code)
            )
            cornerRadius = 6f
        }
    }

    /**
     * Sets the status bar color for different Android versions using OnApplyWindowInsetsListener
     */
    private fun setSystemUiColor(window: Window, color: Int) {
        // From API 35 on, the decor view is colored and padded by the status bar and navigation
        // bar insets on each insets pass; older versions only set the status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // For Android 15+ (API 35+) handle edge-to-edge properly
            val rootView = window.decorView
            rootView.setOnApplyWindowInsetsListener { view, insets ->
                val statusBarHeight =
                    insets.getInsets(WindowInsets.Type.statusBars()).top
                val navBarHeight =
                    insets.getInsets(WindowInsets.Type.navigationBars()).bottom

                // Apply background color to your content
                view.setBackgroundColor(color)

                // Add padding or margin to push content below the status bar
                view.setPadding(0, statusBarHeight, 0, navBarHeight)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        } else {
            // For older versions
            window.statusBarColor = color
        }
    }

    /**
     * The two branches differ only in liveView and timeDivider: live media shows liveView and
     * hides the divider, while other media shows the divider and keeps liveView's space as
     * INVISIBLE.
     */
    private fun updateLiveVisibility() {
        if (CastFlags.isLive) {
            seekBar?.visibility = View.VISIBLE
            revFrame?.visibility = View.VISIBLE
            fwdFrame?.visibility = View.VISIBLE
            liveView?.visibility = View.VISIBLE
            startText?.visibility = View.VISIBLE
            endText?.visibility = View.GONE
            timeDivider?.visibility = View.GONE
        } else {
            seekBar?.visibility = View.VISIBLE
            revFrame?.visibility = View.VISIBLE
            fwdFrame?.visibility = View.VISIBLE
            startText?.visibility = View.VISIBLE
            endText?.visibility = View.GONE
            timeDivider?.visibility = View.VISIBLE
            liveView?.visibility = View.INVISIBLE
        }

        // subResolutionImage is hidden whatever the stream type.
        subResolutionImage?.visibility = View.GONE
    }

    /**
     * The next-episode button is shown for the binge types showNext and showBingePopup, ignoring
     * case, and hidden otherwise; tapping it plays the stored next episode through playRemote when
     * one exists.
     */
    private fun refreshMediaInfo() {
        val bingeView = CreateApp.getCastBingeView()
        val type = bingeView?.type
        // Configure next button visibility
        val isShowBingePopup = type?.equals("showBingePopup", ignoreCase = true) ?: false
        if (bingeView != null && type != null && (type.equals("showNext", ignoreCase = true) || isShowBingePopup)) {
            buttonViews[2]?.visibility = View.VISIBLE

            buttonViews[2]?.setOnClickListener {
                if (bingeView.nextEpisode != null) {
                    // A null media item gives a null MediaContent, which is still passed to
                    // playRemote.
                    val mediaItem = MediaContentUtil.getMediaItem(bingeView.nextEpisode)
                    val mediaContent: MediaContent? = mediaItem?.let { MediaContent(it) }

                    playRemote(
                        mediaContent,
                        bingeView.nextEpisode?.getUid(),
                        false,
                        bingeView.nextEpisode?.getUid(),
                        false,
                        null,
                        bingeView.nextEpisode?.getType()
                    )
                }
            }
        } else
            buttonViews[2]?.visibility = View.GONE

        // Refresh playback status
        val mediaClient = getRemoteMediaClientOrNull()
        mediaClient?.mediaStatus

        val mediaInfo = getRemoteMediaClientOrNull()?.mediaInfo
        mediaInfo?.metadata?.getString(MediaMetadata.KEY_SERIES_TITLE)
    }

    /**
     * Only quality and subtitle picks are saved; audio picks are not stored here.
     */
    private fun reportTrackSelection(selectedText: String, trackType: TrackInfo.Type) {
        // Handle quality selection
        if (trackType == TrackInfo.Type.QUALITY) {
            AppPreferences().playerCurrentQuality = selectedText
        }

        // Handle subtitle selection
        if (trackType == TrackInfo.Type.SUBTITLE_LANGUAGE) {
            AppPreferences().playerCurrentSubtitle = selectedText
        }
    }

    /**
     * Refresh Playback State
     */
    fun refreshPlaybackState() {
        // Controls are enabled only in PLAYING or PAUSED, and any other player state disables
        // them; without a media status nothing changes.
        val mediaClient = getRemoteMediaClientOrNull()
        val mediaStatus = mediaClient?.mediaStatus ?: return

        // Update playback state (enable/disable controls based on playerState)
        setPlayerControlsEnabled(
            mediaStatus.playerState == MediaStatus.PLAYER_STATE_PLAYING ||
                    mediaStatus.playerState == MediaStatus.PLAYER_STATE_PAUSED
        )

        // Update the next episode button
        refreshMediaInfo()
    }

    /**
     * This method enables or disables controls based on the provided boolean value
     */
    private fun setPlayerControlsEnabled(enabledPlayerControls: Boolean) {
        // Disabled controls are also dimmed to 0.35 alpha; enabled ones return to full opacity.
        playPauseToggle?.apply {
            isEnabled = enabledPlayerControls
            alpha = if (enabledPlayerControls) 1f else 0.35f
        }
        seekBar?.apply {
            isEnabled = enabledPlayerControls
            alpha = if (enabledPlayerControls) 1f else 0.35f
        }

        subtitleSelector?.apply {
            isEnabled = enabledPlayerControls
            alpha = if (enabledPlayerControls) 1f else 0.35f
        }
        audioSelector?.apply {
            isEnabled = enabledPlayerControls
            alpha = if (enabledPlayerControls) 1f else 0.35f
        }
        subtitleImage?.apply {
            isEnabled = enabledPlayerControls
            alpha = if (enabledPlayerControls) 1f else 0.35f
        }
        resolutionImage?.apply {
            isEnabled = enabledPlayerControls
            alpha = if (enabledPlayerControls) 1f else 0.35f
        }
        mediaRouteButton?.apply {
            isEnabled = enabledPlayerControls
            alpha = if (enabledPlayerControls) 1f else 0.35f
        }

        // The rewind and forward views and their labels are updated only when the rewind view
        // exists.
        val revButton = findViewById<View>(R.id.rev)
        val fwdButton = findViewById<View>(R.id.fwd)
        revButton?.let {
            it.isEnabled = enabledPlayerControls
            fwdButton?.isEnabled = enabledPlayerControls
            it.alpha = if (enabledPlayerControls) 1f else 0.35f

            findViewById<View>(R.id.text_rew).apply {
                alpha = if (enabledPlayerControls) 1f else 0.35f
            }

            findViewById<View>(R.id.text_fwd).apply {
                alpha = if (enabledPlayerControls) 1f else 0.35f
            }

            fwdButton?.apply {
                alpha = if (enabledPlayerControls) 1f else 0.35f
            }
        }

        // Handle next button
        buttonViews[2]?.let { nextButton ->
            if (nextButton.visibility == View.VISIBLE) {
                // The next button is updated only while visible, so a hidden button keeps its
                // previous state.
                nextButton.apply {
                    isEnabled = enabledPlayerControls
                    alpha = if (enabledPlayerControls) 1f else 0.35f
                }
            }
        }
    }

    /**
     * Null views and views that are not TextViews are ignored.
     */
    private fun applyTextColor(view: View?, color: Int) {
        (view as? TextView)?.setTextColor(color)
    }

    private fun setSelectorTheme(selectorTheme: Theme) {
        this.popupTheme = selectorTheme
    }

    /**
     * Caches default_popup on first use when no selector theme has been set.
     */
    fun getPopupTheme(): Theme? {
        if (popupTheme != null) {
            return popupTheme
        }
        popupTheme = ThemeEngine.getInstance().getStaticPageTheme("default_popup")
        return popupTheme
    }

    /**
     * Throws if initViews did not find the view for that slot.
     */
    override fun getButtonImageViewAt(index: Int): ThemableImageView {
        return buttonViews[index]!!

    }

    /**
     * Matches the size of both buttonViews and buttonTypes.
     */
    override fun getButtonSlotCount(): Int {
        return 4
    }

    override fun getUIMediaController(): UIMediaController? {
        return mediaController
    }

    override fun getButtonTypeAt(index: Int): Int {
        return buttonTypes[index]
    }


    companion object {
        /**
         * Distance from the live edge, in milliseconds, beyond which behind-live mode begins; used
         * by the seek-bar release and by updateLiveSeekBar.
         */
        const val LIVE_THRESHOLD_MS = 120000 // 2 minutes
        private const val FIRST_RETRY_DELAY_MS = 10000L // 10 seconds
        /**
         * Delay before liveCheckRunnable restores pendingLoad after a next-item load has been
         * seen.
         */
        private const val RETRY_DELAY_MS = 10000L // 10 seconds
    }

    /**
     * Closing either the audio or the subtitle part hides the whole combined selector.
     */
    override fun onCloseClicked(type: TrackInfo.Type) {
        if (type == TrackInfo.Type.AUDIO_LANGUAGE || type == TrackInfo.Type.SUBTITLE_LANGUAGE) {
            audioSubtitleSelector?.let {
                audioSubtitleSelector?.visibility = TextView.GONE
            }
        }
    }
}
