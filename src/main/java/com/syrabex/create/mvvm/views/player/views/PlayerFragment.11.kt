package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import app.media.AppInfo
import app.media.MediaContent
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.LiveDataSyncing
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment(context: Context) : FrameLayout(context), Exoplayer.Listener, BingeView.TimeCallback,
    PlayerErrorCallBack, ConcurrencyUtil.ConcurrencyUtilCallback,
    BingeView.BingeActionCallback,
    PlayerInterface,
    PlayerSeekBarListener, LiveDataListener {
    private var currentPlayerSizeMode: PlayerSize.Mode? = null
    var playerControlBridge: PlayerControlBridge? = null
    var playerControllerFragment: PlayerControllerFragment? = null
    private var mMediaObj: MediaContent? = null
    var playerControlConfig: PlayerControlConfig? = null
    private var mExoplayer: Exoplayer? = null
    var isOnPlayBackStarted = false
    private var showRelatedItem = false
    var isPipMode = false
    private var pageComponentView: PageComponentViewPaging? = null
    private var isLiveProgramAvailable = false
    private var isPlayerClosed = false
    private var portraitSize: PlayerSize? = null
    private var playerConfiguration: PlayerConfiguration? = null
    private var isPipInPage = false
    private var enableSecretScreen = false;
    private var concurrencyObj: AppInfo? = null
    private var isAutoTrailer = false
    private var liveDataSyncing: LiveDataSyncing? = null

    fun setPortraitSize(size: PlayerSize) {
        portraitSize = size
    }

    override fun showRecommendedItems() {
        run related@{
            // The related rail is built at most once. showRelatedItem is set before the playlist
            // check below and is not cleared here, so later calls skip this block. Trailers and
            // PiP never show it.
            if (!showRelatedItem && mMediaObj != null && mMediaObj?.isTrailer != true && !isPipMode) {
                // Offline media shows related items only while connected
                if ((mMediaObj == null || mMediaObj?.isOfflineMedia == true) && (mMediaObj?.isOfflineMedia != true
                            || !NetworkMonitor.isConnected())
                         ) {
                    // This exits only the run block, so the visibility check at the end of the
                    // method still runs.
                    return@related
                }
                binding.containerRelated.visible()
                binding.containerRelated.removeAllViews()
                showRelatedItem = true
                pageComponentView = PageComponentViewPaging(context, "seeAll", object : PlayerRailListener {
                    override fun onClose() {
                        binding.containerRelated.gone()
                    }
                })

                var pageComponent = playerConfiguration?.getmRelatedRailComponent()?.setComponentType("RelatedPlayer")


                if(pageComponent?.playlist?.params != null) {
                    var itemId = mMediaObj?.mediaId
                    // The "{item_id}" placeholder is replaced with the media id, e.g.
                    // "type=related&id={item_id}" with id "123" becomes "type=related&id=123".
                    // With no media id, params become null.
                    val params: String? = if (mMediaObj != null && itemId != null) {
                        (pageComponent.playlist?.params ?: "").replace("{item_id}",
                            itemId
                        )
                    } else {
                        null
                    }
                    // This writes the result back into the playlist object returned by the
                    // configuration, so the placeholder is no longer present after this call.
                    pageComponent.playlist?.params = params

                    pageComponentView?.bindComponent(pageComponent)
                    pageComponentView?.initialize()
                    binding.containerRelated.setBackgroundColor(
                        ThemeEngine.getColor(
                            pageComponent?.theme?.body?.background?.primaryColor?.code
                        )
                    )
                    binding.containerRelated.addView(pageComponentView)
                } else {
                    // Without playlist params there is nothing to page, so the container is hidden
                    // and emptied. showRelatedItem stays true.
                    binding.containerRelated.gone()
                    binding.containerRelated.removeAllViews()
                    pageComponentView = null
                }
            }
        }

        // This runs on every call, so the controller area stays hidden whenever the rail is on
        // screen, even if it was opened by an earlier call.
        if (binding.containerRelated.visibility == VISIBLE) {
            playerControllerFragment?.hideControlView(PlayerController.CONTROL.VIEW_CONTROLLER_AREA)
        }
    }


    override fun startPlayback(autoPlay: Boolean, withProgress: Boolean) {
        // All playback start is skipped unless a live program is available.
        if (isLiveProgramAvailable) {
            playerControllerFragment?.hideController()
            if (mMediaObj != null) {
                if (currentPlayerSizeMode === PlayerSize.Mode.PORTRAIT) {
                    setCastButton(false)
                }
                // Offline media with no connection plays without a concurrency object and returns
                // before any stream fetch.
                if (mMediaObj?.isOfflineMedia == true && !NetworkMonitor.isConnected()) {
                    startPlaybackView(withProgress, null)
                    return
                }
                if (mMediaObj?.isOfflineMedia == true) {
                    startPlaybackView(withProgress, null)
                }
                if (mMediaObj?.stream != null) {
                    if (playerControlBridge != null) {
                        playerControlBridge = playerControllerFragment?.let {
                            PlayerControlBridge(this,
                                it
                            )
                        }
                        playerControllerFragment?.setPlayerControllerCallback(playerControlBridge)
                    }
                    startPlaybackView(withProgress, concurrencyObj)
                } else {
                    // With no stream on the media object, the stream is fetched first.
                    callStream(withProgress)
                }
            } else {
                // A missing media object tears the player down, logs an error and leaves the
                // screen only when the UI can take it.
                stopPlayback()
                purgePlayer()
                val event = LogglyEvent()
                event.setMessage("Cannot start playback with null MediaObj")
                event.setLevel(Loggly.LogglyLevel.ERROR)
                event.setMediaObject(mMediaObj)
                event.setErrorCode(ErrorCodes.PLAYBACK_GENERIC)
                event.setErrorMessage("Cannot start playback with null MediaObj")
                event.setAction("stop")
                event.setSource("Player")
                event.setDescription("Cannot start playback with null MediaObj")
                Loggly.logIfEnabled(event)
                if (isUiSafe) {
                    onBackPressed(false)
                }
            }
        }
    }

    fun setPipInPage(isPipInPage: Boolean) {
        this.isPipInPage = isPipInPage
    }

    fun startPlaybackView(withProgress: Boolean, concurrencyObj: AppInfo?) {
        var showProgressBar = withProgress
        // This check sits inside the async path, so the player may have closed in the meantime.
        // Audio focus and the listener are released so nothing keeps playing.
        if (isPlayerClosed ||  !isLiveProgramAvailable) {
            abandonAudioFocus()
            removeListener()
            return;
        }
        if (isUiSafe) {
            val isBingePlayback = handleResumeProgress()
            if (isBingePlayback != null) {
                showProgressBar = isBingePlayback
            }
            // The trailer result is applied after the resume result, so it wins when both are
            // non-null.
            val handleTrailer = handleTrailerMode()
            if (handleTrailer != null) {
                showProgressBar = handleTrailer
            }
            playerControllerFragment?.shouldShowControls(true)
            binding.playerControllerHolder.visible()
            mMediaObj?.let { mediaObj: MediaContent ->
                playerControlBridge?.setPlayerMediaObject(mediaObj)
                setContentRating(mediaObj)
                playerControlBridge?.isShowingLastAd(false)
                setUpFullScreenSubTitle()
                // The old player is purged before a new Exoplayer is created, so only one instance
                // holds this view's listener and ad container.
                purgePlayer()
                mExoplayer = Exoplayer(CreateApp.getsInstance(), mediaObj, currentPlayerSizeMode)
                mExoplayer?.setAdsContainer(binding.adDisplayScreen)
                mExoplayer?.setIsAutoTrailer(isAutoTrailer)
                mExoplayer?.setPlayerStatsUtil(enableSecretScreen)
                mExoplayer?.addListener(this)
                mExoplayer?.setStatsView(binding.statsView)
                mExoplayer?.setVideoPlayerConfig(playerControlConfig?.additionalConfiguration)
                // Concurrency and all player setters run before loadStream, so the stream starts
                // with its listener, stats view and config already attached.
                handleConcurrency(concurrencyObj)
                loadStream(showProgressBar, true)
                configureSubtitles()
                updateMuteSettings()
                handleEpisodeFetching(mediaObj)
                scheduleProgressSave()
                updateSeekPreviewUrl(mediaObj)
                // Auto trailers do not report watch progress.
                if (!isAutoTrailer) {
                    startUpdateProgressRunnable(mediaObj)
                }
            }
        }
    }

    fun stopPlayback() {
        stopPlayback(false)
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun switchPlayerSizeMode(mode: PlayerSize.Mode) {
        // The mode is stored even when the controls below are skipped, so a later
        // updateFragmentDimens still sizes for it.
        currentPlayerSizeMode = mode
        // The cast button shows only in full screen.
        if (currentPlayerSizeMode === PlayerSize.Mode.FULLSCREEN) {
            setCastButton(true)
        } else {
            setCastButton(false)
        }
        playerControllerFragment?.setPlayerSizeMode(currentPlayerSizeMode)
        if (playerControllerFragment != null && mMediaObj != null) {
            val isLinearContent = mMediaObj?.isLiveType
            if (currentPlayerSizeMode === PlayerSize.Mode.PORTRAIT) {
                if (context != null) {
                    // Phones are locked to portrait here. Tablets keep their current orientation.
                    if (!CreateApp.getsInstance().isTablet) {
                        if (context is Activity) (context as Activity).requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    // The bottom shadow shows only for trailers in portrait.
                    if (mMediaObj?.isTrailer == true) {
                        binding.bottomShadow.visible()
                    } else {
                        binding.bottomShadow.gone()
                    }
                    playerControlConfig = playerConfiguration?.getPortraitPlayerControls(isLinearContent)
                    playerControlConfig?.setPipButton(playerConfiguration?.pipPlayerEnabled)
                   playerControlConfig?.let { showHideOrientationSwitch(it) }
                    Log.e("setConfiislinear", "switchmode")
                    playerControllerFragment?.setConfiguration(playerControlConfig, isOnPlayBackStarted)
                }
            } else if (currentPlayerSizeMode === PlayerSize.Mode.FULLSCREEN) {
                binding.bottomShadow.gone()
                playerControlConfig = playerConfiguration?.getFullScreenPlayerControls(isLinearContent)
                playerControlConfig?.setPipButton(playerConfiguration?.pipPlayerEnabled)
                playerControlConfig?.let { showHideOrientationSwitch(it) }
                playerControllerFragment?.setConfiguration(playerControlConfig, isOnPlayBackStarted)
                if (context != null) {
                    if (context is Activity) (context as Activity).requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            playerControlBridge?.updateControls()
            updateFragmentDimens()
        }
    }

    fun switchToPotrait() {
        playerControllerFragment?.switchPortraitMode()
    }

    fun turnPipMode() {
        // PiP is requested only once a player exists.
        if (playerControlBridge != null && mExoplayer != null) {
            playerControlBridge!!.enablePip()
        }
    }

    fun updateEpgData() {
        liveDataSyncing?.fetchEpgAndScheduleData()
    }
    fun updateFragmentDimens(
        height: Int? = null,
        width: Int? = null
    ) {
        // An explicit height or width overrides the size for the current mode. For example,
        // passing height 400 with a mode size of 1080x608 gives 1080x400. With no size for the
        // mode, nothing is resized.
        val playerSize = getPlayerSize(currentPlayerSizeMode)
            playerSize?.let {
                val layoutParams = layoutParams
                // Existing MarginLayoutParams are reused. Otherwise new ones are made at the mode
                // size.
                val marginLayoutParams =
                    if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else ViewGroup.MarginLayoutParams(
                        it.width,
                        it.height
                    )
                marginLayoutParams.height = height ?: it.height
                marginLayoutParams.width = width ?: it.width
                marginLayoutParams.leftMargin = 0
                marginLayoutParams.topMargin = 0
                this.layoutParams = marginLayoutParams
                invalidate()
            }
            // Immersive mode is updated even when no size was found for the mode.
            updateImmersiveMode()
    }

    interface PlayerRailListener {
        fun onClose()
    }
}
