/*
 * Wraps one ExoPlayer for reel playback. initialize builds it with a cached HTTP data source,
 * adaptive track selection and load control from PlayerBufferConfig, and registers this object as
 * its listener. loadReel either prepares a reel whose stream src is already set or first fetches
 * the src through the SMIL API. prepareReel sets the media in repeat-one mode and builds analytics
 * data, which resume later hands to a Mux monitor. A main-looper Handler refreshes the time bar
 * every second, started and stopped with play, pause, scrubbing and listener attach or detach;
 * initialize must run first, since most calls do nothing while player is null.
 */
package com.syrabex.reels.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TimeBar
import callback.ItemViewCallback
import com.syrabex.reels.network.ApiResult
import com.syrabex.reels.network.ReelVideoApi
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.core.model.CustomerViewData
import com.mux.stats.sdk.muxstats.MuxStatsSdkMedia3
import com.mux.stats.sdk.muxstats.monitorWithMuxData
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.analytics.ReelData

@SuppressLint("UnsafeOptInUsageError")
class ReelPlayer(context: Context) : Player.Listener {

    private var context: Context? = context

    /**
     * Created only in initialize and nulled only by release(true); every other use goes through ?.
     * so calls before initialize or after a destroy do nothing.
     */
    private var player: ExoPlayer? = null
    private var muxMonitor: MuxStatsSdkMedia3<ExoPlayer>? = null
    private var mediaSourceFactory: DefaultMediaSourceFactory? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var playerView: PlayerView? = null
    private var timeBar: DefaultTimeBar? = null
    private var callback: ItemViewCallback? = null
    /**
     * Reel index from loadReel or prepareReel; it is only passed back in callback events and logs,
     * never used for seeking.
     */
    private var position = 0

    /**
     * Set by every stopPlayback call and cleared when STATE_ENDED is handled, so an end that
     * follows an explicit stop does not trigger another stop.
     */
    private var userStopped: Boolean = false
    /**
     * Set true by every stopProgressUpdates call, including the one inside startProgressUpdates,
     * and cleared only in onScrubStop after it restarts the ticks.
     */
    private var progressPaused = false

    private var currentReel: ReelData? = null
    private var muxData: CustomerData? = null
    /**
     * Pending SMIL lookup; loadReel cancels it first so an earlier reel's lookup is cancelled
     * before a new reel loads.
     */
    private var smilJob: Job? = null

    /**
     * Main looper, so the ticks read the player and write the time bar on the thread that uses
     * them.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read by prepareReel to put each prepared reel in REPEAT_MODE_ONE; no method in this class
     * changes it.
     */
    private var repeatEnabled = true

    /**
     * Self-rescheduling tick: each run refreshes the bar and startProgressUpdates posts it again
     * 1000 ms later, looping until stopProgressUpdates removes it.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            updateTimeBar()
            startProgressUpdates()
        }
    }

    fun setCallback(callback: ItemViewCallback) {
        this.callback = callback
    }

    /**
     * Binds the view to the current player, so call it after initialize or the view gets a null
     * player.
     */
    fun setPlayerView(playerView: PlayerView?) {
        this.playerView = playerView
        this.playerView?.player = player
        this.playerView?.setShutterBackgroundColor(Color.BLACK)
    }

    /**
     * Only stores the bar and hides its scrubber; attachTimeBarListener must follow for scrubbing
     * and ticks to reach it.
     */
    fun setTimeBar(timeBar: DefaultTimeBar) {
        this.timeBar = timeBar
        this.timeBar?.hideScrubber(true)
    }

