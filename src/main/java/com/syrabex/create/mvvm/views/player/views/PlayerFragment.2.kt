package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.FrameLayout
import androidx.annotation.Dimension
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.helpers.LanguageHelper
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.helpers.TypefaceCache
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.callbacks.NextEpisodeCallback
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlaybackHelper
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.Logger
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.downloadmanager.constants.Download
import com.syrabex.downloadmanager.database.DownloadItem
import app.media.AppInfo
import app.media.MediaContent
import i0.StreamResponse
import okhttp3.Response

/**
 * A FrameLayout built in code with a context and a next-episode listener. It has no XML inflation
 * constructor, hence the ViewConstructor suppression.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
@StabilityInferred(parameters = 0)
class PlayerFragment(context: Context, private val onNextEpisodeListener: OnNextEpisodeListener) : FrameLayout(context),
    Exoplayer.Listener, BingeView.TimeCallback, PlayerErrorCallBack,
    ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback, PlayerInterface, PlayerSeekBarListener, LiveDataListener {
    private var playerControlConfig: PlayerControlConfig? = null
    private var mExoplayer: Exoplayer? = null
    private var mMediaObj: MediaContent? = null
    private var playbackHelper: PlaybackHelper? = null
    private var duration: Long =  0
    private var concurrencyUtil: ConcurrencyUtil? = null
    private var concurrencyObj: AppInfo? = null
    private var isAdPlaying: Boolean = false

    private fun buildSubTitle(): String {
        val finalTitle = StringBuilder()

        // A trailer with a real season (not "-", ignoring case) shows its display subtitle plus
        // season. Everything else is built from series, season and episode.
        if (mMediaObj?.isTrailer == true && mMediaObj?.seasonNumber != null && !mMediaObj?.seasonNumber.equals(
                "-",
                true
            )) {
            appendIfValid(finalTitle, mMediaObj?.displaySubtitle)
            appendSeason(finalTitle)
        } else {
            appendIfValid(finalTitle, mMediaObj?.seriesTitle)
            appendSeason(finalTitle)
            appendEpisode(finalTitle)
            // Fall back to the display subtitle when nothing else was appended
            if (finalTitle.isEmpty()) {
                appendIfValid(finalTitle, mMediaObj?.displaySubtitle)
            }
        }

        return finalTitle.toString()
    }

    private fun appendSeason(sb: StringBuilder) {
        val seasonNumber = mMediaObj?.seasonNumber
        // Blank values and the literal text "null" are not shown as a season.
        if (!seasonNumber.isNullOrBlank() && !"null".equals(mMediaObj?.seasonNumber, ignoreCase = true)) {
            val seasonLabel = Translations.getLabel("label_player_season_no")
            appendIfValid(sb, "$seasonLabel ${mMediaObj?.seasonNumber}")
        } }

    /**
     * Walks the whole cause chain. For example, "A" caused by "B" with extra "X" gives "A - B -
     * X".
     */
    private fun buildErrorMessage(exception: ExoPlaybackException, additionalMessage: String): String {
        var message = exception.message ?: ""
        var cause = exception.cause
        while (cause != null) {
            message = message + " - " + cause.message
            cause = cause.cause
        }
        return "$message - $additionalMessage"
    }

    private fun configureSubtitles() {
        binding.subtitleView.apply {
            // The subtitle style is applied again each time the tracks change.
            mExoplayer?.getPlayer()?.addListener(object : Player.Listener {
                override fun onTracksChanged(tracks: Tracks) {
                    configureSubtitleView(this@apply)
                }
            })
        }
    }

    private fun configureSubtitleView(mExoPlayerView: SubtitleView) {
        // Needs playerControlConfig to be set before tracks change.
        val color = ThemeEngine.getColor(
            playerControlConfig!!.getTheme().getBody().getText().getPrimaryColor().getCode()
        )
        val backgroundColor = ThemeEngine.getColor("#80000000")
        val textStyle = CaptionStyleCompat(
            color,
            backgroundColor,
            Color.TRANSPARENT,
            CaptionStyleCompat.EDGE_TYPE_OUTLINE,
            Color.TRANSPARENT,
            TypefaceCache.getTypeface(context!!, 7)
        )
        // Embedded sizes are ignored so the fixed size below always applies: 26 sp on tablets, 22
        // sp otherwise.
        mExoPlayerView.setApplyEmbeddedFontSizes(false)
        // The bottom gap is 2% of the view height.
        mExoPlayerView.setBottomPaddingFraction(0.02f)
        mExoPlayerView.setFixedTextSize(
            Dimension.SP,
            (if (CreateApp.getInstance().isTablet) 26 else 22).toFloat()
        )
        mExoPlayerView.setStyle(textStyle)
    }

    /**
     * Progress as a fraction of duration, rounded to one decimal and capped at 1. For example,
     * 4500 of 10000 gives 0.45, which rounds to 0.5. Zero duration, missing media or any exception
     * gives 0.
     */
    private fun getPlayedDuration(): Float {
        return try {
            if (duration != 0L && mMediaObj != null) {
                var roundOff: Float
                if (mMediaObj!!.progress == 0L) {
                    roundOff = 0F
                } else {
                    val i = (mMediaObj!!.progress.toDouble() / duration)
                    roundOff = Math.round(i * 10).toFloat() / 10
                }

                if (roundOff > 1f) {
                    roundOff = 1f
                }
                roundOff
            } else {
                0F
            }
        } catch (e: Exception) {
            0F
        }
    }

    internal fun callStream(withProgress: Boolean) {
        initialLoading()
        playbackHelper?.getStream(
            mMediaObj,
            playerSizeMode,
            mMediaObj?.mediaType != MediaItem.TYPE.CHANNEL && mMediaObj?.isTrailer != true,
            withProgress,
            object : StreamCallback {
                override fun onMediaNotAvailable(
                    url: String,
                    streamObj: StreamResponse,
                    response: Response,
                    errorMessage: String
                ) {
                    Logger.e("startPlayback: on Media Content NotYetAvailable error")
                    showFatalError(ErrorCodes.NO_STREAMING_URL.value, response, "on Media Content NotYetAvailable error"+errorMessage, "Player",streamObj, null
                    )
                }

                override fun onMediaGeoBlocked(
                    url: String,
                    streamObj: StreamResponse,
                    response: Response,
                    errorMessage: String
                ) {
                    Logger.e("startPlayback: Geolocation blocked")
                    showFatalError(ErrorCodes.PLAYBACK_GEORESTRICTED.value, response, "startPlayback: Geolocation blocked" + errorMessage, "Player" ,streamObj, null)
                }

                override fun onMediaAccessDenied(
                    url: String,
                    streamObj: StreamResponse,
                    response: Response,
                    errorMessage: String
                ) {
                    Logger.e("startPlayback: on Media Access Denied due to entitlement error")
                    showFatalError(ErrorCodes.PLAYBACK_ENTITLEMENT.value, response, "on Media Access Denied due to entitlement error"+errorMessage, "Player"
                    ,streamObj, null)

                }

                override fun onMediaVPNBlocked(
                    url: String,
                    streamObj: StreamResponse,
                    response: Response,
                    errorMessage: String
                ) {
                    Logger.e("startPlayback: VPN blocked")
                    showFatalError(ErrorCodes.PLAYER_VPN_BLOCKED.value, response, "startPlayback: VPN blocked"+errorMessage, "Player"
                    ,streamObj, null)

                }

                override fun onConcurrencyLimitViolated(
                    url: String,
                    streamObj: StreamResponse,
                    response: Response,
                    errorMessage: String
                ) {
                    showFatalError(ErrorCodes.PLAYBACK_CONCURRENCY.value, response, "on concurrency limit violated "+errorMessage, "Concurrency"
                    ,streamObj, null)

                }

                override fun onConcurrencyGEOBlocked(
                    url: String,
                    streamObj: StreamResponse,
                    response: Response,
                    errorMessage: String
                ) {
                    showFatalError(ErrorCodes.PLAYBACK_GEORESTRICTED.value, response, "on concurrency content blocked "+errorMessage, "Concurrency",streamObj,null)
                }

                override fun onStreamReady(
                    mediaObj: MediaContent,
                    concurrencyObj: AppInfo,
                    url: String,
                    response: String
                ) {
                    // Online playback (or no media yet) adopts the fetched media and starts the
                    // view. Offline media keeps playing locally and only starts concurrency
                    // tracking.
                    if (mMediaObj == null || mMediaObj?.isOfflineMedia == false) {
                        mMediaObj = mediaObj
                        startPlaybackView(withProgress, concurrencyObj)
                    } else {
                        concurrencyUtil = ConcurrencyUtil(concurrencyObj, this@PlayerFragment)
                        concurrencyUtil?.onPlayBackStarted()
                    }

                }

                override fun onStreamFetchFailed(
                    message: String,
                    url: String,
                    streamObj: StreamResponse,
                    response: Response,
                    errorMessage: String
                ) {
                    // Fetch failures are shown only for online media. Offline playback goes on
                    // without an error.
                    if (mMediaObj != null && mMediaObj?.isOfflineMedia == false){
                        showFatalError(ErrorCodes.PLAYBACK_GENERIC.value, response,"on stream Fetch Failed"+errorMessage,"Player"
                            ,streamObj, null)

                    }


                }
            })
    }

    /**
     * The progress analytics event is logged before any filter. Live, ad, trailer, logged-out and
     * catch-up playback then skip the progress sync.
     */
    private fun callUpdateProgress(mediaObj: MediaContent) {
        AnalyticHelper.logEvent(Attributes(), "_content.progress")
        if (mMediaObj?.isLiveType == true) {
            return
        }
        if (!isAdPlaying) {
            if (mMediaObj?.isTrailer == true) {
                return
            }
            if (CreateApp.isUserLoggedIn()) {
                if (mMediaObj?.mediaType == MediaItem.TYPE.CATCHUP) {
                    return
                }
                updateMediaProgress()
                val maxResumePercent = ContentfulUtil.getPlayerConfiguration().maxResumePercent
                if (!mediaObj.isTrailer) {
                    val currentMedia = mMediaObj
                    // Offline media only syncs progress while the network is available
                    if (currentMedia == null || !currentMedia.isOfflineMedia || NetworkMonitor.isConnected()) {
                        try {
                            val playbackPercentage = calculatePlaybackPercentage(mediaObj)
                            if (CreateApp.isUserLoggedIn()) {
                                // At or above the configured resume percent the item counts as
                                // finished; below it, it goes to continue watching. A null config
                                // value throws here, and the catch lets the save below still run.
                                if (playbackPercentage >= maxResumePercent!!) {
                                    handlePlaybackCompletion(mediaObj)
                                } else {
                                    updateContinueWatching(mediaObj)
                                }
                            }
                        } catch (e: Exception) {
                            Log.d("ddd", "dddd")
                        }
                        // Saving runs even when the percentage branch threw.
                        savePlaybackProgress(mediaObj)
                        updateOfflinePlaybackProgress(mediaObj)
                    }
                }
            }
        }
    }

    /**
     * Whole-number percentage with integer division. For example, 5399 of 6000 gives 89, not
     * 89.98. Non-positive progress or duration gives 0.
     */
    private fun calculatePlaybackPercentage(mediaObj: MediaContent): Long {
        return if (mediaObj.progress > 0 && mediaObj.duration > 0) {
            mediaObj.progress * 100 / mediaObj.duration
        } else 0
    }

    private fun checkIfSeekable(): Boolean {
        val player: Player? = this.player?.getPlayer()
        // Seeking needs a seekable item longer than one minute (60000 ms) whose shortName is
        // "full", ignoring case. A null shortName is never seekable.
        return player != null && player.isCurrentMediaItemSeekable() && player.getDuration() > 1 * 60 * 1000 && mMediaObj?.shortName.equals("full", ignoreCase = true)
    }

    private fun fetchSiblingEpisodes() {
        // Requires mMediaObj to be set.
        val seriesId = mMediaObj!!.seriesId
        val mediaId = mMediaObj!!.mediaId
        getNextPrevEpisodes(seriesId, mediaId, onNextEpisodeListener)
    }

    /**
     * The next episode is the first completed download in the same series (ID compared ignoring
     * case) whose episode number is one higher. When none is found, no siblings are reported.
     */
    private fun fetchSiblingEpisodesOffline(mMediaObj: MediaContent) {
        // Without an account ID no listener callback is made.
        if (MediaContentUtil.getAccountId() != null) {
            val allDownload: List<DownloadItem> = DownloadHelper.getDownloadManger()
                .getAllDownload(MediaContentUtil.getAccountId() ?: "", Download.STATE.COMPLETED)
            if (mMediaObj.mediaType == MediaItem.TYPE.MOVIE || mMediaObj.mediaType == MediaItem.TYPE.PREVIEW) {
                onNextEpisodeListener.onNextPrev(null, null)
            }
            try {
                // Non-numeric episode numbers throw and skip both callbacks.
                val episodeNumber = mMediaObj.episodeNumber.toInt()
                for (item in allDownload) {
                    val downloaded = MediaContent(item)
                    if (mMediaObj.seriesId != null && mMediaObj.seriesId.equals(downloaded.seriesId, ignoreCase = true)) {
                        if (1 + episodeNumber == downloaded.episodeNumber.toInt()) {
                            onNextEpisodeListener.onNextPrevOffline(null, downloaded)
                            return
                        }
                    }
                }
                onNextEpisodeListener.onNextPrev(null, null)
            } catch (e: Exception) {
                // Missing or non-numeric episode numbers leave the siblings unresolved
            }
        }
    }

    private fun getNextPrevEpisodes(seriesId: String, episodeId: String, callback: OnNextEpisodeListener) {
        // The token is refreshed before the request. Both success and failure report back, so a
        // failed lookup shows up as no siblings.
        TokenRefreshHelper().init(CreateApp.getInstance().applicationContext) { _ ->
            PlayerApi.getInstance(context)
                .getNextEpisode(seriesId, episodeId, LanguageHelper.getCurrentLanguageCode(), object : NextEpisodeCallback {
                    override fun onSuccess(prev: Asset?, next: Asset?) {
                        callback.onNextPrev(prev, next)
                    }

                    override fun onFailure() {
                        callback.onNextPrev(null, null)
                    }
                })
        }
    }

    /**
     * Only positions within 1..totalDuration count. For example, 30000 of 120000 gives 25.0. Zero,
     * negative or past-the-end positions report 0.0.
     */
    private fun calculateRelativePos(currentTime: Long, totalDuration: Long): Double =
        if (currentTime in 1..totalDuration) {
            (currentTime.toDouble() / totalDuration) * 100
        } else {
            0.0
        }

    /**
     * Relative position is skipped for channels, while absolute position runs for any media.
     */
    private fun callAnalytics(currentTime: Long, totalDuration: Long) {
        callRelativePosAnalytics(currentTime, totalDuration)
        calAbsolutePosAnalytics(currentTime, totalDuration)
    }

    private fun callRelativePosAnalytics(currentTime: Long, totalDuration: Long) {
        if (mMediaObj != null && mMediaObj?.mediaType != MediaItem.TYPE.CHANNEL) {
            isValidRelativePosition(calculateRelativePos(currentTime, totalDuration))
        }
    }

    private fun calAbsolutePosAnalytics(currentTime: Long, totalDuration: Long) {
        if (mMediaObj != null) {
            isTenSecondsElapsed(currentTime, totalDuration)
        }
    }

    private fun getPlayerSize(): String {
        // Any mode other than portrait is reported as "fullscreen".
        return if (playerSizeMode === PlayerSize.Mode.PORTRAIT) {
            "portrait"
        } else {
            "fullscreen"
        }
    }
     /**
      * Only online media with a concurrency object is tracked. Any earlier session is ended before
      * the new one starts, so only one stays open.
      */
     private fun handleConcurrency(concurrencyObj: AppInfo?) {
        if (concurrencyObj != null && mMediaObj != null && !mMediaObj!!.isOfflineMedia) {
            if (concurrencyUtil != null) {
                concurrencyUtil!!.onPlayBackEnded()
            }

        val concurrencyUtil = ConcurrencyUtil(
            concurrencyObj,
            this
        )
        concurrencyUtil.onPlayBackStarted()
            this.concurrencyUtil = concurrencyUtil
        }
    }

    /**
     * With no concurrency session the next video plays at once. Otherwise it plays only on unlock
     * success or no response. A geo block or limit violation leaves playback where it is.
     */
    private fun handleConcurrencyCheck() {
        val concurrencyUtil = this.concurrencyUtil
        if (concurrencyUtil != null) {
            concurrencyUtil.onNextButtonClickForPlayback(object : ConcurrencyUtil.ConcurrencyUtilCallback {
                override fun onConcurrencyGeoBlocked(errorMessage: String, response: Response) {
                }

                override fun onConcurrencyLimitViolated(errorMessage: String, response: Response) {
                }

                override fun onConcurrencyNoResponse(errorMessage: String) {
                    // The next video starts before the missing response is logged as a concurrency
                    // error.
                    playNextVideo()
                    val event = LogglyEvent()
                    event.setEventName("_content.playback")
                    event.setLevel(Loggly.Level.ERROR)
                    event.setMethodName("onConcurrencyNoResponse")
                    event.setMessage(errorMessage)
                    event.setErrorCode(ErrorCodes.PLAYBACK_CONCURRENCY)
                    Loggly.log(event)
                }

                override fun onConcurrencyUnlockSuccess() {
                    playNextVideo()
                }
            })
            return
        }
        playNextVideo()
    }

    /**
     * onNextPrev carries online results, or nulls when there are no siblings. onNextPrevOffline
     * carries a downloaded next episode.
     */
    interface OnNextEpisodeListener {
        fun onNextPrev(prev: Asset?, next: Asset?)

        fun onNextPrevOffline(prev: Asset?, mediaObj: MediaContent)
    }
}
