package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlaybackException
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlaybackHelper
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.Logger
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import app.media.MediaContent
import retrofit2.Call
import java.util.Calendar

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment : FrameLayout, Exoplayer.Listener, BingeView.TimeCallback,
    PlayerErrorCallBack, ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback,
    PlayerInterface, PlayerSeekBarListener, LiveDataListener {
    var playerControllerFragment: PlayerControllerFragment? = null
    var playerControlConfig: PlayerControlConfig? = null
    var playerControlBridge: PlayerControlBridge? = null
    var isPipMode = false
    var isOnPlayBackStarted = false

    private var isPlayPauseClicked = false
    private var playbackHelper: PlaybackHelper? = null
    private var mMediaObj: MediaContent? = null
    private var currentPlayerSizeMode: PlayerSize.Mode? = null
    private val onNextEpisodeListener: OnNextEpisodeListener
    private var mExoplayer: Exoplayer? = null
    private var isAdPlaying = false
    private var handler: Handler? = null
    private val runnable: Runnable

    private fun handleOfflinePlaybackError(e: ExoPlaybackException) {
        var downloadProgress = 0L
        try {
            // Percent watched, using integer division: progress 5880 of duration 6000 gives 98.
            // Missing or non-positive values, or any exception, leave it at 0.
            downloadProgress =
                if (mMediaObj != null && mMediaObj!!.progress > 0 && mMediaObj!!.duration > 0) mMediaObj!!.progress * 100 / mMediaObj!!.duration else 0
        } catch (ex: Exception) {
        }
        // Source error
        val message = e.message
        // Only errors whose message contains "Source error" are handled; any other offline
        // playback error does nothing here.
        if (message != null && message.contains("Source error")) {

            // On Player end and download binge watching is in progress
            if (downloadProgress >= 98) {
                if (mMediaObj?.previousMedia != null) {
                    // Moving on needs both binge watching enabled in the config and a premium
                    // user; otherwise the player closes.
                    if (playerControlConfig?.enableBingeWatching == true && CreateApp.isPremiumUser()) {
                        playNextEpisode(mMediaObj)
                    } else {
                        // On Player end and download binge watching is disabled
                        onBackPressed(false)
                    }
                } else {
                    // On Player end and download binge watching is disabled
                    onBackPressed(false)
                }
            }
        }
    }

    private fun handlePlaybackCompletion(mediaObj: MediaContent) {
        val dao: ContinueWatchDao =
            UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).ContinueWatchDao()
        when (mediaObj.mediaType) {
            MediaItem.TYPE.EPISODE, MediaItem.TYPE.SERIES, MediaItem.TYPE.PODCAST -> {
                // Episodic items are stored per series, so the whole series entry is removed and
                // replaced by the next episode. Other media are removed by their own id.
                dao.deleteContinueWatchItemBySeriesId(mediaObj.seriesId)
                addNextEpisodeToContinueWatching(mediaObj)
            }
            else -> dao.deleteContinueWatchItem(mediaObj.id)
        }
    }

    private fun handleGeneralPlaybackError(e: ExoPlaybackException, errorMessage: String) {
        if (isUiSafe()) {
            try {
                if (e.cause is MediaCodec.CryptoException) {
                    handleCryptoException(e, errorMessage)
                } else {
                    showFatalError(
                        ErrorCodes.PLAYBACK_GENERIC.value,
                        null,
                        "onError $errorMessage",
                        "Player",
                        null,
                        e
                    )
                }
            } catch (ex: Exception) {
                // Any exception while classifying a crypto error still ends in the generic fatal
                // error, so the user always gets an error screen.
                showFatalError(
                    ErrorCodes.PLAYBACK_GENERIC.value,
                    null,
                    "onError $errorMessage",
                    "Player",
                    null,
                    e
                )
            }
        } else {
            // With no usable Activity, no dialog is shown; the error is only logged and passed on.
            logPlaybackError(e, errorMessage)
            postPlayerError()
        }
    }

    private fun handleCryptoException(e: ExoPlaybackException, errorMessage: String) {
        try {
            // `use` closes the MediaDrm session on every path. A device without Widevine throws
            // UnsupportedSchemeException, which is reported as a generic playback error.
            MediaDrm(C.WIDEVINE_UUID).use { mediaDrm ->
                val maxHdcpLevel = mediaDrm.maxHdcpLevel
                // HDCP level 1 means no HDCP support, 0 means the level is unknown
                if (maxHdcpLevel == 1 || maxHdcpLevel == 0) {
                    showFatalError(
                        ErrorCodes.PLAYER_HDCP_DRM.value,
                        null,
                        "onError $errorMessage",
                        "Player",
                        null,
                        e
                    )
                } else {
                    val connectedHdcpLevel = mediaDrm.connectedHdcpLevel
                    // Int.MAX_VALUE is MediaDrm's value for no digital output. Together with none
                    // (1) and unknown (0), these count as a DRM failure rather than a display HDCP
                    // mismatch.
                    if (connectedHdcpLevel == 1 || connectedHdcpLevel == 0 || connectedHdcpLevel == Int.MAX_VALUE) {
                        showFatalError(
                            ErrorCodes.PLAYBACK_DRM.value,
                            null,
                            "onError $errorMessage",
                            "Player",
                            null,
                            e
                        )
                    } else {
                        showFatalError(
                            ErrorCodes.PLAYER_HDCP_DISPLAY.value,
                            null,
                            "onError $errorMessage",
                            "Player",
                            null,
                            e
                        )
                    }
                }
            }
        } catch (ex: UnsupportedSchemeException) {
            showFatalError(
                ErrorCodes.PLAYBACK_GENERIC.value,
                null,
                "onError $errorMessage",
                "Player",
                null,
                e
            )
        }
    }

    private fun handleEpisodeFetching(mediaObj: MediaContent) {
        if (!mediaObj.isOfflineMedia && (mediaObj.mediaType == MediaItem.TYPE.EPISODE || mediaObj.mediaType == MediaItem.TYPE.SERIES
                    || mediaObj.mediaType == MediaItem.TYPE.PODCAST)
        ) {
            fetchSiblingEpisodes()
            return
        }
        // Offline episodes still prefer the online sibling list when a network is available, and
        // fall back to local data only without one.
        if (mediaObj.isOfflineMedia && (mediaObj.mediaType == MediaItem.TYPE.EPISODE || mediaObj.mediaType == MediaItem.TYPE.SERIES
                    || mediaObj.mediaType == MediaItem.TYPE.PODCAST)
        ) {
            if (NetworkMonitor.isNetworkAvailable()) {
                fetchSiblingEpisodes()
                return
            }
            fetchSiblingEpisodesOffline(mediaObj)
            return
        }
        // Non-episodic media has no neighbours, so listeners get null for both next and previous.
        onNextEpisodeListener.onNextPrev(null, null)
    }

    private fun logPlaybackError(e: ExoPlaybackException, errorMessage: String) {
        val logglyEvent = LogglyEvent()
        logglyEvent.setEventName("_content.playback")
        logglyEvent.setState(Loggly.LogglyLevel.ERROR)
        logglyEvent.setDataSource(mMediaObj)
        logglyEvent.setFallbackErrorCode(ErrorCodes.PLAYBACK_GENERIC)
        logglyEvent.setReferrer(e.errorCode.toString())
        logglyEvent.setErrorMessage("onError $errorMessage")
        logglyEvent.setRegion("Player")
        Loggly.logIfEnabled(logglyEvent)
    }
    private fun handlePlaybackRestriction(mediaObj: MediaContent) {
        val logglyEvent = LogglyEvent()
        logglyEvent.setEventName("_content.playback")
        logglyEvent.setState(Loggly.LogglyLevel.DEBUG)
        logglyEvent.setDataSource(mediaObj)
        logglyEvent.setErrorCode(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI)
        Loggly.logIfEnabled(logglyEvent)
        val isPortrait = currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT
        binding.playerErrorView.setErrorCode(
            isPortrait,
            ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value,
            object : PlayerErrorCallBack {
                override fun onErrorOkButtonClicked() {
                    // A no-network error retries the restriction flow after the health check. Any
                    // other error type just closes the player with an error.
                    if (binding.playerErrorView.errorType.equals(
                            ErrorCodes.APP_NO_NETWORK.value,
                            ignoreCase = true
                        )
                    ) {
                        // Retry once the network check has completed
                        RestFunctions().checkHealth2 { handlePlaybackRestriction(mediaObj) }
                    } else {
                        postPlayerError()
                    }
                }

                override fun onPlayClicked() {
                    handleConcurrencyCheck()
                }
            },
            playerControlConfig?.theme ?: ThemeEngine.getInstance()
                .getStaticPageTheme("default_popup"),
            isPipMode,
            context
        )
    }

    fun logApiError(call: Call<Asset?>, t: Throwable) {
        val logglyEvent = LogglyEvent()
        logglyEvent.setEventName("apiErrors")
        logglyEvent.setState(Loggly.LogglyLevel.ERROR)
        logglyEvent.setDataSource(
            mMediaObj
        )
        logglyEvent.setRegion("General")
        logglyEvent.setFallbackErrorCode(ErrorCodes.API_ERROR)
        // Reading the request URL can throw; the fallback details keep the label and message but
        // drop the title.
        val details: LogglyEvent.Details2 = try {
            LogglyEvent.Details2()
                .setTitle(call.request().url.toString())
                .setLabel("PlayerFragment")
                .setSubtitle(t.message)
        } catch (e: Exception) {
            LogglyEvent.Details2()
                .setLabel("PlayerFragment")
                .setSubtitle(t.message)
        }
        logglyEvent.setDetails(details)
        Loggly.logIfEnabled(logglyEvent)
    }

    private fun loadThumbnailImage() {
        // Tablets use a wide 1.7 ratio, phones a tall 0.8 ratio.
        val aspectRatio =
            if (CreateApp.getInstance().isTablet) 1.7f else 0.8f
        val mediaImage = ImageUtil.getMediaImage(
            mMediaObj?.images,
            binding.imageView.width,
            binding.imageView.height,
            aspectRatio,
            false
        )

        // If no image fits, the view is left unchanged.
        mediaImage?.let {
            Glide.with(context)
                .load(if (mMediaObj?.images != null) mediaImage.uri else null)
                .transform(CenterCrop())
                .override(mediaImage.width, mediaImage.height)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide apply its normal target handling.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .into(binding.imageView)
        }
    }

    private fun loadStream(withProgress: Boolean, autoPlay: Boolean) {
        if (isUiSafe()) {
            val mediaObj = mMediaObj
            val stream = mediaObj?.stream
            val exoplayer = mExoplayer
            if (exoplayer == null || stream == null) {
                Logger.e("Stream or exoplayer null:$exoplayer, $stream")
                return
            }
            // A missing helper is treated the same as an unsupported stream format.
            if (playbackHelper == null || !playbackHelper!!.isFormatSupported(stream.type)) {
                if (isUiSafe()) {

                    showFatalError(
                        ErrorCodes.PLAYBACK_FORMAT.value,
                        null,
                        "fail load the stream in player",
                        "Player",
                        null,
                        null
                    )
                } else {
                    postPlayerError()
                }
            } else {
                val currentTime = Calendar.getInstance().timeInMillis
                // Starts from 0 unless a resume was requested.
                val savedPosition =
                    if (withProgress && mediaObj != null) mediaObj.progress else 0L
                val maxResumePercent: Int = ContentfulUtil.getPlayerConfiguration().maxResumePercent
                exoplayer.initPlayer(
                    binding.playerSurface,
                    savedPosition,
                    currentTime,
                    maxResumePercent
                )
                if (autoPlay) {
                    resumePlayback()
                }
            }
        }
    }


    /**
     * Returns false when playback should start over: progress is at or above maxResumePercent
     * (progress 5700 of 6000 is 95%, so with a limit of 95 it is reset to 0), or reading the
     * config failed. Returns null when no decision is made.
     */
    private fun handleResumeProgress(): Boolean? {

        try {
            val maxPercentage: Int = ContentfulUtil.getPlayerConfiguration().maxResumePercent
            val currentProgress: Long =
                if (mMediaObj != null && mMediaObj!!.progress > 0 && mMediaObj!!.duration > 0) mMediaObj!!.progress * 100 / mMediaObj!!.duration else 0
            if (currentProgress >= maxPercentage) {
                if (mMediaObj != null) {
                    // Both the media object and its asset are reset, so the saved resume point is
                    // cleared too.
                    mMediaObj!!.progress = 0
                    mMediaObj!!.asset?.setProgress(0)
                }
                return false
            }
        } catch (e: Exception) {
            return false
        }
        return null
    }


    private fun hasPipPermission(): Boolean {
        if (context == null) return false
        val pkgName = context.packageName
        if (pkgName == null) {
            return false
        } else {
            val appOpsManager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = appOpsManager.checkOpNoThrow(
                "android:picture_in_picture",
                Process.myUid(),
                pkgName
            )
            // 0 is AppOpsManager.MODE_ALLOWED; ignored, errored and default modes all count as no
            // permission.
            return mode == 0
        }
    }

    /**
     * Trailers return false; null means the caller should carry on with its normal flow.
     */
    private fun handleTrailerMode(): Boolean? {
        if (mMediaObj?.isTrailer == true) {
            if (currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
                binding.bottomShadow.visible()
            } else {
                binding.bottomShadow.gone()
            }
            return false
        }
        return null
    }

    private fun initProgressRunnable() {
        val mediaObj = mMediaObj
        // Progress is saved only while content is playing and no ad is running. When any condition
        // fails, the runnable is not posted again, so the save loop stops on its own.
        if (mediaObj != null && player != null && isOnPlayBackStarted && !isAdPlaying) {
            mediaObj.duration = player?.duration ?: 0L
            if (player != null) mediaObj.progress = player!!.currentPosition
            callUpdateProgress(mediaObj)
            val milliseconds = if (playerControlConfig != null) {
                // Config seconds become milliseconds (15 becomes 15000). A null interval means 20
                // s; with no config at all, 30 s is used.
                val seconds = playerControlConfig!!.progressSaveInterval ?: 20
                (seconds * 1000).toLong()
            } else {
                30000L  // default value in milliseconds
            }
            // The handler must already be set, or this throws.
            handler!!.postDelayed(runnable, milliseconds)
        }
    }

    private fun onPlayPauseClick(view: View) {
        // The icon is updated from the state before the toggle.
        binding.adDisplayScreen.updatePlayPauseIcon(isPlayPauseClicked)
        isPlayPauseClicked = !isPlayPauseClicked
    }

    private fun onPlayerLongClick(view: View): Boolean {
        binding.playerStatsView.visible()
        // Returning false leaves the long click unconsumed.
        return false
    }

    private fun isPlaybackRestricted(mediaObj: MediaContent): Boolean {
        // Only streamed playback on tablets without ads is restricted; downloads are exempt.
        return CreateApp.isDeviceTablet() && !CreateApp.isAdsEnabled() && !mediaObj.isOfflineMedia

    }

    private fun isTenSecondsElapsed(currentTime: Long, totalDuration: Long): Boolean {
        // True once per 10 s of position (once per 60 s for channels). For example, 20500 ms is 20
        // s, so it is true. Every call within that whole second also returns true, and positions
        // outside 0..totalDuration never do.
        return if (currentTime in 0..totalDuration) {
            val positionInSeconds = currentTime / 1000
            if (positionInSeconds > 0) {
                val remainder = if (mMediaObj?.mediaType == MediaItem.TYPE.CHANNEL) {
                    positionInSeconds % 60
                } else {
                    positionInSeconds % 10
                }
                remainder == 0L
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * A context that is not an Activity counts as usable.
     */
    private fun isUiSafe() = context != null && (context as? Activity)?.let {
        !it.isDestroyed && !it.isFinishing
    } ?: true

    private fun isValidRelativePosition(relativePosition: Double): Boolean {
        // Only the integer part of the remainder is checked, so 30.4 passes (remainder 0.4) but 25
        // does not.
        return relativePosition > 0 && (relativePosition % 10).toInt() == 0
    }

    private fun initialLoading() {
        if (playerControlBridge != null) {
            playerControlBridge?.showProgress()
            // Live content restarts from the live edge before loading.
            if (playerControllerFragment != null) playerControllerFragment!!.resetToLiveEdge()
            if (context != null) {
                val metrics = context.resources.displayMetrics
                val width = metrics.widthPixels
                val height = metrics.heightPixels
                // The background uses the full display size at a 1.7 ratio, whatever the device
                // type.
                playerControlBridge?.showBackgroundImage(
                    ImageUtil.getMediaImage(
                        mMediaObj?.images,
                        width,
                        height,
                        1.7f,
                        false
                    )
                )
            }
        }
    }
}