    /**
     * Pauses during a drag and moves only the bar on each move; on release it resumes, restarts
     * ticks if they were stopped, then seeks the player to the released position.
     */
    val scrubListener: TimeBar.OnScrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            player?.pause()
            Log.e("onScrubCall", "start : called")
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            Log.e("onScrubCall", "move : called")
            timeBar.setPosition(position)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            player?.play()
            if (progressPaused) {
                startProgressUpdates()
                progressPaused = false
            }
            timeBar.setPosition(position)
            player?.seekTo(position)
            Log.e("onScrubCall", "stop : called")
        }
    }

    /**
     * With false only the ticks stop and the media stays loaded, as on STATE_ENDED; with true the
     * items are cleared and the player stopped, so isPlayerReady turns false and prepareReel is
     * needed again.
     */
    fun stopPlayback(clearMediaItem: Boolean = true) {
        userStopped = true
        stopProgressUpdates()
        if (clearMediaItem) {
            player?.clearMediaItems()
            player?.stop()
        }
    }

    /**
     * Data path is HTTP with cross-protocol redirects, wrapped by DefaultDataSource, wrapped by a
     * cache source that uses ReelMediaCache's cache when one is returned. Any exception is caught
     * and logged, and this is returned for chaining either way.
     */
    fun initialize(): ReelPlayer {
        try {
            context?.let { ctx ->

                val bandwidthMeter = DefaultBandwidthMeter.Builder(ctx).build()

                // Install a cookie manager that accepts all cookies
                val cookieManager = CookieManager().apply {
                    setCookiePolicy(CookiePolicy.ACCEPT_ALL)
                }
                // CookieHandler's default is process-wide, so this accept-all policy applies to
                // every HttpURLConnection in the app, which DefaultHttpDataSource uses.
                if (CookieHandler.getDefault() != cookieManager) {
                    CookieHandler.setDefault(cookieManager)
                }

                // HTTP DataSource with redirect allowed
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                    .setAllowCrossProtocolRedirects(true)

                // Upstream DataSource wrapping the HTTP factory
                val upstreamFactory = DefaultDataSource.Factory(ctx, httpDataSourceFactory)

                // Media cache, applied only when available
                val cache: SimpleCache? = ReelMediaCache.getCache(ctx)

                // FLAG_IGNORE_CACHE_ON_ERROR sends the rest of a request to upstream after a cache
                // read error instead of failing playback.
                val cacheDataSourceFactory = CacheDataSource.Factory()
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                    .apply { 
                        if (cache != null) this.setCache(cache)
                    }

                // The adaptive factory lets the selector switch video quality using bandwidth from
                // the meter passed to the builder.
                val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                trackSelector = DefaultTrackSelector(ctx, adaptiveTrackSelectionFactory)

                // ExoPlayer's MediaSourceFactory using this cache-enabled DataSource
                mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)

                val renderersFactory = DefaultRenderersFactory(ctx)
                    .setEnableDecoderFallback(true)

                // Keeps repeated calls from building a second player, but a later call still
                // replaces trackSelector and mediaSourceFactory, and prepareReel builds sources
                // from that newest factory.
                if (player == null) {
                    player = ExoPlayer.Builder(ctx)
                        .setRenderersFactory(renderersFactory)
                        .setTrackSelector(trackSelector ?: DefaultTrackSelector(ctx))
                        .setLoadControl(createLoadControl())
                        .setBandwidthMeter(bandwidthMeter)
                        .setMediaSourceFactory(mediaSourceFactory ?: DefaultMediaSourceFactory(ctx))
                        .build()
                }

                player?.addListener(this)
            }
        } catch (e: Exception) {
            Log.e("ReelPlayerLogs", e.printStackTrace().toString())
        }
        return this
    }

    fun isPlayerReady(): Boolean {
        Log.e(
            "ReelPlayerLogs",
            "isPlayerReady: ${player?.currentMediaItem != null}"
        )
        // Ready here means a media item is set, not that playback state is READY; false before
        // initialize and after stopPlayback clears items.
        return player?.currentMediaItem != null
    }

    fun getPlayWhenReady(): Boolean? {
        return player?.playWhenReady
    }

    /**
     * Only BUFFERING and ENDED are handled. A natural end calls stopPlayback(false), which stops
     * ticks but keeps the media; either way userStopped ends false, so the next end counts as
     * natural.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            ExoPlayer.STATE_BUFFERING -> currentReel?.let { callback?.onItemPlaybackBuffering(it, position) }
            ExoPlayer.STATE_ENDED -> {
                if (!userStopped) stopPlayback(false)
                userStopped = false
            }
        }
    }

    /**
     * Any playback error clears the media and stops the player, so the reel must be prepared again
     * to recover.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        error.printStackTrace()
        Log.d("ReelPlayerLogs", "PlayerError: ${error.printStackTrace()}")
        stopPlayback()
    }

    /**
     * A non-empty src plays at once; otherwise a non-empty smilUrl starts an async lookup. If both
     * are empty nothing is loaded and the previous media stays.
     */
    fun loadReel(reelData: ReelData, position: Int, stream: ReelData.ReelStream) {
        smilJob?.cancel()
        this.position = position
        if (reelData.stream.src.isNotEmpty()) {
            prepareReel(reelData, position)
        } else if (reelData.smilData.smilUrl.isNotEmpty()) {
            callSmilApi(reelData)
        }
    }

    /**
     * Runs asynchronously (getStream fetches on the IO dispatcher) and writes drm, src and pid
     * into reelData.stream in place, then prepares the player on the main thread that owns it. A
     * failure is only logged.
     */
    private fun callSmilApi(reelData: ReelData) {
        val scope = CoroutineScope(Dispatchers.Main)
        // Kept in smilJob so the next loadReel can cancel it.
        smilJob = scope.launch {
            // Returns quietly when no API instance exists, leaving the reel unprepared.
            val api = ReelVideoApi.getInstance() ?: return@launch
            val result = api.getStream(reelData.smilData)
            when (result) {
                is ApiResult.Failure -> Log.e("ReelPlayerLogs", result.error.errorName)
                is ApiResult.Success -> {
                    val smilResponse = result.response
                    val stream = reelData.stream
                    // Pid, token and src are written into the ReelData passed in, so every holder
                    // of that object sees the updated stream.
                    stream.drm = ReelData.ReelStream.DRM(
                        releasePid = "${smilResponse.getPid()}",
                        token = "${smilResponse.getToken()}"
                    )
                    val src = smilResponse.body?.seq?.par?.switch?.videoList?.firstOrNull()?.src
                    stream.src = "$src"
                    prepareReel(reelData, position)
                    stream.pid = "${smilResponse.getPid()}"
                    prepareReel(reelData, position)
                }
            }
        }
    }

    /**
     * Reads PlayerBufferConfig at call time, so changes only affect players built afterwards. With
     * the defaults min and max are both 50000 ms, playback starts after 2000 ms are buffered, and
     * back buffer 0 keeps nothing behind the playhead. setBufferDurationsMs throws if min is below
     * either start threshold or max is below min, which initialize catches and logs.
     */
    fun createLoadControl(): DefaultLoadControl {
        return DefaultLoadControl.Builder()

            .setAllocator(
                DefaultAllocator(
                    PlayerBufferConfig.trimOnReset,
                    PlayerBufferConfig.allocationSize
                )
            )

            .setBufferDurationsMs(
                PlayerBufferConfig.minBufferMs,
                PlayerBufferConfig.maxBufferMs,
                PlayerBufferConfig.bufferForPlaybackMs,
                PlayerBufferConfig.bufferAfterRebuffer
            )

            .setTargetBufferBytes(PlayerBufferConfig.targetBufferBytes)

            .setBackBuffer(
                PlayerBufferConfig.backBufferMs,
                PlayerBufferConfig.retainBackBuffer
            )

            .setPrioritizeTimeOverSizeThresholds(
                PlayerBufferConfig.prioritizeTimeOverSize
            )

            .build()
    }

    /**
     * Removes any pending tick before posting, so repeated starts never stack two loops; the first
     * refresh is immediate.
     */
    private fun startProgressUpdates() {
        stopProgressUpdates()
        updateTimeBar()
        handler.postDelayed(progressUpdater, 1000)
    }

    /**
     * Does one last refresh so the bar shows the position where ticks stopped.
     */
    private fun stopProgressUpdates() {
        updateTimeBar()
        handler.removeCallbacks(progressUpdater)
        progressPaused = true
    }

    fun attachTimeBarListener() {
        timeBar?.addListener(scrubListener)
        startProgressUpdates()
    }

    fun detachTimeBarListener() {
        timeBar?.removeListener(scrubListener)
        stopProgressUpdates()
    }

    /**
     * Only acts when playWhenReady is set, so a second call or a call before initialize does
     * nothing.
     */
    fun pause() {
        if (player?.playWhenReady == true) {
            player?.pause()
        }
    }

    /**
     * Creates the Mux monitor lazily here, so analytics start on the first resume rather than in
     * prepareReel.
     */
    fun resume() {
        val state = player?.playWhenReady
        Log.d("ReelPlayerLogs", "PlayWhenReady $state, Pos: $position")
        prepareMuxMonitor()
        if (player?.playWhenReady == false) {
            player?.play()
        }
        startProgressUpdates()
    }

    /**
     * The callback reports the value read back after the flip, so a play request reports
     * onReelPlay even while still buffering.
     */
    fun togglePlayPause() {
        player?.let { p ->
            p.playWhenReady = !p.playWhenReady
            val playValue = getPlayWhenReady()
            if (playValue == true) {
                currentReel?.let { callback?.onReelPlay(it, position) }
            } else {
                currentReel?.let { callback?.onReelPause(it, position) }
            }
        }
    }

    /**
     * Sets currentReel and muxData before the source, so callbacks and the next resume refer to
     * this reel. prepare does not set playWhenReady; playback starts only if it is already true.
     */
    fun prepareReel(reelData: ReelData, position: Int) {
        this.currentReel = reelData
        setupMuxData(reelData)
        this.position = position
        val mediaItem = MediaItem.fromUri(reelData.stream.src)
        // With no mediaSourceFactory (initialize not run or failed) no source is set, and prepare
        // runs on whatever was loaded before.
        val mediaSource = mediaSourceFactory?.createMediaSource(mediaItem)
        mediaSource?.let {
            player?.setMediaSource(it)
            if (repeatEnabled) player?.repeatMode = Player.REPEAT_MODE_ONE
        }
        player?.prepare()
    }

    /**
     * With false the player stays alive, detached from its view, for reuse; with true it is
     * released and initialize must build a new one.
     */
    fun release(destroy: Boolean) {
        Log.e("PlayerReleased", "Releasing")
        stopPlayback()
        playerView?.player = null
        if (destroy) {
            player?.release()
            player = null
            playerView = null
        }
    }

    fun pauseProgressPlayback() {
        pause()
        stopProgressUpdates()
    }

    fun seekToStart() {
        player?.seekToDefaultPosition()
    }

    companion object {
        /**
         * Returns an uninitialized player; initialize must still be called.
         */
        fun create(context: Context): ReelPlayer {
            return ReelPlayer(context)
        }
    }

    /**
     * Leaves the previous muxData untouched when the reel has no analytics data or no environment
     * key. Each call gets a new random view session id and player init time.
     */
    private fun setupMuxData(reelData: ReelData) {
        if (reelData.muxAnalyticsData != null) {
            val muxAnalyticsData = reelData.muxAnalyticsData
            if (muxAnalyticsData != null) {
                val envKey = muxAnalyticsData.environmentKey
                if (envKey != null) {
                    val customData = CustomData()
                    customData.setCustomData1("Android")
                    customData.setCustomData2(muxAnalyticsData.customData2)
                    // Custom keys carry the device manufacturer plus model and the device
                    // category.
                    customData.put("udvnm", Build.MANUFACTURER + " " + Build.MODEL)
                    customData.put("udvcg", muxAnalyticsData.deviceCategory)

                    val playerData = CustomerPlayerData()
                    playerData.setEnvironmentKey(envKey)
                    playerData.setViewerUserId(muxAnalyticsData.accountId)
                    playerData.setPageType(muxAnalyticsData.pageType)
                    playerData.setSubPropertyId(muxAnalyticsData.subPropertyId)
                    playerData.setPlayerName("Exo player")
                    playerData.setPlayerVersion(muxAnalyticsData.playerVersion)

                    val cal = Calendar.getInstance()
                    playerData.setPlayerInitTime(cal.timeInMillis)
                    playerData.setExperimentName(muxAnalyticsData.experimentName)

                    val videoData = CustomerVideoData()
                    videoData.setVideoId(muxAnalyticsData.videoId)
                    videoData.setVideoTitle(muxAnalyticsData.videoTitle)
                    videoData.setVideoDuration(muxAnalyticsData.videoDuration)
                    videoData.setVideoEncodingVariant(muxAnalyticsData.videoEncodingVariant)
                    videoData.setVideoSourceUrl(muxAnalyticsData.videoSourceUrl)
                    videoData.setVideoSeries(muxAnalyticsData.videoSeries)
                    videoData.setVideoVariantId(reelData.stream.id)
                    videoData.setVideoContentType(muxAnalyticsData.videoContentType)
                    videoData.setVideoStreamType(muxAnalyticsData.videoStreamType)

                    val viewData = CustomerViewData()
                    viewData.setViewSessionId(UUID.randomUUID().toString())

                    val customerData = CustomerData(playerData, videoData, viewData)
                    customerData.setCustomData(customData)

                    muxData = customerData
                }
            }
        }
    }

    /**
     * Runs only while no monitor exists and a key is available; the environment key from the
     * current reel wins over the one stored in muxData.
     */
    private fun prepareMuxMonitor() {
        if ((currentReel?.muxAnalyticsData?.environmentKey != null || muxData != null) && muxMonitor == null) {
            context?.let { ctx ->
                muxMonitor = player?.let {
                    it.monitorWithMuxData(
                        ctx,
                        currentReel?.muxAnalyticsData?.environmentKey
                            ?: muxData!!.customerPlayerData.environmentKey,
                        muxData!!,
                        playerView
                    )
                }
            }

            muxMonitor?.let {
                // Automatic error tracking is off, so the monitor does not send player errors by
                // itself.
                it.setAutomaticErrorTracking(false)
                it.setPlayerView(playerView)
                val metrics = context?.resources?.displayMetrics
                // Falls back to 0 x 0 when the context or its metrics are missing.
                it.setScreenSize(metrics?.widthPixels ?: 0, metrics?.heightPixels ?: 0)
            }
        }
    }

    /**
     * duration is C.TIME_UNSET until the media length is known, and the bar receives it as is.
     */
    private fun updateTimeBar() {
        player?.let {
            timeBar?.setDuration(it.duration)
            timeBar?.setPosition(it.currentPosition)
            timeBar?.setBufferedPosition(it.bufferedPosition)
        }
    }
}
