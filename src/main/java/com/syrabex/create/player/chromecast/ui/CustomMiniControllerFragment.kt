/*
 * Shows a themed mini player strip for the current Cast session, with a thumbnail, title,
 * casting-to label, a play/pause toggle and a progress bar. The fragment's view starts hidden, and
 * a UIMediaController shows it only while the session has media. It also drives the toggle and the
 * progress bar. init wires the views. bindMetadata then pulls title, artwork and the live flag
 * from the RemoteMediaClient, and the MediaClientListener callbacks re-run that binding and the
 * loading overlay as the receiver reports changes. Shared state moves through static flags on
 * CreateApp and CastFlags, which other screens read. A one-second tick refreshes the labels for
 * the first few seconds after init.
 */
package com.syrabex.create.player.chromecast.ui

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.mediarouter.media.MediaRouter
import chromecast.CastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.ThemedPopupDialog
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.cast.framework.media.widget.ControlButtonsContainer
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.images.WebImage
import constants.CastFlags
import org.json.JSONObject

/**
 * Besides being the fragment, it acts as the button container the Cast UI queries for its single
 * play/pause slot, and as the progress listener registered on the remote client.
 */
class CustomMiniControllerFragment : Fragment(), ControlButtonsContainer,
    RemoteMediaClient.MediaChannelResult, RemoteMediaClient.ProgressListener {
    private var rootView: View? = null
    /**
     * Created along with the fragment, before any view exists. It is handed to the
     * UIMediaController in init and dropped in onDestroy.
     */
    private var mediaListener: RemoteMediaClient.Listener? = MediaClientListener()
    private var containerCurrent: RelativeLayout? = null
    private var playPauseToggle: ImageView? = null
    private var subtitleView: CustomTextView? = null
    private var castingToText: CustomTextView? = null
    private var loadingOverlay: View? = null
    /**
     * Set from the cast configuration in onCreateView. getTheme falls back to a popup theme only
     * if it is read before that.
     */
    private var controllerTheme: Theme? = null
    private var progressBar: ProgressBar? = null
    private var expandButton: ThemableImageView? = null
    private var iconView: ThemableImageView? = null
    private var mediaRouter: MediaRouter? = null
    private var delayHandler: Handler? = null
    private var mediaController: UIMediaController? = null
    private var errorUtil: ErrorUtil? = null
    private var controllerHelper: ThemedPopupDialog? = null
    private var tickHandler: Handler? = null
    /**
     * Counts ticks of tickRunnable. init resets it to 0, and the ticking stops once it passes 3.
     */
    var elapsedSeconds = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e("minicontroller_onCreate", "true");
        rootView = inflater.inflate(R.layout.cast_mini_controller, container, false)
        // Stays hidden until the media session binding below makes it visible.
        rootView?.visibility = View.GONE
        delayHandler = Handler(Looper.myLooper()!!)
        // Must run before init, so that every getTheme call made while colouring the views returns
        // the configured theme rather than the fallback.
        setControllerTheme(ContentfulUtil.getCastConfiguration().getcastConfigControl().controllerTheme)
        mediaRouter = MediaRouter.getInstance(requireContext())
        mediaController = UIMediaController(requireActivity())
        // UIMediaController shows rootView while a media session is active and sets it back to
        // GONE otherwise.
        rootView?.let { mediaController?.bindViewVisibilityToMediaSession(it, View.GONE) }
        mediaRouter = MediaRouter.getInstance(requireActivity())
        // init needs rootView, mediaController and mediaRouter already set, because it finds views
        // in the layout, binds them to the controller and reads the selected route name.
        init()
        return rootView
    }

    /**
     * A new ErrorUtil is built on each call, so every tap on a restricted item shows the error
     * again.
     */
    private fun showRestrictedError() {
        errorUtil = ErrorUtil(requireContext())
        errorUtil?.showError(ErrorCodes.RESTRICTED_CONTENT.value)
    }

    /**
     * Colours the text and sets the tap handler first, because those steps run even with no media
     * session. It stops early when there is no client, no media or no metadata. Missing metadata
     * is treated as "still starting" and shows the overlay with placeholder labels instead.
     */
    private fun bindMetadata() {
        val client = getRemoteClient()

        var titleView: TextView? = null
        titleView = rootView?.findViewById(R.id.title_view)
        this.subtitleView = rootView?.findViewById(R.id.subtitle_view)

        this.subtitleView?.setTextColor(
            ThemeEngine.getColor(
                getTheme()?.body?.text?.disabledColor?.code
            )
        );
        titleView?.setTextColor(
            ThemeEngine.getColor(
                getTheme()?.body?.text?.primaryColor?.code
            )
        )

        // Reset on every call. This restores expandController as the handler after
        // expandController itself has swapped in the expanded-controller binding.
        containerCurrent?.setOnClickListener(View.OnClickListener {
            expandController()
        })
        if (client == null || !client.hasMediaSession()) return
        val mediaInfo = client.mediaInfo
        // Global flag that setupPlayPauseButton and onProgressUpdated read to size the progress
        // bar for a live stream. It becomes false whenever the media info is absent.
        CastFlags.isLive =
            mediaInfo != null && mediaInfo.streamType == MediaInfo.STREAM_TYPE_LIVE
        if (CastFlags.isLive) sendLiveTimeBuffer()
        if (mediaInfo == null) return

        val metadata = mediaInfo.metadata
        if (metadata == null) {
            // Relies on loadingOverlay already being found by setupPlayPauseButton, which init
            // runs before this method.
            loadingOverlay?.visibility = View.VISIBLE
            var titleString: String = Translations.translate(
                "label_chromecast_start_cast"
            )+" "+mediaRouter?.selectedRoute?.name
            var subtitleString: String = Translations.translate(
                "label_chromecast_casting_to"
            )+" "+mediaRouter?.selectedRoute?.name

            castingToText?.text = titleString
            subtitleView?.text = subtitleString
            return
        } else {
            // Marks that real metadata has arrived. The listener callbacks use this to tell a
            // fresh start apart from a paused or playing stream.
            CreateApp.dataLoaded = true
        }

        val images = metadata.images
        // Picks the closest wide thumbnail, falling back to the first image in the list.
        val image: com.google.android.gms.common.images.WebImage? = pickBestImage(images)

        if (image != null) {
            iconView?.let {
                it.clearAnimation()
                try {
                    // Uses the application context so the load does not depend on this fragment's
                    // lifecycle. The load is sized to the image's own dimensions, with a corner
                    // radius of 7 on tablets and 14 otherwise.
                    Glide.with(CreateApp.instance.applicationContext)
                        .load(image.url)
                        .placeholder(R.drawable.rounded_corners)
                        .override(image.width, image.height)
                        .transform(
                            RoundedCorners(
                                if (CreateApp.instance.isTablet) 7 else 14
                            )
                        )
                        .listener(object : RequestListener<Drawable?> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: com.bumptech.glide.load.DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Stops the placeholder pulse started in init once the artwork is
                                // shown. Returning false lets Glide still place the drawable into
                                // the view.
                                iconView?.clearAnimation()
                                iconView?.setRadius(0.5F);
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                iconView?.clearAnimation()
                                return false
                            }
                        }).into(iconView!!)
                } catch (e: Exception) {
                    iconView?.clearAnimation()
                }
            }
        }

        // Replaces each "|" in the series title with a bullet. For example, "Show|Episode 2"
        // becomes "Show•Episode 2".
        val SeriesTitle = if (metadata.getString(MediaMetadata.KEY_SERIES_TITLE) != null)
            metadata.getString(MediaMetadata.KEY_SERIES_TITLE)!!.replace(
                "|",
                "•"
            ) else ""

        // The series title wins. The plain title is used only when it is present and non-empty. If
        // neither is present, the title view keeps its previous text.
        if (metadata.getString(MediaMetadata.KEY_SERIES_TITLE) != null) {
            titleView?.text = SeriesTitle
        } else if (metadata.getString(MediaMetadata.KEY_TITLE) != null && metadata.getString(
                MediaMetadata.KEY_TITLE
            ) != ""
        ) {
            titleView?.text = metadata.getString(MediaMetadata.KEY_TITLE)
        }


    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        elapsedSeconds = 0;

        containerCurrent = rootView?.findViewById(R.id.container_current)
        iconView = rootView?.findViewById(R.id.icon_view)
        expandButton = rootView?.findViewById(R.id.expand)
        val anim: Animation = AnimationUtils.loadAnimation(
            CreateApp.instance.applicationContext,
            R.anim.cast_placeholder_animation
        )
        expandButton?.setTint(ThemeEngine.getColor(getTheme()?.body?.accent?.secondaryColor?.code))
        // Placeholder pulse on the thumbnail, cleared by bindMetadata's Glide callbacks once
        // artwork loads or fails.
        iconView?.startAnimation(anim)
        castingToText = rootView?.findViewById(R.id.castingToText)

        castingToText?.setTextColor(ThemeEngine.getColor(getTheme()?.body?.text?.primaryColor?.code))

        castingToText?.text =
            Translations.translate("label_chromecast_start_cast") + " " + mediaRouter?.selectedRoute?.name

        // Must come before bindMetadata, because it looks up loadingOverlay, which bindMetadata
        // shows when metadata is missing.
        setupPlayPauseButton()
        bindMetadata()
        // Registers the listener so its callbacks run after UIMediaController has processed each
        // remote client update.
        mediaController?.setPostRemoteMediaClientListener(mediaListener)
        containerCurrent?.setBackgroundColor(
            ThemeEngine.getColor(
                getTheme()?.body?.background?.primaryColor?.code
            )
        )
        loadingOverlay?.setBackgroundColor(
            ThemeEngine.getColor(
                getTheme()?.body?.background?.primaryColor?.code
            )
        )
        tickHandler = Handler(Looper.myLooper()!!);
        // A zero delay runs the first tick as soon as the looper gets to it, rather than inline
        // during init.
        tickHandler?.postDelayed(tickRunnable, 0);
    }

    /**
     * Runs five times, one second apart, with elapsedSeconds at 0, 1, 2, 3 and 4. The first four
     * runs increment the counter and post again, and the fifth stops. When analytics are enabled,
     * the first four runs also rewrite the subtitle and rebind metadata, which picks up metadata
     * that arrives shortly after the view is created.
     */
    private val tickRunnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            if (CreateApp.analyticsEnabled && elapsedSeconds <= 3) {
                val subTitle = subtitleView
                if (subTitle != null) {
                    val label: String = Translations.translate("label_chromecast_casting_to")
                    val name: String? = mediaRouter?.selectedRoute?.name
                    subTitle.text = "$label $name"
                }
                bindMetadata()
            }

            if (elapsedSeconds <= 3) {
                elapsedSeconds++
                tickHandler?.postDelayed(this, 1000)
            }
        }
    };

    private fun setupPlayPauseButton() {
        // Looked up inside containerCurrent, so this has to run after init has found the
        // container.
        playPauseToggle = containerCurrent?.findViewById(R.id.button_play_pause_toggle)
        playPauseToggle = containerCurrent?.findViewById(R.id.button_play_pause_toggle)
        loadingOverlay = containerCurrent?.findViewById(R.id.overlayLoading)
        val progressEL = rootView?.findViewById<ProgressBar>(R.id.loading_view)

        progressEL?.indeterminateDrawable?.setColorFilter(
            ThemeEngine.getColor(
                getTheme()?.header?.text?.secondaryColor?.code
            ), PorterDuff.Mode.SRC_IN
        );

        playPauseToggle?.setColorFilter(
            ThemeEngine.getColor(
                getTheme()?.body?.accent?.primaryColor?.code
            )
        );
        val castButtonDrawablePlay = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_controller_play
        )
        val castButtonDrawablePause = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_controller_pause
        )
        // Starts on the pause icon, until the controller binding below switches it to match the
        // player state.
        playPauseToggle?.setImageDrawable(castButtonDrawablePause);
        if (castButtonDrawablePlay != null && castButtonDrawablePause != null) {
            playPauseToggle?.let {
                // Play, pause and stop map to the play and pause drawables, with pause reused for
                // stop. No loading view is given, and false leaves the toggle visible while
                // loading.
                mediaController?.bindImageViewToPlayPauseToggle(
                    it, castButtonDrawablePlay, castButtonDrawablePause,
                    castButtonDrawablePause, null, false
                )
            }
        }
        progressBar = containerCurrent?.findViewById(R.id.progressCast);

        if (progressBar != null) {
            // UIMediaController updates the bar from the remote client's position and duration.
            mediaController?.bindProgressBar((progressBar)!!);

            if(CastFlags.isLive){
                // For live streams the maximum is the width of the seekable window (end minus
                // start), or 3600000 when there is no client.
                progressBar!!.setMax((if(getRemoteClient() != null) (getRemoteClient()!!.approximateLiveSeekableRangeEnd - getRemoteClient()!!.approximateLiveSeekableRangeStart).toInt() else 3600000 ));
                progressBar!!.setSecondaryProgress(System.currentTimeMillis().toInt());
            }
        }
    }


    /**
     * Reports position every PROGRESS_INTERVAL_MS through onProgressUpdated. It is called on each
     * onMetadataUpdated that is not a fresh start.
     */
    private fun addProgressListener() {
        if (getRemoteClient() != null) {
            getRemoteClient()?.addProgressListener(this, PROGRESS_INTERVAL_MS);
        }
    }

    /**
     * Caches the first theme it resolves, so the fallback popup theme is looked up at most once.
     */
    private fun getTheme(): Theme? {
        controllerTheme?.let {
            return it;
        }

        controllerTheme = ThemeEngine.getInstance().getStaticPageTheme("default_popup")
        return controllerTheme;
    }

    /**
     * Returns null when there is no Cast context, no current session, or the session is not
     * connected. Callers treat null as "nothing to show".
     */
    private fun getRemoteClient(): RemoteMediaClient? {
        val castContext = CastUtils.getCastContext(CreateApp.instance.applicationContext);
        if (castContext != null) {
            val sessionManager: SessionManager = castContext.sessionManager
            val session: CastSession? = sessionManager.currentCastSession

            if (session == null || !session.isConnected) return null
            return session.remoteMediaClient
        }
        return null
    }


    /**
     * Recomputes the live window size and then places the secondary progress. pos is the current
     * wall-clock time minus the reported position and the live buffer in milliseconds. When pos is
     * over 120000 and a buffer is set, secondary progress is max minus pos. For example, with a
     * max of 3,600,000 and a pos of 200,000, it is 3,400,000.
     */
    override fun onProgressUpdated(progress: Long, totalDuration: Long) {
        if (CastFlags.isLive) {
            progressBar?.setMax((if(getRemoteClient() != null) (getRemoteClient()!!.approximateLiveSeekableRangeEnd - getRemoteClient()!!.approximateLiveSeekableRangeStart).toInt() else 3600000 ));
        }
        val pos = (System.currentTimeMillis() - (progress + (CreateApp.liveTimeBuffer*1000))).toDouble();
        if ((pos.toDouble() > 120000) && (CreateApp.liveTimeBuffer != 0.0)) {
            if (progressBar != null) {
                progressBar?.setSecondaryProgress((progressBar!!.max - pos).toInt())
            }
        } else {
            progressBar?.setSecondaryProgress(System.currentTimeMillis().toInt());
        }

        if (getRemoteClient() == null) {
            return
        }
        // While the receiver is loading the next queue item, a do-nothing runnable is posted one
        // interval later.
        if ( (getRemoteClient() != null) && (getRemoteClient()!!.isLoadingNextItem)) {
            delayHandler?.postDelayed(noopRunnable, PROGRESS_INTERVAL_MS)
        }
        refreshProgress()
    }

    private fun noop() {}

    private val noopRunnable = Runnable { noop() }

    private fun refreshProgress() {}

    /**
     * Inner class, so its callbacks read and update the fragment's views and helpers directly.
     */
    inner class MediaClientListener : RemoteMediaClient.Listener {
        init {
            // Runs when the listener is constructed during fragment field initialisation. This
            // happens before any views have been looked up.
            loadingOverlay?.visibility = View.VISIBLE;
            Log.e("minicontroller", "RemoteMediaClientListener")
        }

        @SuppressLint("SetTextI18n")
        override fun onMetadataUpdated() {
            Log.e("minicontroller", "onMetadataUpdated")
            val client = getRemoteClient()
            Log.e(
                "minicontroller",
                "onMetadataUpdated1" + (client?.isPlaying()).toString()
            );
            Log.e("minicontroller", "onMetadataUpdated2" + CreateApp.dataLoaded);
            // A fresh start means metadata has arrived but the player is neither playing nor
            // paused. In that case it shows the starting labels and rebuilds the toggle binding.
            // Otherwise it attaches the progress listener and rebinds metadata.
            if (CreateApp.dataLoaded && client != null && !client.isPlaying && !client.isPaused){
                castingToText?.let {
                    val label: String = Translations.translate("label_chromecast_start_cast")
                    val name: String? = mediaRouter?.selectedRoute?.name
                    it.text = "$label $name"
                }
                subtitleView?.let {
                    val label: String = Translations.translate(
                        "label_chromecast_casting_to"
                    )
                    val name: String? = mediaRouter?.selectedRoute?.name
                    it.text = "$label $name"
                }
                bindMetadata()
                setupPlayPauseButton()
            }else{
                addProgressListener();
                bindMetadata()
            }
        }

        override fun onQueueStatusUpdated() {
            Log.e("minicontroller", "onQueueStatusUpdated")
        }

        override fun onPreloadStatusUpdated() {
            loadingOverlay?.visibility = View.GONE;
            Log.e("minicontroller", "onPreloadStatusUpdated")
            // Re-runs the full view setup, including the tick countdown, when the receiver reports
            // preload status.
            init()
        }

        @SuppressLint("SetTextI18n")
        override fun onSendingRemoteMediaRequest() {
            Log.e("minicontroller", "onSendingRemoteMediaRequest")
            loadingOverlay?.visibility = View.VISIBLE;
            val client = getRemoteClient()
            // The overlay stays up only on a fresh start, where data has loaded and there is no
            // client or the client is neither playing nor paused. Any other request hides it
            // again.
            if (CreateApp.dataLoaded && (client == null || !client.isPlaying) && (client == null || !client.isPaused)){
                loadingOverlay?.visibility = View.VISIBLE
                castingToText?.let {
                    val label: String = Translations.translate("label_chromecast_start_cast")
                    val name: String? = mediaRouter?.selectedRoute?.name
                    it.text = "$label $name"
                }
                subtitleView?.let {
                    val label: String = Translations.translate("label_chromecast_casting_to")
                    val name: String? = mediaRouter?.selectedRoute?.name
                    it.text = "$label $name"
                }
            }else{
                loadingOverlay?.visibility = View.GONE;
            }
        }

        override fun onAdBreakStatusUpdated() {
        }

        /**
         * Hides the loading overlay once playback starts. It sets the global miniControllerVisible
         * flag to true for playing, paused, buffering or loading, and to false for any other state
         * or a missing status. With no client the flag is left unchanged.
         */
        override fun onStatusUpdated() {
            if (getRemoteClient() == null) {
                return
            }
            val mediaStatus = getRemoteClient()?.mediaStatus
            if (mediaStatus != null && mediaStatus.playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                if (loadingOverlay != null && loadingOverlay!!.visibility == View.VISIBLE) {
                    loadingOverlay!!.visibility = View.GONE
                }
            }
            if (mediaStatus != null && ((mediaStatus.playerState == MediaStatus.PLAYER_STATE_PLAYING) || (mediaStatus.playerState == MediaStatus.PLAYER_STATE_PAUSED) || (mediaStatus.playerState == MediaStatus.PLAYER_STATE_BUFFERING) || (mediaStatus.playerState == MediaStatus.PLAYER_STATE_LOADING))) {
                CreateApp.miniControllerVisible = true
            } else {
                CreateApp.miniControllerVisible = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("minicontroller_showing", "false")
        // Stops the tick loop and detaches the progress listener when the view goes away. The next
        // onCreateView rebuilds both.
        tickHandler?.removeCallbacks(tickRunnable);
        tickHandler = null;
        getRemoteClient()?.removeProgressListener(this)
    }

    override fun onDestroy() {
        Log.e("minicontroller_showing", "false")
        // Releases the controller's view bindings. The listener reference is dropped with it,
        // because it was registered on this controller.
        mediaController?.dispose()
        mediaController = null
        mediaListener = null
        super.onDestroy()

    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Looked up again because the view may have been recreated since the last bind. The label
        // is refreshed in case the selected route changed while paused.
        subtitleView = rootView?.findViewById(R.id.subtitle_view)
        subtitleView?.let {
            val label: String = Translations.translate("label_chromecast_casting_to")
            val name: String? = mediaRouter?.selectedRoute?.name
            it.text = "$label $name"
        }
    }

    override fun getMediaError(): MediaError? {
        return null
    }

    override fun getCustomData(): JSONObject? {
        return null
    }

    override fun getUIMediaController(): UIMediaController? {
        return mediaController
    }

    override fun getStatus(): Status {
        var status: Status? = null
        return status!!
    }

    /**
     * The Cast UI asks this container for one slot. Slot 0 is the play/pause toggle, and any other
     * index reports an empty slot.
     */
    override fun getButtonSlotCount(): Int {
        return 1 // Only play/pause button
    }

    override fun getButtonTypeAt(index: Int): Int {
        return when (index) {
            0 -> R.id.cast_button_type_play_pause_toggle
            else -> R.id.cast_button_type_empty
        }
    }

    /**
     * Returns the same toggle whatever the index, matching the single slot reported above.
     */
    override fun getButtonImageViewAt(index: Int): ImageView {
        return playPauseToggle as ImageView
    }

    private fun expandController() {
        if (loadingOverlay?.getVisibility() == View.VISIBLE) {
            // Ignore taps while the loading overlay is shown
            return
        }

        // When allowed, it binds the container so the controller opens the expanded view and then
        // fires that click right away. The binding replaces the container's click listener until
        // bindMetadata sets it back. When not allowed, it shows the restricted-content error.
        if (CreateApp.isSplashEnabled) {
            containerCurrent?.let {
                mediaController?.bindViewToLaunchExpandedController(it)
            }
            containerCurrent?.performClick()
        } else showRestrictedError()
    }

    /**
     * Only sends when a connected session exists. It posts a JSON message of type liveTimeBuffer
     * on the custom namespace, and bindMetadata triggers it for live streams.
     */
    private fun sendLiveTimeBuffer() {
        val castContext = CastUtils.getCastContext(CreateApp.instance.applicationContext)
        if (castContext != null) {
            val sessionManager: SessionManager = castContext.sessionManager
            val session: CastSession? = sessionManager.currentCastSession
            if (session == null || !session.isConnected) return
            val mSession: CastSession = session
            val namespace = "urn:x-cast:custom-message-channel"
            val message = "{\"type\":\"liveTimeBuffer\"}"
            mSession.sendMessage(namespace, message)
        }
    }

    /**
     * Considers only images that are not taller than wide. It scores each by the larger of its
     * width distance from 160 and its height distance from 90, and keeps the lowest score among
     * roughly 16:9 images. For example, 320x180 scores 160 and 160x90 scores 0, while a 100x100
     * square is skipped by the ratio check. If nothing qualifies, it returns the first list entry.
     */
    private fun pickBestImage(images: List<WebImage?>?): WebImage? {
        var bestImage: WebImage? = null
        var bestDiff = 9999999f

        images?.forEach { image ->
            if (image == null) return@forEach
            if (image.height == image.width || image.height <= image.width) {
                // Unreachable after the outer check, which already excludes taller-than-wide
                // images.
                if (image.height > image.width) return@forEach
                val score = maxOf(
                    Math.abs(160f - image.width),
                    Math.abs(90f - image.height)
                )

                if (score < bestDiff && isWideRatio(image.width, image.height)) {
                    bestDiff = score
                    bestImage = image
                }
            }
        }

        return bestImage ?: images?.firstOrNull()
    }

    /**
     * Accepts width/height ratios from 1.67 to 1.87. For example, 16:9 gives about 1.78 and
     * passes, while 4:3 gives 1.33 and fails. A zero height gives an infinite or NaN ratio, which
     * fails both bounds.
     */
    private fun isWideRatio(width: Int, height: Int): Boolean {
        val ratio = width.toFloat() / height.toFloat()
        val targetRatio = 1.77f

        return ratio >= targetRatio - 0.1 && ratio <= targetRatio + 0.1
    }

    private fun setControllerTheme(theme: Theme) {
        controllerTheme = theme;
    }

    companion object {
        /**
         * Interval, in milliseconds, for both the progress listener and the next-item delay in
         * onProgressUpdated.
         */
        private const val PROGRESS_INTERVAL_MS: Long = 1000
        const val STATE_PLAYING = 2
        const val STATE_PAUSED = 3
        const val STATE_BUFFERING = 4
        const val STATE_IDLE = 5
    }
}
