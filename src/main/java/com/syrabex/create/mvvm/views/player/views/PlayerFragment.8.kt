package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import app.media.MediaContent
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.Logger
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.views.base.BaseActivity
import java.util.concurrent.TimeUnit

/**
 * Class for PlayerFragment which has the view of Player and Controller
 *
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment(context: Context) : FrameLayout(context), Exoplayer.Listener,
    BingeView.TimeCallback, PlayerErrorCallBack,
    ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback, PlayerInterface,
    PlayerSeekBarListener, LiveDataListener {
    private var isAdPlaying: Boolean = false
    internal var playerControlConfig: PlayerControlConfig? = null
    private var mMediaObj: MediaContent? = null
    private var mExoplayer: Exoplayer? = null
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = null
    var isOnPlayBackStarted = false
    private var isAutoTrailer = false
    private var isOnPlayBackEnded = false
    private var isOnPlayBackEndedCalled = false
    private var recommededId: String? = null
    private var isVideoPlaying = false

    private lateinit var runnable: Runnable
    private lateinit var handler: Handler
    /**
     * Read by every analytics event in this class. It must be assigned before the first resume,
     * buffer or end callback, or the read throws.
     */
    private lateinit var playBackStartTime: String
    private lateinit var restartPlayer: Runnable
    private var currentPlayerSizeMode: PlayerSize.Mode? = null
    private lateinit var updateCompleteProgressRunnable: Runnable
    private var concurrencyUtil: ConcurrencyUtil? = null

    override fun onPlayPauseClick(onResume: Boolean) {
        if (onResume) {
            Log.d("playbackevents", "resume")
            isVideoPlaying = true
            // Resume analytics are skipped for auto trailers and when no media is set. The flag
            // above is updated either way.
            if (this.mMediaObj != null && !isAutoTrailer) {
                AnalyticHelper.logEvent(
                    Attributes().setContentId(if (this.mMediaObj?.contentGuid != null) this.mMediaObj?.contentGuid else "")
                        .setItemId(if (this.mMediaObj?.contentGuid != null) this.mMediaObj?.contentGuid else "")
                        .setContentOfferId(if (this.mMediaObj?.contentOfferId != null) this.mMediaObj?.contentOfferId else "")
                        .setContentStreamId(if (this.mMediaObj?.stream != null) this.mMediaObj?.stream?.pid else "")
                        .setContentTitle(this.mMediaObj?.originalTitle)
                        .setContentType(this.mMediaObj?.typeName)
                        .setContentDuration(this@PlayerFragment.mMediaObj?.duration?.let {
                            // Milliseconds are converted to whole seconds, truncated. For example,
                            // 125000 ms gives "125" and 1999 ms gives "1". A null duration sends
                            // null rather than "0".
                            TimeUnit.MILLISECONDS.toSeconds(
                                it
                            ).toString()
                        })
                        .setStartTime(playBackStartTime)
                        .setProgress(this.mMediaObj?.progress?.let {
                            TimeUnit.MILLISECONDS.toSeconds(
                                it
                            ).toString()
                        })
                        .setPlaybackMode(
                            getPlayerSize()
                        ).setContentClassification(this.mMediaObj?.contentRating)
                        .setContentGenre(this.mMediaObj?.genres)
                        .setEntryPoint(this.mMediaObj?.entryPoint)
                        .setRecommendedId(recommededId)
                        .setAssetId(this.mMediaObj?.mediaId)
                        .setLanguageCode(if (player != null) player?.getCurrentSubtitle() else "")
                        .setAction("resume"),
                    "_content.playback"
                )
            }
        } else {
            // The flag is cleared before pausePlayback runs.
            isVideoPlaying = false
            pausePlayback()
        }
    }


    /**
     * Loggly records buffering even for auto trailers. Only the analytics event is skipped for
     * them.
     */
    override fun onPlaybackBuffer() {
        Log.d("playbackevents", "buffer")
        if (mMediaObj != null) {
            // This runs only after playback has started and not during an ad, so positions from
            // pre-roll ads are never read.
            if (mMediaObj != null && player != null && isOnPlayBackStarted && !isAdPlaying) {
                player?.let {
                    val currentPosition = it.getCurrentPosition()
                    // Built here but not run
                    val updateMediaProgress = {
                        mMediaObj?.apply { progress = currentPosition.toLong() }
                    }
                }
            }

            // Logged whenever media is set, independent of the start and ad checks above.
            val logglyEvent = LogglyEvent()
            logglyEvent.setCategory("_content.playback")
            logglyEvent.setState(Loggly.LogglyLevel.INFO)
            logglyEvent.setDataSource(mMediaObj)
            logglyEvent.setNetwork("buffer")
            logglyEvent.setRegion("Player")
            Loggly.logIfEnabled(logglyEvent)
            // Unlike the resume event, a missing duration or progress here is sent as "0".
            if (!isAutoTrailer) {
                AnalyticHelper.logEvent(
                    Attributes().setContentId(if (this.mMediaObj?.contentGuid != null) this.mMediaObj?.contentGuid else "")
                        .setItemId(if (this.mMediaObj?.contentGuid != null) this.mMediaObj?.contentGuid else "")
                        .setContentOfferId(if (this.mMediaObj?.contentOfferId != null) this.mMediaObj?.contentOfferId else "")
                        .setContentStreamId(if (this.mMediaObj?.stream != null) this.mMediaObj?.stream?.pid else "")
                        .setContentType(this.mMediaObj?.typeName)
                        .setContentDuration(
                            TimeUnit.MILLISECONDS.toSeconds(this.mMediaObj?.duration ?: 0L)
                                .toString()
                        )
                        .setStartTime(playBackStartTime)
                        .setAssetId(this.mMediaObj?.mediaId)
                        .setPlaybackMode(getPlayerSize())
                        .setContentTitle(this.mMediaObj?.originalTitle)
                        .setContentClassification(this.mMediaObj?.contentRating)
                        .setContentGenre(this.mMediaObj?.genres)
                        .setEntryPoint(this.mMediaObj?.entryPoint)
                        .setRecommendedId(recommededId)
                        .setAssetId(this.mMediaObj?.mediaId)
                        .setLanguageCode(player?.getCurrentSubtitle())
                        .setProgress(
                            TimeUnit.MILLISECONDS.toSeconds(this.mMediaObj?.progress ?: 0L)
                                .toString()
                        )
                        .setAction("buffer"), "_content.playback"
                )
            }
        }
    }

    override fun onPlaybackEnded() {
        // Set before any other step, so it is true even when no media is loaded or an early return
        // follows.
        isOnPlayBackEndedCalled = true
        Log.d("playbackevents", "ended")
        Logger.e("playback ended ")
        // The concurrency release runs before the media check, so it still happens when no media
        // is set.
        if (concurrencyUtil != null) {
            Logger.e("playback ended and concurrency unlocked")
            concurrencyUtil?.onPlayBackEnded()
        }
        if (context is BaseActivity) {
            (context as BaseActivity).setEnableOffline(false)
        }

        // Everything below needs media. Without it, only the flag, concurrency and offline steps
        // above run.
        if (mMediaObj != null) {
            val logglyEvent = LogglyEvent()
            logglyEvent.setCategory("complete")
            logglyEvent.setState(Loggly.LogglyLevel.INFO)
            logglyEvent.setDataSource(mMediaObj)
            logglyEvent.setLabel("complete")
            logglyEvent.setRegion("Player")
            Loggly.logIfEnabled(logglyEvent)
            if (!isAutoTrailer) {
                AnalyticHelper.logEvent(
                    Attributes().setContentId(if (this.mMediaObj?.contentGuid != null) this.mMediaObj?.contentGuid else "")
                        .setItemId(if (this.mMediaObj?.contentGuid != null) this.mMediaObj?.contentGuid else "")
                        .setContentOfferId(if (this.mMediaObj?.contentOfferId != null) this.mMediaObj?.contentOfferId else "")
                        .setContentStreamId(if (this.mMediaObj?.stream != null) this.mMediaObj?.stream?.pid else "")
                        .setContentTitle(this.mMediaObj?.originalTitle)
                        .setContentType(this.mMediaObj?.typeName)
                        .setContentDuration(this.mMediaObj?.duration.toString())
                        .setStartTime(playBackStartTime)
                        .setProgress(this@PlayerFragment.mMediaObj?.progress.toString())
                        .setPlaybackMode(getPlayerSize())
                        .setPortion(getPlayedDuration())
                        .setContentClassification(this.mMediaObj?.contentRating)
                        .setContentGenre(this.mMediaObj?.genres)
                        .setEntryPoint(this.mMediaObj?.entryPoint)
                        .setRecommendedId(recommededId)
                        .setAssetId(this.mMediaObj?.mediaId)
                        .setLanguageCode(player?.getCurrentSubtitle())
                        .setContentStreamType(if (mMediaObj?.isLiveType == true) "live" else "vod")
                        .setAction("complete"),
                    "_content.playback"
                )
            }
            // Binge continues only when all three hold: a previousMedia exists, binge watching is
            // enabled, and the user is premium. The early return leaves isOnPlayBackEnded false
            // and skips all teardown below.
            if (mMediaObj?.previousMedia != null && playerControlConfig?.enableBingeWatching == true && CreateApp.isPremiumUser()) {
                playNextEpisode(mMediaObj)
                return
            }
            // Set only once binge continuation has been ruled out.
            isOnPlayBackEnded = true
            // Fullscreen is left first, before the close or teardown steps below.
            if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                onBackPressed(false)
            }
            // When not hosted in FullscreenPlayerActivity and a status listener exists, closing is
            // handed to that listener. The return skips the handler cleanup and controller removal
            // below.
            if (context != null && context !is FullscreenPlayerActivity && mPlayBackStatusInterface != null) {
                mPlayBackStatusInterface?.onPlayerClosed()
                return
            }
            // The handler and the three runnables are lateinit. They must have been assigned
            // before this point, or reading them throws UninitializedPropertyAccessException.
            if (mExoplayer != null) {
                // Progress is saved only for main content, never while an ad plays.
                if (mMediaObj != null && player != null && !isAdPlaying) {
                    updateProgress()
                }
                handler.removeCallbacks(runnable)
                handler.removeCallbacks(restartPlayer)
                handler.removeCallbacks(updateCompleteProgressRunnable)
                Log.e("setConfisetPlay", "false")
                mExoplayer?.setPlayWhenReady(false)
            }
            removePlayerControllerFragment()
            setThumbImageVisible()
        }
    }

    /**
     * Playback is stopped before the listener is told the player closed.
     */
    fun onPlaybackFinish() {
        stopPlayback()
        if (mPlayBackStatusInterface != null && mPlayBackStatusInterface != null) {
            mPlayBackStatusInterface!!.onPlayerClosed()
        }
    }
}
