package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.source.BehindLiveWindowException
import app.epg.EpgData
import app.media.MediaContent
import com.syrabex.create.helpers.NavigationHelper
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlaybackHelper
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import com.google.ads.interactivemedia.v3.api.AdEvent
import okhttp3.Response
import java.io.FileNotFoundException

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment(context: Context) : FrameLayout(context), Exoplayer.Listener,
    BingeView.TimeCallback,
    PlayerErrorCallBack, ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback,
    PlayerInterface,
    PlayerSeekBarListener, LiveDataListener {

    var playerControlBridge: PlayerControlBridge? = null
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = null
    private var isAdPlaying: Boolean = false
    private var nextButtonClicked: Boolean = false
    private var onCastClick: Boolean = false
    private var concurrencyUtil: ConcurrencyUtil? = null
    private var isWentBackground = false
    private var playerControlConfig: PlayerControlConfig? = null
    private var fullscreenSizeClicked = false
    var isOnPlayBackStarted = false
    private var isOnPlayBackEnded = false
    private var currentPlayerSizeMode: PlayerSize.Mode? = null
    private lateinit var phoneChangeListener: BroadcastReceiver
    private var isPipInPage: Boolean = false
    private lateinit var handler: Handler

    private var currentProgress: Long = 0L

    private var fetchedEpgItem: List<EpgData>? = null
    private var mAudioManager: AudioManager? = null
    private var mMediaObj: MediaContent? = null
    private var pageComponentView: PageComponentViewPaging? = null
    private var playbackHelper: PlaybackHelper? = null
    var playerControllerFragment: PlayerControllerFragment? = null
    private lateinit var runnable: Runnable
    private lateinit var restartPlayer: Runnable

    /**
     * Only STARTED sets isAdPlaying, and only CONTENT_RESUME_REQUESTED and ALL_ADS_COMPLETED clear
     * it. COMPLETED restores the controls but leaves the flag as is.
     */
    override fun onAdEventChanged(adEvent: AdEvent.AdEventType) {
        when (adEvent) {
            AdEvent.AdEventType.STARTED -> {
                playerControllerFragment?.shouldShowControls(false)
                setThumbImageGone()
                gone(binding.playerControllerHolder)
                visible(binding.adDisplayScreen)
                playerControlBridge?.setIsAdDisplayed(true)
                isAdPlaying = true
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                playerControllerFragment?.shouldShowControls(false)
                gone(binding.playerControllerHolder)
                playerControlBridge?.setIsAdDisplayed(true)
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                visible(binding.playerControllerHolder)
                playerControllerFragment?.shouldShowControls(true)
                setThumbImageVisible()
                gone(binding.adDisplayScreen)
                playerControlBridge?.setIsAdDisplayed(false)
                isAdPlaying = false
            }

            AdEvent.AdEventType.PAUSED -> {
                // The bridge is told no ad is shown while an ad is paused, although the ad screen
                // stays visible.
                playerControlBridge?.setIsAdDisplayed(false)
            }

            AdEvent.AdEventType.RESUMED -> {
                playerControlBridge?.setIsAdDisplayed(true)
            }

            AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED -> {
                Log.d("adsplayer", "SKIPPABLE_STATE_CHANGED")
            }

            AdEvent.AdEventType.SKIPPED -> {
                Log.d("adsplayer", "SKIPPED")
            }

            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                playerControlBridge?.setIsAdDisplayed(false)
                isAdPlaying = false

                visible(binding.playerControllerHolder)
                playerControllerFragment?.shouldShowControls(true)
                gone(binding.adDisplayScreen)
                setThumbImageVisible()
            }

            AdEvent.AdEventType.COMPLETED -> {
                playerControlBridge?.setIsAdDisplayed(false)

                visible(binding.playerControllerHolder)
                playerControllerFragment?.shouldShowControls(true)
                gone(binding.adDisplayScreen)
                setThumbImageVisible()
            }

            else -> {}
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setKeepScreenOn(false)

        // Switching to fullscreen detaches and reattaches this view. While fullscreenSizeClicked
        // is set, both attach and detach skip their setup and teardown, and this attach clears the
        // flag so the next one runs normally.
        if (!fullscreenSizeClicked) {
            updateImmersiveMode()
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(phoneChangeListener, IntentFilter("action_phone_state_ring"))
            // Resumes only when an ad was playing, and either the view never went to the
            // background or playback had already started.
            if ((!isWentBackground || isOnPlayBackStarted) && isAdPlaying)
                resumePlayback()
            // After returning from the background, the controls are reconfigured and the stream is
            // requested again. The argument is true only for media known to be non-live; null
            // media gives false.
            if (isWentBackground && playerControllerFragment != null) {
                playerControllerFragment!!.setConfiguration(playerControlConfig, true)
                callStream(mMediaObj?.isLiveType == false)
            }

            if (mMediaObj?.isOfflineMedia == true) {
                mMediaObj?.let {
                    fetchSiblingEpisodesOffline(it)
                    playerControlBridge?.onSeekPreviewUrlUpdated(
                        mMediaObj?.thumbnailUrl,
                        mMediaObj?.mediaId
                    )
                }
            }
        } else fullscreenSizeClicked = false
    }

    override fun onBackPressed(isClickBack: Boolean) {
        // In fullscreen with an in-page player, back returns to portrait instead of leaving the
        // screen.
        if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN && isPipInPage) {
            playerControlBridge?.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT)
            return
        } else {
            if (backPressed()) {
                // Progress is not saved while an ad plays, so the ad position never overwrites the
                // content position.
                if (mMediaObj != null && player != null && !isAdPlaying) {
                    updateProgress()
                }
                // Pending callbacks are removed before leaving so they cannot fire against a
                // closing screen.
                handler.removeCallbacks(runnable)
                handler.removeCallbacks(restartPlayer)
                concurrencyUtil?.onPlayBackEnded()
                if (isClickBack) {
                    stopPlayback(true)
                }
                if (context != null) {
                    (context as? Activity)?.onBackPressed()
                }
            }
        }
    }

    override fun onBingePlayClicked(mediaObj: MediaContent) {
        onNextClicked()
    }

    override fun onCastClicked() {
        // Playback for casting starts only after the concurrency session is released, in
        // onConcurrencyUnlockSuccess. Without a session it starts immediately.
        onCastClick = true
        concurrencyUtil?.let {
            it.onPlayBackEnded()
        } ?: run {
            // Concurrency is null try the play
            NavigationHelper.playMedia(context, mMediaObj, null)
            if (context != null) {
                (context as? Activity)?.finish()
            }
        }
    }

    override fun onConcurrencyLimitViolated(errorMessage: String, response: Response) {
        // Concurrency failures are ignored for offline or absent media.
        if (mMediaObj == null || mMediaObj!!.isOfflineMedia) {
            return
        }
        showFatalError(
            ErrorCodes.PLAYBACK_CONCURRENCY.value,
            response,
            "on concurrency limit violated$errorMessage", "Concurrency", null, null
        )
    }

    override fun onConcurrencyNoResponse(errorMessage: String) {
        if (mMediaObj == null || mMediaObj!!.isOfflineMedia) {
            return
        }
        showFatalError(
            ErrorCodes.PLAYBACK_CONCURRENCY.value,
            null,
            "no response for concurrency update $errorMessage", "Concurrency", null, null
        )
    }

    override fun onConcurrencyUnlockSuccess() {
        // A cast request takes precedence over a pending next episode. Each flag is cleared before
        // acting, so a repeated unlock callback does not repeat the action.
        if (onCastClick && context != null) {
            onCastClick = false
            NavigationHelper.playMedia(context, mMediaObj, null)
            if (context != null && context is FullscreenPlayerActivity) {
                (context as? FullscreenPlayerActivity)?.let {
                    // specific handling for Fullscreen player activity
                    it.finish()
                }
            }
        } else if (nextButtonClicked) {
            nextButtonClicked = false
            playNextEpisode(mMediaObj)
        }
    }

    override fun onConcurrencyGeoBlocked(errorMessage: String, response: Response) {
        if (mMediaObj == null || mMediaObj!!.isOfflineMedia) {
            return
        }
        showFatalError(
            ErrorCodes.PLAYBACK_GEORESTRICTED.value,
            null,
            "no response for concurrency update $errorMessage", "Concurrency", null, null
        )
    }

    override fun onDataFetchedFromEpg(epgData: List<EpgData>) {
        fetchedEpgItem = epgData
        // Refreshes the seek bar against the current wall-clock time now that EPG data is present.
        onSeekBarPositionChanged(System.currentTimeMillis())
    }

    fun onDestroy() {
        playerControllerFragment?.onDestroy()
        mPlayBackStatusInterface = null
        clearPlayerControlBridge()
        mMediaObj = null
        playbackHelper = null
        mAudioManager = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setKeepScreenOn(true)
        handler.removeCallbacks(restartPlayer)

        // Teardown is skipped during a fullscreen switch so the player and concurrency session
        // survive the reattach. restartPlayer is still removed above on every detach.
        if (!fullscreenSizeClicked) {
            val activity = context
            if (activity != null) {
                DisplayUtil.setImmersiveModeEnabled((activity as? Activity)?.window, false)
            }
            concurrencyUtil?.onPlayBackEnded()
            purgePlayerAndBridge()
            // Pairs with the registration in onAttachedToWindow. Both are skipped together during
            // a fullscreen switch.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(phoneChangeListener)
        }
    }

    @SuppressLint("WrongConstant")
    override fun onError(e: ExoPlaybackException?, errorMessageMediaSourceEventListener: String?) {
        // Offline media errors get their own handling and never reach the online classification
        // below.
        if (mMediaObj?.isOfflineMedia == true) {
            e?.let {
                handleOfflinePlaybackError(it)
            }
            return
        }

        // Only the direct cause is inspected. A wrapped cause falls through to the general
        // handler.
        e?.let { ek ->
            val updatedErrorMessage = buildErrorMessage(ek, errorMessageMediaSourceEventListener)

            // Inspect the root cause once
            when (ek.cause) {
                is BehindLiveWindowException -> {
                    // Just resume playback for live streams
                    resumePlayback()
                }

                is DrmSession.DrmSessionException, is FileNotFoundException -> {
                    // Show fatal overlay if UI is safe, otherwise log and report the error
                    if (isUiSafe()) {
                        showFatalError(
                            ErrorCodes.PLAYBACK_GENERIC.value,
                            response = null,
                            errorMessage = "onError $updatedErrorMessage",
                            module = "Player",
                            e = ek
                        )
                    } else {
                        // When the overlay cannot be shown, the error is logged and reported
                        // instead.
                        logPlaybackError(ek, updatedErrorMessage)
                        postPlayerError()
                    }
                }

                else -> {
                    // fallback for unclassified errors
                    handleGeneralPlaybackError(ek, updatedErrorMessage)
                }
            }
        }
    }

    override fun onErrorOkButtonClicked() {
        // Only a no-network error retries, matched without regard to case. Every other error type
        // goes to postPlayerError.
        if (ErrorCodes.APP_NO_NETWORK.value.equals(binding.errorView.errorType, true)) {
            concurrencyUtil?.let {
                it.onPlayBackEnded()
                // Dropping the util after ending it means the retry does not reuse the old
                // session.
                concurrencyUtil = null
            }
            // Clearing the stream and restoring currentProgress makes the retry fetch a new stream
            // and resume at the last known position.
            mMediaObj?.stream = null
            binding.errorView.hideError()

            mMediaObj?.progress = currentProgress

            startPlayback(true, true)
            // Set after startPlayback so the controls below are configured as already started.
            isOnPlayBackStarted = true
            playerControlBridge?.showProgress()
            playerControllerFragment?.setConfiguration(
                playerControlConfig,
                isOnPlayBackStarted
            )
        } else
            postPlayerError()

    }

    override fun onGeoRestricted(program: EpgData.Program2) {
        showFatalError(
            ErrorCodes.PLAYBACK_GEORESTRICTED.value,
            null,
            "startPlayback: Geolocation blocked",
            "Player",
            null,
            null
        )
    }

    fun onMediaSelected(mediaItem: MediaItem) {
        gone(binding.containerRelated)
        binding.containerRelated.removeAllViews()
        pageComponentView = null
        // The selected item goes into previousMedia, the same field onNextClicked checks before
        // calling playNextEpisode.
        mMediaObj?.previousMedia = MediaContent(mediaItem)
        playNextEpisode(mMediaObj)
    }

    override fun onNextClicked() {
        try {
            if (mMediaObj != null && mMediaObj!!.previousMedia != null) {
                // Set so that onConcurrencyUnlockSuccess can react to this request once the
                // session is ended.
                nextButtonClicked = true
                concurrencyUtil?.onPlayBackEnded()
                playNextEpisode(mMediaObj)
            }
        } catch (ex: Exception) {
            // Failures are ignored here
        }
    }

    fun onPause() {
        // Pauses only between playback start and end.
        if (isOnPlayBackStarted) {
            if (!isOnPlayBackEnded) {
                pausePlayback()
            }
        }
    }

    fun onPauseClicked() {
        playerControlBridge?.onPauseClicked()
    }

    override fun onPlayClicked() {
        playerControlBridge?.onPlayPauseClicked(true)
    }
}
