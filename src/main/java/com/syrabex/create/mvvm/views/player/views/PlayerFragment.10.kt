package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.mediarouter.app.MediaRouteButton
import app.media.AppInfo
import app.media.MediaContent
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.LiveDataSyncing
import com.syrabex.create.utils.PlayerSeekBarListener

import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment(context: Context) : FrameLayout(context), Exoplayer.Listener, BingeView.BingeActionCallback, PlayerErrorCallBack,
    ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.TimeCallback, PlayerInterface, PlayerSeekBarListener, LiveDataListener {

    private var liveDataSyncing: LiveDataSyncing? = null
    private var mExoplayer: Exoplayer? = null
    private var mMediaObj: MediaContent? = null
    private var mediaRouteButton: MediaRouteButton? = null
    private var mReceiver: BroadcastReceiver? = null

    internal var playerControllerFragment: PlayerControllerFragment? = null
    private var isAutoTrailer: Boolean = false
    private var isLiveTv: Boolean = false
    private var fullscreenSizeClicked: Boolean = false
    private var onErrorEncountered: Boolean = false
    private var concurrencyObj: AppInfo? = null
    private var concurrencyUtil: ConcurrencyUtil? = null
    private var playerConfiguration: PlayerConfiguration? = null
    private var isPortraitPlayerSupported: Boolean = false
    private var isPipInPage = false

    private var isWentBackground = false
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = null
    internal var isPipMode: Boolean = false

    private val onPipModeCloseListener: BroadcastReceiver
    private var isAdPlaying: Boolean = false
    internal var isOnPlayBackStarted: Boolean = false
    private var isOnPlayBackEnded: Boolean = false

    private var isPlayerClosed: Boolean = false

    private val playBackStartTime: String

    private var recommededId: String? = null
    private var handler: Handler
    private val runnable: Runnable
    private val restartPlayer: Runnable

    fun onUserHintLeave() {
        val params = updatePipParam()
        val intentFilter = IntentFilter("FINISH_ACTIVITY")
        // When updatePipParam returns null, nothing happens: PiP is not entered and no event is
        // logged.
        if (params != null) {
            if (context != null) {
                // Registered before entering PiP so that a FINISH_ACTIVITY broadcast sent while in
                // PiP reaches onPipModeCloseListener.
                LocalBroadcastManager.getInstance(context).registerReceiver(onPipModeCloseListener, intentFilter)
                (context as? Activity)?.let { activity ->
                    activity.enterPictureInPictureMode(params)
                }
                // An analytics failure is swallowed so that it cannot undo or interrupt the PiP
                // switch that has already happened.
                try {
                    AnalyticHelper.logEvent(
                        Attributes()
                            .setContentId(mMediaObj?.contentGuid)
                            .setItemId(mMediaObj?.contentGuid)
                            .setContentOfferId(mMediaObj?.contentOfferId)
                            .setContentStreamId(if (mMediaObj?.stream != null) mMediaObj?.stream?.pid else "")
                            .setContentTitle(mMediaObj?.originalTitle)
                            .setContentType(mMediaObj?.typeName)
                            .setAssetId(mMediaObj?.mediaId)
                            .setPlaybackMode(getPlayerSize())
                            .setContentClassification(mMediaObj?.contentRating)
                            .setContentGenre(mMediaObj?.genres)
                            .setEntryPoint(mMediaObj?.entryPoint)
                            .setRecommendedId(recommededId)
                            .setLanguageCode(if (player != null) player?.getCurrentSubtitle() else "off")
                            .setAction("pip_start"), "_content.playback"
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // A removal caused by a size switch (pipClick, replaceView or setIsFullscreenSizeClicked
        // set this flag first) keeps playback running. Any other removal is treated as leaving the
        // screen and stops it.
        if (!fullscreenSizeClicked) {
            isWentBackground = true
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // so the failure is ignored here.
                context?.unregisterReceiver(onPipModeCloseListener)
            } catch (e: Exception) {
            }
            concurrencyUtil?.let {
                // The reference is cleared after reporting the end, so a later removal cannot
                // report the end a second time.
                concurrencyUtil!!.onPlayBackEnded()
                concurrencyUtil = null
            }
            stopPlayback()
        }
    }


    //PipFull screen shifting click
    override fun pipClick() {
        isPipMode = true
        if (isPipInPage){
            isPipInPage = false
            // Switching back from PiP to the page removes this view, so the flag keeps
            // onViewRemoved from stopping playback.
            fullscreenSizeClicked = true
            if (mPlayBackStatusInterface != null) {
                mPlayBackStatusInterface!!.onPipButtonClick(true)
            }
        }else{
            // PiP is enabled but not yet permitted: open the system PiP settings for this app
            if (playerConfiguration?.getPipPlayerEnabled() == true && !hasPipPermission() && context != null) {
                // Opens the system PiP settings screen for this package, because entering PiP
                // without permission would fail.
                val intent = Intent(
                    "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.parse("package:" + getContext()?.packageName)
                )
                context?.startActivity(intent)
            } else {
                onUserHintLeave()
            }
        }
    }

    ///Player closed in Pip full screen mode
    fun pipPlayerClosed() {
        if (mPlayBackStatusInterface != null){
            mPlayBackStatusInterface!!.onPlayerClosed()
        }
    }

    override fun replaceView(mode: PlayerSize.Mode) {
        // Set before the size change so that the view removal it triggers does not stop playback
        // in onViewRemoved.
        fullscreenSizeClicked = true
        val isFullscreen = PlayerSize.Mode.FULLSCREEN == mode
        mMediaObj?.let {
            // The up-next and channel-logo views apply only to live content, and radio is told
            // apart by its subType.
            if (it.isLiveType) {
                showUpNextAndChannelLogo(it, isFullscreen, it.subType == "radio")
            }
        }
        if (mPlayBackStatusInterface != null) {
            mPlayBackStatusInterface!!.onChangePlayerSize(mode, false)
        }
    }

    fun removeListener() {
        try {
            // An unregistered or null receiver makes this throw, and that error is ignored.
            context?.unregisterReceiver(mReceiver)
        } catch (ignored: Exception) {
        }
    }

    fun resumeTrailer() {
        // Resumes only while playback has started and not yet ended, so a trailer that finished is
        // not restarted.
        if (isOnPlayBackStarted && !isOnPlayBackEnded) {
            resumePlayback()
        }
    }

    fun pausePlayback() {
        mExoplayer?.let {
            // Pending callbacks are dropped first so that a queued runnable or restart cannot
            // start playback again after this pause.
            handler.removeCallbacks(runnable)
            handler.removeCallbacks(restartPlayer)
            mMediaObj?.let {
                // Progress is not saved during an ad, because the ad's position and duration would
                // overwrite the content's values.
                if (!isAdPlaying) {
                    player?.let {
                        if (mMediaObj != null) {
                            mMediaObj?.setProgress(it.getCurrentPosition())
                            mMediaObj?.setDuration(it.getDuration())
                            // The server update is sent only between playback start and end, so a
                            // pause before start or after end does not report a position.
                            if (isOnPlayBackStarted && !isOnPlayBackEnded) {
                                mMediaObj?.let { updateProgr ->
                                    callUpdateProgress(updateProgr)
                                }
                            }
                        }
                    }
                }
            }
            mMediaObj?.let {
                Log.d("playbackevents", "pause")
                val event = LogglyEvent()
                event.category = "_content.playback"
                event.state = Loggly.LogglyLevel.INFO
                event.dataSource = mMediaObj
                event.network = "pause"
                event.region = "Player"
                Loggly.logIfEnabled(event)
                if (!isAutoTrailer) {
                    AnalyticHelper.logEvent(
                        Attributes()
                            .setContentId(if (mMediaObj?.contentGuid != null) mMediaObj?.contentGuid else "")
                            .setItemId(if (mMediaObj?.contentGuid != null) mMediaObj?.contentGuid else "")
                            .setAssetId(mMediaObj?.mediaId)
                            .setContentOfferId(if (mMediaObj?.contentOfferId != null) mMediaObj?.contentOfferId else "")
                            .setContentStreamId(if (mMediaObj?.stream != null) mMediaObj?.stream?.pid else "")
                            .setContentTitle(mMediaObj?.originalTitle)
                            .setContentType(mMediaObj?.typeName)
                            .setContentDuration(
                                if (mMediaObj?.duration != null) TimeUnit.MILLISECONDS.toSeconds(
                                    mMediaObj?.duration!!
                                ).toString() else null
                            )
                            .setStartTime(playBackStartTime)
                            .setContentClassification(mMediaObj?.contentRating)
                            .setContentGenre(mMediaObj?.genres)
                            .setEntryPoint(mMediaObj?.entryPoint)
                            .setRecommendedId(recommededId)
                            .setAssetId(mMediaObj?.mediaId)
                            .setProgress(if (mMediaObj?.progress != null) TimeUnit.MILLISECONDS.toSeconds(mMediaObj?.progress!!).toString() else null)
                            .setPlaybackMode(getPlayerSize())
                            .setLanguageCode(if (player != null) player?.getCurrentSubtitle() else null)
                            .setAction("pause"), "_content.playback"
                    )
                }
            }
            Log.e("setConfisetPlay", "false")
            mExoplayer?.setPlayWhenReady(false)
        }
        // Audio focus is abandoned even when no player exists.
        abandonAudioFocus()
    }


    ///PIP player close
    fun playerClosed() {
        // This only records the flag and stops nothing itself.
        isPlayerClosed = true
    }

    // On SeekBar user action
    override fun saveProgressOnSeek(currentPosition: Long) {
        mMediaObj?.let {
            // Ad positions are never stored as progress.
            if (!isAdPlaying) {
                it.setProgress(currentPosition)
                mMediaObj?.let { updateProgr ->
                    callUpdateProgress(updateProgr)
                }
            }
        }
    }

    //move to the live edge
    override fun seekToLIveEdge() {
        mExoplayer?.seekToLiveEdge()
    }

    // Logs a playback progress milestone (10% steps)
    fun sendProgressEvent(milestone: Int) {
        val contentStreamType = if (mMediaObj?.isLiveType == true) "live" else "vod"
        AnalyticHelper.logEvent(
            Attributes()
                .setContentId(mMediaObj?.contentGuid)
                .setContentStreamId(if (mMediaObj?.stream != null) mMediaObj?.stream?.pid else "")
                .setContentTitle(mMediaObj?.originalTitle)
                .setContentType(mMediaObj?.typeName)
                .setContentDuration(TimeUnit.MILLISECONDS.toSeconds(mMediaObj!!.duration).toString())
                .setContentClassification(mMediaObj?.contentRating)
                .setContentGenre(mMediaObj?.genres)
                .setRecommendedId(recommededId)
                .setLanguageCode(if (player != null) player?.getCurrentSubtitle() else "off")
                .setAction("progress")
                .setContentStreamType(contentStreamType), when (milestone) {
                // Only 10 through 80 map to their own names. Every other value, including 90, 0 or
                // 100, is reported as "complete_90".
                10 -> "complete_10"
                20 -> "complete_20"
                30 -> "complete_30"
                40 -> "complete_40"
                50 -> "complete_50"
                60 -> "complete_60"
                70 -> "complete_70"
                80 -> "complete_80"
                else -> "complete_90"
            }
        )
    }

    // On cast Action
    fun setCastButton(allowCasting: Boolean) {
        mediaRouteButton?.let {
            // The button is scaled to 90% whatever the visibility outcome.
            it.scaleX = 0.9f
            it.scaleY = 0.9f
        }
        // When CreateApp.initialized is false, the button is hidden no matter what allowCasting
        // says.
        if (mediaRouteButton != null && !CreateApp.initialized) {
            mediaRouteButton?.visibility = GONE
            playerControllerFragment?.hideControlView(PlayerController.CONTROL.VIEW_CAST)
        } else {
            mediaRouteButton?.let {
                // Casting is offered only for non-trailer, non-live-TV content that is present and
                // allowed; otherwise the cast control is hidden too.
                if (!allowCasting
                    || (mMediaObj == null || mMediaObj!!.isTrailer)
                    || isLiveTv
                ) {
                    it.visibility = GONE
                    playerControllerFragment?.hideControlView(PlayerController.CONTROL.VIEW_CAST)
                } else {
                    it.visibility = VISIBLE
                    playerControllerFragment?.showControlView(PlayerController.CONTROL.VIEW_CAST)
                    setUpCastSelector(it)
                }
            }
        }
    }

    fun setIsTrailer() {
        playerControllerFragment?.setIsTrailer()
    }

    fun setIsAutoTrailer() {
        isAutoTrailer = true
        if (playerControllerFragment != null) playerControllerFragment!!.setIsAutoTrailer()
    }

    // On portrait mode for player
    fun setIsPortrait() {
        isPortraitPlayerSupported = true
    }

    fun setIsFullscreenSizeClicked() {
        fullscreenSizeClicked = true
    }

    fun setOnErrorEncountered(onErrorEncountered: Boolean) {
        this.onErrorEncountered = onErrorEncountered
    }

    fun setLiveDataSyncing(liveDataSyncing: LiveDataSyncing?) {
        this.liveDataSyncing = liveDataSyncing
    }

    fun setIsLiveTv() {
        isLiveTv = true
    }

    fun setConcurrencyData(mConcurrencyObj: AppInfo?) {
        concurrencyObj = mConcurrencyObj
    }
}
