package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.mediarouter.app.MediaRouteButton
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.custom.ThemedPopupDialog
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.views.models.view.MediaItem.TYPE
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.player.chromecast.CastButtonTinter
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import com.google.android.gms.cast.framework.CastButtonFactory
import app.media.MediaContent
import session.PlaybackSession
import okhttp3.Response
import java.util.concurrent.TimeUnit

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
@StabilityInferred(parameters = 0)
class PlayerFragment(context: Context) :
    FrameLayout(context),
    Exoplayer.Listener,
    BingeView.TimeCallback,
    PlayerErrorCallBack,
    ConcurrencyUtil.ConcurrencyUtilCallback,
    BingeView.BingeActionCallback,
    PlayerInterface,
    PlayerSeekBarListener,
    LiveDataListener {
    /**
     * Filled from the player position when playback fails for lack of network.
     */
    private var currentProgress: Long = 0
    private var isAutoTrailer: Boolean = false
    internal var isPipMode: Boolean = false
    private var isPortraitPlayerSupported: Boolean = false
    private var mExoplayer: Exoplayer? = null
    private var mMediaObj: MediaContent? = null
    internal var playerControlBridge: PlayerControlBridge? = null
    internal var playerControlConfig: PlayerControlConfig? = null
    internal var playerControllerFragment: PlayerControllerFragment? = null
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = null
    private var mExoPlaybackException: ExoPlaybackException? = null
    private var currentPlayerSizeMode: PlayerSize.Mode? = null
    /**
     * Passed unchanged to the analytics error event.
     */
    private var recommededId: String? = null
    private var popUpDialog: ThemedPopupDialog? = null

    /**
     * Does nothing without a media object. The controller and bridge are each built only once, but
     * the callback and size mode are re-applied on every call.
     */
    private fun setPlayerControllerFragment() {
        mMediaObj?.let { mediaContent ->
            if (playerControllerFragment == null) {
                playerControllerFragment =
                    PlayerControllerFragment(context, mediaContent.isOfflineMedia, mediaContent.isTrailer).apply {
                        // Controls start hidden and are shown later by the controller flow.
                        shouldShowControls(false)
                        setMediaObj(mediaContent)
                    }
                binding.controllerFrameLayout.addView(playerControllerFragment)
                playerControllerFragment?.setLiveSeekListener(this@PlayerFragment)
            }
            if (playerControlBridge == null) {
                playerControlBridge =
                    PlayerControlBridge(this@PlayerFragment, requireNotNull(playerControllerFragment))
            }

            playerControllerFragment?.setPlayerControllerCallback(requireNotNull(playerControlBridge))
            playerControllerFragment?.setPlayerSizeMode(currentPlayerSizeMode)
        }
    }

    private fun setThumbImageGone() {
        // The thumbnail stays visible for podcasts (by type or a mainMediaType containing
        // "podcast") and for non-channel items whose subType is "radio".
        if (mMediaObj?.mediaType != TYPE.PODCAST &&
            mMediaObj?.mainMediaType?.contains("podcast") != true &&
            (mMediaObj?.mediaType == TYPE.CHANNEL || mMediaObj?.subType != "radio")
        ) {
            binding.imageView.gone()
        }
    }

    private fun setThumbImageVisible() {
        // The thumbnail is shown for podcasts and for channels whose subType is "radio".
        if (mMediaObj?.mediaType == TYPE.PODCAST ||
            mMediaObj?.mainMediaType?.contains("podcast") == true ||
            (mMediaObj?.mediaType == TYPE.CHANNEL && mMediaObj?.subType == "radio")
        ) {
            binding.imageView.visible()
        }
    }

    private fun setUpCastSelector(mMediaRouteButton: MediaRouteButton?) {
        val castButton = CastButtonTinter()
        // The theme falls back to the media details page theme when there is no config or the
        // config has no theme.
        val theme =
            if (playerControlConfig != null) {
                if (playerControlConfig!!.theme != null) {
                    playerControlConfig!!.theme
                } else {
                    com.syrabex.create.mvvm.views.theme.ThemeEngine
                        .getInstance()
                        .getStaticPageTheme("page_media_details")
                }
            } else {
                com.syrabex.create.mvvm.views.theme.ThemeEngine
                    .getInstance()
                    .getStaticPageTheme("page_media_details")
            }
        // The cast button is themed and wired only when the theme has a header. Otherwise the
        // button is left as it is.
        if (theme != null && theme.header != null && mMediaRouteButton != null) {
            val drawable = castButton.getThemedDrawable(context, theme)
            mMediaRouteButton.setRemoteIndicatorDrawable(drawable)
            // The application context is passed so the route button setup does not hold on to an
            // Activity.
            val ctx = context.applicationContext
            CastButtonFactory
                .setUpMediaRouteButton(ctx, mMediaRouteButton)
        }
    }

    private fun setUpFullScreenSubTitle() {
        if (mMediaObj != null && playerControllerFragment != null) {
            // Standalone types and dash-labelled trailers hide the breadcrumb. Everything else
            // gets a built subtitle.
            if (shouldHideBreadcrumb()) {
                playerControllerFragment?.hideControlView(PlayerController.CONTROL.VIEW_BREAD_CRUMB)
            } else {
                val string =
                    buildSubTitle()
                playerControlBridge?.setPlayerSubTitle(string)
            }
        }
    }

    // The breadcrumb is hidden for standalone media types and for trailers whose series label contains a dash
    private fun shouldHideBreadcrumb() =
        mMediaObj?.mediaType in
            listOf(TYPE.SPORTING_EVENT, TYPE.CHANNEL, TYPE.MOVIE, TYPE.PREVIEW) ||
            (mMediaObj?.isTrailer == true && mMediaObj?.seriesLabel?.contains("-", true) == true)

    private fun showDownloadCastPopup() {
        // The lambdas read popUpDialog only when tapped, after this assignment has finished.
        popUpDialog =
            ThemedPopupDialog(
                context,
                false,
                false,
            ).setNegativeLabel(null)
                .setTitleText(Translations.translate("download_cast_error_tittle"))
                .setDescription(Translations.translate("download_cast_error_description"))
                .setPositiveButton(
                    Translations.translate("download_cast_ok_button"),
                ) { popUpDialog?.dismiss() }
                .setNegativeButton(
                    Translations.translate("download_cast_cancel_button"),
                ) {
                    // Cancel also resets the play/pause button state through the bridge.
                    popUpDialog?.dismiss()
                    playerControlBridge?.setPlayPauseButton(true)
                    playerControlBridge?.onPlayPauseClicked(false)
                }
        // Not cancelable, so only one of the two buttons can close it.
        popUpDialog?.setCancelable(false)
        popUpDialog?.show()
    }

    /**
     * Checks network reachability, then logs the failure and shows the matching error screen.
     */
    private fun showFatalError(
        errorCode: String,
        response: Response?,
        message: String?,
        module: String?,
        stream: PlaybackSession?,
        error: ExoPlaybackException?,
    ) {
        // A second fatal error is dropped while the error screen is up, so the first error's code
        // and exception are the ones kept.
        if (binding.errorLayout.isShowing) {
            return
        }
        // Kept in a field because the health-check callbacks below read mExoPlaybackException, not
        // the error parameter.
        mExoPlaybackException = error
        playerControlBridge?.hideBackground(true)
        // In picture-in-picture, any earlier PiP params are replaced with defaults before the
        // error is handled.
        if (context != null && context is Activity && (context as Activity).isInPictureInPictureMode) {
            val params = PictureInPictureParams.Builder().build()
            (context as? Activity)?.setPictureInPictureParams(params)
        }
        // The reachability result picks the branch: if reachable, the given errorCode is reported
        // and shown; if not, it is replaced by APP_NO_NETWORK.
        RestFunctions().checkHealth2(object : NetworkMonitor.ReachabilityCallback {
            override fun onReachable() {
                mExoplayer?.setErrorCode(errorCode, mExoPlaybackException)
                stopPlayback()
                // Matches when an ErrorCodes value contains errorCode, ignoring case. These
                // expected refusals (concurrency, format, geo, VPN, entitlement) log at INFO, and
                // every other code logs at ERROR.
                val logLevel =
                    if (ErrorCodes.PLAYBACK_CONCURRENCY.value
                            .contains(errorCode, ignoreCase = true) ||
                        ErrorCodes.PLAYBACK_FORMAT.value.contains(errorCode, ignoreCase = true) ||
                        ErrorCodes.PLAYBACK_GEORESTRICTED.value
                            .contains(errorCode, ignoreCase = true) ||
                        ErrorCodes.PLAYER_VPN_BLOCKED.value
                            .contains(errorCode, ignoreCase = true) ||
                        ErrorCodes.PLAYBACK_ENTITLEMENT.value.contains(errorCode, ignoreCase = true)
                    ) {
                        Loggly.LogglyLevel.INFO
                    } else {
                        Loggly.LogglyLevel.ERROR
                    }

                LogglyEvent().apply {
                    section = "Content playback"
                    stackTrace = errorCode
                    state = logLevel
                    setPlaybackSession(stream)
                    setDataSource(mMediaObj)
                    errorMessage = message
                    region = module

                    // A player exception with no HTTP response gets a fixed total of 1. With a
                    // response, the request URL and HTTP status are logged instead. With neither,
                    // no details are attached.
                    if (response == null && mExoPlaybackException != null) {
                        details =
                            LogglyEvent
                                .Details2()
                                .setTotal(1)
                                .setLabel("PlayerFragment")
                                .setSubtitle(message)
                    } else {
                        response?.run {
                            try {
                                val urll = request().url()
                                val code = code()
                                details =
                                    LogglyEvent
                                        .Details2()
                                        .setTitle(urll.toString())
                                        .setCount(code)
                                        .setLabel("PlayerFragment")
                                        .setSubtitle(message)
                                // The exception's errorCode replaces the HTTP-based details only
                                // when a message is present.
                                message?.let {
                                    details?.setSubtitle(it)
                                    error?.let { exception ->
                                        details?.setTotal(exception.errorCode)
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    }
                }.let { Loggly.logIfEnabled(it) }

                binding.errorLayout.setErrorCode(
                    currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT,
                    errorCode,
                    this@PlayerFragment,
                    if (playerControlConfig != null) playerControlConfig?.theme else {
                        ThemeEngine.getInstance().getStaticPageTheme("default_popup")
                    },
                    isPipMode,
                    context,
                )
                // Set after the error layout here, but before it in the no-network branch.
                onErrorEncountered = true
                mPlayBackStatusInterface?.onHideFullScreenProgress()
                // Report the playback error to analytics
                if (mMediaObj != null && !isAutoTrailer) {
                    val user = mMediaObj
                    val streamType = if (user?.isLiveType == true) "live" else "vod"
                    AnalyticHelper.logEvent(
                        Attributes()
                            .setContentId(user?.contentGuid)
                            .setItemId(user?.contentGuid)
                            .setContentOfferId(user?.contentOfferId)
                            .setContentStreamId(if (user?.stream != null) user.stream?.pid else "")
                            .setContentTitle(user?.originalTitle)
                            .setContentType(user?.typeName)
                            .setContentDuration(
                                TimeUnit.MILLISECONDS
                                    .toSeconds(user!!.duration)
                                    .toString(),
                            ).setErrorCode(errorCode)
                            .setErrorMessage(errorCode)
                            .setAssetId(user.mediaId)
                            .setContentClassification(user.contentRating)
                            .setContentGenre(user.genres)
                            .setEntryPoint(user.entryPoint)
                            .setRecommendedId(recommededId)
                            .setPlaybackMode(getPlayerSize())
                            .setLanguageCode(if (player != null) player?.getCurrentSubtitle() else "off")
                            .setAction("error")
                            .setContentStreamType(streamType),
                        "_content.playback",
                    )
                }
                // Kept after the analytics event, which still reads player.
                purgePlayerAndBridge()
            }

            // Offline media and a null media object show no error screen here.
            override fun onFailed() {
                if (mMediaObj != null) {
                    if (mMediaObj?.isOfflineMedia != true) {
                        // Only the log event and setErrorCode need a player. Stopping and the
                        // error screen below still run without one.
                        mExoplayer?.let {
                            // Capture Network error for android
                            LogglyEvent()
                                .apply {
                                    fallbackErrorCode = ErrorCodes.APP_NO_NETWORK
                                    state = Loggly.LogglyLevel.DEBUG
                                    region = "Player"
                                    setDataSource(mMediaObj)
                                    errorMessage = "No active internet connection"

                                    response?.run {
                                        try {
                                            val urll = request().url()
                                            val code = code()
                                            details =
                                                LogglyEvent
                                                    .Details2()
                                                    .setTitle(urll.toString())
                                                    .setCount(code)
                                                    .setLabel("PlayerFragment")
                                                    .setSubtitle(message())
                                            error?.let { referrer = it.errorCode.toString() }
                                        } catch (e: java.lang.Exception) {
                                        }
                                    }
                                }.let { Loggly.logIfEnabled(it) }
                            mExoplayer?.setErrorCode(
                                ErrorCodes.APP_NO_NETWORK.value,
                                mExoPlaybackException,
                            )
                        }
                        stopPlayback()
                        mPlayBackStatusInterface?.onHideFullScreenProgress()
                        // Read before purgePlayerAndBridge so the position is kept for the error
                        // screen flow.
                        player?.let { currentProgress = it.currentPosition.toLong() }
                        purgePlayerAndBridge()
                        onErrorEncountered = true
                        binding.errorLayout.setErrorCode(
                            currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT,
                            ErrorCodes.APP_NO_NETWORK.value,
                            this@PlayerFragment,
                            if (playerControlConfig != null) playerControlConfig?.theme else {
                                ThemeEngine.getInstance().getStaticPageTheme("default_popup")
                            },
                            isPipMode,
                            context,
                        )
                    }
                }
            }
        })
    }

    /**
     * This only ever turns the switch on. It is never set back to false here.
     */
    private fun showHideOrientationSwitch(playerControlConfig: PlayerControlConfig) {
        if (isPortraitPlayerSupported) {
            playerControlConfig.setShowOrientationSwitch(true)
        }
    }
}
