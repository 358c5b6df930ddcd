package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.util.Rational
import android.view.View
import android.widget.FrameLayout
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R
import app.media.MediaContent
import java.util.concurrent.TimeUnit

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr), Exoplayer.Listener, BingeView.TimeCallback, PlayerErrorCallBack, ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback, PlayerInterface, PlayerSeekBarListener, LiveDataListener {

    private var mExoplayer: Exoplayer? = null

    private lateinit var handler: Handler

    private var portraitSize: PlayerSize? = null

    private var fullscreenSize: PlayerSize? = null

    private val runnable: Runnable

    private val updateCompleteProgressRunnable: Runnable

    private val playBackStartTime: String

    private var duration: Long = 0

    private var isOnPlayBackEnded: Boolean = false

    private var isOnPlayBackEndedCalled: Boolean = false

    private var isAdPlaying: Boolean = false

    private var onErrorEncountered: Boolean = false

    var isOnPlayBackStarted: Boolean = false
    internal var playerControlBridge: PlayerControlBridge? = null
    internal var playerControllerFragment: PlayerControllerFragment? = null

    private var mMediaObj: MediaContent? = null

    private var mReceiver: BroadcastReceiver? = null
    var isPipMode: Boolean = false

    internal var playerControlConfig: PlayerControlConfig? = null

    private var recommededId: String? = null

    private var isAutoTrailer: Boolean = false

    private var pageComponentView: PageComponentViewPaging? = null
    interface PlayerRailListener {
        fun onClose()
    }

    interface OnNextEpisodeListener {
        fun onNextPrev(prev: Asset, next: Asset)
        fun onNextPrevOffline(prev: Asset, mediaObj: MediaContent)
    }

    fun updatePipChanges(isInPictureInPictureMode: Boolean) {
        // Relies on playerControllerFragment being set before PIP mode changes; the !! throws
        // otherwise.
        val bingeView: BingeView? = playerControllerFragment!!.getView(PlayerController.CONTROL.VIEW_BINGE_WATCHING) as BingeView?
        if (isInPictureInPictureMode) {
            if (pageComponentView != null) {
                // Related rail and sub view are hidden in PIP and shown again on exit, so the
                // small window shows only the video.
                val containerRelated = binding.containerRelated
                if (containerRelated.visibility == View.VISIBLE) {
                    containerRelated.gone()
                }
            }
            val subView = binding.subView
            subView.gone()
            isPipMode = true
            bingeView?.setPipMode(true)
            if (playerControllerFragment != null) {
                playerControllerFragment!!.resetAnimationView(true)
                playerControllerFragment!!.setPipMode(isPipMode)
                if (player != null) {
                    if (player?.playWhenReady == true) {
                        updatePipController(2, 1, R.drawable.cast_ic_mini_controller_pause_large)
                    } else {
                        updatePipController(1, 2, R.drawable.cast_ic_mini_controller_play_large)
                    }
                } else {
                    updatePipController(1, 2, R.drawable.cast_ic_mini_controller_play_large)
                }
            }
            // Error details are hidden in PIP and restored on exit only while an error is still
            // flagged.
            if (onErrorEncountered) {
                binding.errorView.hideErrorData()
            }

        } else {
            if (pageComponentView != null) {
                val containerRelated = binding.containerRelated
                containerRelated.visible()
            }
            val subView = binding.subView
            subView.visible()
            isPipMode = false
            bingeView?.setPipMode(false)
            if (playerControllerFragment != null) {
                playerControllerFragment?.setPipMode(isPipMode)
                playerControllerFragment?.resetAnimationView(false)
                // Controls auto-hide for non-trailer media or in fullscreen; a trailer in portrait
                // keeps them shown.
                playerControllerFragment?.resetHideCounter(mMediaObj != null && !mMediaObj!!.isTrailer || playerSizeMode == PlayerSize.Mode.FULLSCREEN, true)
            }
            if (onErrorEncountered) {
                binding.errorView.showErrorData()
            }
        }
    }

    /**
     * Replaces the PIP action list with a single button whose broadcast carries controlId, e.g.
     * (2, 1, pause icon) while playing.
     */
    fun updatePipController(requestId: Int, controlId: Int, icon: Int) {
        val list: ArrayList<RemoteAction> = ArrayList()
        val attBuilder = PictureInPictureParams.Builder()
        // PIP window is always set to 16:9, whatever the video size.
        val aspectRatio = Rational(16, 9)
        val intent = Intent("mediVB_control").putExtra("control_type", controlId)
        val pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_IMMUTABLE)
        val icnPlay = RemoteAction(Icon.createWithResource(context, icon), "", "", pendingIntent)
        list.add(icnPlay)
        (context as? Activity)?.setPictureInPictureParams(attBuilder.setActions(list).setAspectRatio(aspectRatio).build())
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun updatePipParam(): PictureInPictureParams? {
        return try {
            Log.e("updatePipParm", "first")
            val list: ArrayList<RemoteAction> = ArrayList()
            val main = context
            // Request code and control_type are swapped on purpose: while playing, the button
            // pauses (type 1) and uses request code 2; while paused, it plays (type 2) with
            // request code 1.
            val requestCode = if (player?.playWhenReady == true) 2 else 1
            val intent = Intent("mediVB_control").putExtra("control_type", if (player?.playWhenReady == true) 1 else 2)
            // PendingIntent matching ignores extras, so the two states need different request
            // codes; otherwise a reused PendingIntent would keep the old control_type.
            val pendingIntent = PendingIntent.getBroadcast(main, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
            if (playerControllerFragment != null) {
                Log.e("updatePipParam", "fourth")
                playerControllerFragment?.hideController()
                val icnPlay = RemoteAction(Icon.createWithResource(context, if (player?.playWhenReady == true) R.drawable.cast_ic_mini_controller_pause_large else R.drawable.cast_ic_mini_controller_play_large), "", "", pendingIntent)
                list.add(icnPlay)
                val aspectRatio = Rational(16, 9)
                val attBuilder = PictureInPictureParams.Builder().setActions(list).setAspectRatio(aspectRatio)
                val p = attBuilder.build()
                (context as? Activity)?.setPictureInPictureParams(p)
                // Drop any earlier receiver before registering a new one, so one broadcast never
                // toggles playback twice.
                if (mReceiver != null) {
                    try {
                        context?.unregisterReceiver(mReceiver)
                    } catch (e: Exception) {
                        // the receiver may already be unregistered
                    }
                    mReceiver = null
                }
                Log.e("updatePipParam", "fivth")
                mReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        try {
                            val action = intent.action
                            if ("mediVB_control" == action) {
                                // Both types toggle through the same call; the type only decides
                                // which icon and request code the next button gets.
                                when (intent.getIntExtra("control_type", 0)) {
                                    1 -> {
                                        playerControlBridge?.onPlayPauseClicked(true)
                                        updatePipController(1, 2, R.drawable.cast_ic_mini_controller_play_large)
                                    }

                                    2 -> {
                                        playerControlBridge?.onPlayPauseClicked(true)
                                        updatePipController(2, 1, R.drawable.cast_ic_mini_controller_pause_large)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                if (context != null) {
                    // From TIRAMISU on, the receiver flag is passed explicitly; older levels lack
                    // that overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context?.registerReceiver(mReceiver, IntentFilter("mediVB_control"), Context.RECEIVER_EXPORTED)
                    } else {
                        context?.registerReceiver(mReceiver, IntentFilter("mediVB_control"))
                    }
                }

                // Returns the params that were also applied to the activity; null when no
                // controller fragment exists or anything above throws.
                p
            } else {
                Log.e("updatePipParm", "two")
                null
            }
        } catch (e: Exception) {
            Log.e("updatePipParm", "third")
            null
        }
    }

    /**
     * Marks playback ended, saves position, logs a stop event and pauses. Every exception is
     * swallowed, so a failure leaves later steps undone.
     */
    fun stopPlayback(isClickBack: Boolean) {
        try {
            isOnPlayBackEnded = true
            isOnPlayBackStarted = false
            playerControlBridge?.setNextButton(false)
            Log.e("setConfiislinear","stop")
            if (context is BaseActivity) {
                (context as BaseActivity).enableOffline = false
            }
            // A back press skips resetting the controller configuration.
            if (!isClickBack) {
                playerControllerFragment?.setConfiguration(playerControlConfig, false)
            }
            playerControllerFragment?.let { fragment ->
                fragment.setTrickPlayEmpty()
            }
            if (mExoplayer != null) {
                // Stop the periodic runnables first so they cannot overwrite the position saved
                // below.
                handler.removeCallbacks(runnable)
                handler.removeCallbacks(updateCompleteProgressRunnable)
                // Position is not saved during an ad, because the player position then belongs to
                // the ad.
                if (mMediaObj != null && player != null && !isAdPlaying) {
                    player?.let { player ->
                        mMediaObj?.progress = player.currentPosition
                    }
                    player?.let{player->
                        mMediaObj?.duration = player.duration
                    }

                    if (isOnPlayBackStarted && mMediaObj != null) {
                        updateProgress()
                    }

                }
                mMediaObj?.let { mediaContent ->
                    val loggly = LogglyEvent()
                    loggly.name = "_content.playback"
                    loggly.state = Loggly.LogglyLevel.INFO
                    loggly.dataSource = mediaContent
                    loggly.network = "stop"
                    loggly.region = "Player"
                    Loggly.logIfEnabled(loggly)
                    // No stop event for auto trailers, or when the playback-ended path has already
                    // reported.
                    if (!isAutoTrailer && !isOnPlayBackEndedCalled) {
                        AnalyticHelper.logEvent(
                            Attributes()
                                .setContentId(if (mediaContent.contentGuid != null) mediaContent.contentGuid else "")
                                .setItemId(if (mediaContent.contentGuid != null) mediaContent.contentGuid else "")
                                .setAssetId(mediaContent.mediaId)
                                .setContentOfferId(if (mediaContent.contentOfferId != null) mediaContent.contentOfferId else "")
                                .setContentStreamId(if (mediaContent.stream != null) mediaContent.stream?.pid else "")
                                .setContentTitle(mediaContent.originalTitle)
                                .setContentType(mediaContent.typeName)
                                .setContentDuration(TimeUnit.MILLISECONDS.toSeconds(mediaContent.duration).toString())
                                .setStartTime(playBackStartTime)
                                .setProgress(TimeUnit.MILLISECONDS.toSeconds(mediaContent.progress).toString())
                                .setPlaybackMode(playerSize)
                                .setPortion(playedDuration)
                                .setContentClassification(mediaContent.contentRating)
                                .setContentGenre(mediaContent.genres)
                                .setEntryPoint(mediaContent.entryPoint)
                                .setRecommendedId(recommededId)
                                .setLanguageCode(if (player != null) player?.currentSubtitle else "off")
                                .setAction("stop")
                                .setContentStreamType(if (mediaContent.isLiveType) "live" else "vod"),
                            "_content.playback"
                        )
                    }
                }

                Log.e("setConfisetPlay","false")
                // Pauses rather than releases; the player instance stays usable.
                mExoplayer?.playWhenReady = false
            }

            // Audio focus is given up even when no player exists.
            abandonAudioFocus()

        } catch (exciton: Exception) {
        }
    }

    /**
     * A null mode, or any mode other than portrait or fullscreen, yields null; a known mode can
     * still yield null until its size is set.
     */
    private fun getPlayerSize(mode: PlayerSize.Mode?): PlayerSize? {
        if (mode == null) {
            return null
        }
        return when (mode) {
            PlayerSize.Mode.PORTRAIT -> portraitSize
            PlayerSize.Mode.FULLSCREEN -> fullscreenSize
            else -> null
        }
    }

    companion object

}
