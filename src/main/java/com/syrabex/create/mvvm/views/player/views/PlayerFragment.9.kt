package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.util.Log
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.ui.SubtitleView
import app.epg.EpgData
import app.media.MediaContent
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.Track
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.LiveDataSyncing
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R
import java.util.concurrent.TimeUnit

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment(context: Context?) : FrameLayout(context!!), Exoplayer.Listener,
    BingeView.TimeCallback, PlayerErrorCallBack, ConcurrencyUtil.ConcurrencyUtilCallback,
    BingeView.BingeActionCallback, PlayerInterface, PlayerSeekBarListener, LiveDataListener {
    internal var playerControlConfig: PlayerControlConfig? = null
    private var recommededId: String? = null
    private var mExoplayer: Exoplayer? = null
    internal var playerControllerFragment: PlayerControllerFragment? = null
    private var mMediaObj: MediaContent? = null
    private var isAutoTrailer = false
    internal var isOnPlayBackStarted = false
    private var isAdPlaying = false
    private val playBackStartTime: String?
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = null
    internal var playerControlBridge: PlayerControlBridge? = null
    private var isOnPlayBackEnded = false
    private var isLiveProgramAvailable = false
    private var fetchedEpgItem: List<EpgData>? = null
    private var liveDataSyncing: LiveDataSyncing? = null
    private var concurrencyUtil: ConcurrencyUtil? = null
    private var isWentBackground = false
    private val playerLogglyStats = PlayerLogglyStats()
    private val phoneChangeListener: BroadcastReceiver
    private var currentPlayerSizeMode: PlayerSize.Mode? = null

    override fun onPlaybackStarted() {
        val mExoPlayerView = findViewById<SubtitleView>(R.id.subView)
        configureSubtitleView(mExoPlayerView)
        Log.d("playbackevents", "started")
        isOnPlayBackStarted = true
        isOnPlayBackEnded = false
        if (mExoplayer != null) {
            mExoplayer!!.setPlayWhenReady(true)
            mExoplayer!!.stopPlayerLogglyStats()
        }
        // The player's duration counts as 0 when there is no player, so previousMedia becomes the
        // next item only once a positive duration is known.
        if (mMediaObj != null && mMediaObj!!.previousMedia != null && (player?.duration ?: 0L) > 0L) {
            setNextMedia(mMediaObj!!.previousMedia)
        }
        if (playerControllerFragment != null) {
            playerControllerFragment!!.setMediaObj(mMediaObj)
            // The config is re-applied from the controller's own field, with true passed as the
            // second argument.
            playerControllerFragment!!.setConfiguration(playerControllerFragment!!.playerControlConfig, true)
            if (mMediaObj != null && mMediaObj!!.isLiveType) {
                playerControllerFragment!!.showLiveController(checkIfSeekable())
            }
            if (mMediaObj?.subType == "radio") {
                playerControllerFragment!!.isRadioType()
            }
        }
        if (mMediaObj != null) {
            if (player != null) {
                var playerPosition: Long? = null
                // Non-offline linear streams jump to the live edge and leave playerPosition null,
                // so the seekTo below is skipped. Everything else resumes from saved progress, or
                // from 0 when progress is null.
                if (mMediaObj!!.isOfflineMedia.not() && player!!.isLinearStream) {
                    player!!.seekToLiveEdge()
                } else {
                    // Offline media starts from the beginning
                    var progress = mMediaObj!!.progress
                    // Offline media ignores any saved progress and always restarts at 0.
                    if (mMediaObj!!.isOfflineMedia){
                        progress = null
                    }
                    playerPosition = progress ?: 0L
                }

                if (playerPosition != null){
                    player!!.seekTo(playerPosition)
                }
            }
            logPlaybackEvent(mMediaObj!!)
            if (mExoplayer != null){
                mExoplayer!!.setPlayerLogglyStatsUtil(mMediaObj!!, playerLogglyStats)
            }
        }

        if (concurrencyUtil != null) {
            concurrencyUtil!!.onPlayBackStarted()
        }
        if (context is BaseActivity) {
            (context as BaseActivity).setEnableOffline(true)
        }

        // The thumbnail stays visible only for podcasts and for channels of subType "radio". All
        // other items hide it.
        if (mMediaObj?.mediaType == MediaItem.TYPE.PODCAST ||
            (mMediaObj?.mediaType == MediaItem.TYPE.CHANNEL &&
            mMediaObj?.subType == "radio")) {
            setThumbImageVisible()
        } else {
            setThumbImageGone()
        }

        if (mPlayBackStatusInterface != null) {
            mPlayBackStatusInterface!!.onPlayBackStatusStarted()
        }
    }

    /**
     * The live programme is marked unavailable, an error popup is shown, and the next item is
     * scheduled from mediaItemTime.
     */
    override fun onProgramEnded(mediaItemTime: Long) {
        isLiveProgramAvailable = false
        showFatalError(ErrorCodes.NO_STREAMING_CONTENT.value, null, "No Streaming Content: Popup channel", "Player", null, null)
        startNextItemRunnable(mediaItemTime)
    }

    fun onResume() {
        updateImmersiveMode()
        // Registers for the phone-ring broadcast each time onResume runs.
        LocalBroadcastManager.getInstance(CreateApp.getInstance().applicationContext)
            .registerReceiver(phoneChangeListener, IntentFilter("action_phone_state_ring"))

        if (context is BaseActivity) {
            (context as BaseActivity).setEnableOffline(true)
        }

        // Only set by onStop. The stream is restarted on return only when a controller exists and
        // no progress dialog is showing. callStream gets true for non-live media and false for
        // live media or a null item.
        if (isWentBackground) {
            if (playerControllerFragment != null && !binding.progressDialog.isShowing) {
                isOnPlayBackStarted = true
                Log.e("setConfiislinear", "onresume")
                playerControllerFragment!!.setConfiguration(playerControlConfig, true)
                callStream(mMediaObj != null && !mMediaObj!!.isLiveType)
            }
        }

        if (mMediaObj != null) {
            if (mMediaObj != null && mMediaObj!!.isOfflineMedia){

                if (mMediaObj != null){
                    fetchSiblingEpisodesOffline(mMediaObj!!)
                }
                if (playerControlBridge != null) {
                    playerControlBridge!!.onSeekPreviewUrlUpdated(mMediaObj?.thumbnailUrl, mMediaObj?.mediaId)
                }
            }
        }

    }

    override fun onSeek() {
        Log.d("playbackevents", "seek")
        if (mMediaObj != null) {
            if (player != null) {
                // Progress is not overwritten while an ad plays, so ad positions never replace the
                // content's resume point.
                if (!isAdPlaying) mMediaObj!!.progress = player!!.currentPosition
            }
            val event = LogglyEvent()
            event.label = "_content.playback"
            event.state = Loggly.LogglyLevel.INFO
            event.dataSource = mMediaObj
            event.network = "seek"
            event.region = "Player"
            Loggly.logIfEnabled(event)
            // Auto trailers send the Loggly event but no analytics event.
            if (!isAutoTrailer) {
                AnalyticHelper.logEvent(
                    Attributes()
                        .setContentId(if (mMediaObj!!.contentGuid != null) mMediaObj!!.contentGuid else "")
                        .setItemId(if (mMediaObj!!.contentGuid != null) mMediaObj!!.contentGuid else "")
                        .setContentOfferId(if (mMediaObj!!.contentOfferId != null) mMediaObj!!.contentOfferId else "")
                        .setContentStreamId(if (mMediaObj!!.stream != null) mMediaObj!!.stream?.pid else "")
                        .setContentTitle(mMediaObj!!.originalTitle)
                        .setContentType(mMediaObj!!.typeName)
                        .setContentDuration(
                            TimeUnit.MILLISECONDS.toSeconds(mMediaObj!!.duration).toString()
                        )
                        .setStartTime(playBackStartTime)
                        .setPlaybackMode(playerSize)
                        .setContentClassification(mMediaObj!!.contentRating)
                        .setContentGenre(mMediaObj!!.genres)
                        .setEntryPoint(mMediaObj!!.entryPoint)
                        .setRecommendedId(recommededId)
                        .setAssetId(mMediaObj!!.mediaId)
                        .setLanguageCode(if (player != null) player!!.currentSubtitle else null)
                        .setProgress(
                            TimeUnit.MILLISECONDS.toSeconds(mMediaObj!!.progress ?: 0L).toString()
                        ).setAction("seek"), "_content.playback"
                )
            }
        }
    }

    override fun onSeekBarPositionChanged(currentLiveItemPlayBackPosition: Long) {
        // A null or empty EPG list skips syncing entirely.
        if (fetchedEpgItem != null && fetchedEpgItem!!.isNotEmpty()) {
            var currentPlayingProgrammeTitle: String? = null
            if (liveDataSyncing != null) {
                currentPlayingProgrammeTitle = liveDataSyncing!!.callUpdater(
                    currentLiveItemPlayBackPosition,
                    fetchedEpgItem,
                    mMediaObj
                )
            }
            // The programme title from EPG sync reaches the bridge only in fullscreen, and only
            // when callUpdater returned a title.
            if (currentPlayingProgrammeTitle != null && currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                if (playerControlBridge != null) playerControlBridge!!.setPlayerTitle(
                    currentPlayingProgrammeTitle
                )
            }
        }
    }

    override fun onStateChanged(playWhenReady: Boolean, playbackState: Int, playerStartPosition: Long) {
        if (playerControlBridge != null) {
            playerControlBridge!!.onPlayerStateChanged(
                playWhenReady,
                playbackState,
                playerStartPosition,
                mMediaObj?.stream
            )
            // The fullscreen progress is hidden on every state change, but only when a bridge
            // exists.
            if (mPlayBackStatusInterface != null) mPlayBackStatusInterface!!.onHideFullScreenProgress()
        }
    }

    fun onStop() {
        isWentBackground = true
        // The util is cleared after onPlayBackEnded, so a later onPlaybackStarted skips the
        // concurrency call unless a new util is assigned.
        if (concurrencyUtil != null) {
            concurrencyUtil!!.onPlayBackEnded()
            concurrencyUtil = null
        }
        // Playback is stopped after the concurrency session ends and the background flag is set.
        stopPlayback()
    }

    override fun onSubtitleClick(track: Track, trackType: TrackInfo.Type) {
        if (mMediaObj != null) {
            var status: String
            var subtitleLangCode = track.text
            // "Off" is detected by the translated label, ignoring case. Analytics then get "off"
            // as both language code and action instead of the label text.
            if (Translations.translate("label_player_off").equals(track.text, ignoreCase = true)) {
                subtitleLangCode = "off"
                status = "off"
            } else {
                status = "on"
            }
            if (!isAutoTrailer) {
                AnalyticHelper.logEvent(
                    Attributes()
                        .setContentId(if (mMediaObj!!.contentGuid != null) mMediaObj!!.contentGuid else "")
                        .setItemId(if (mMediaObj!!.contentGuid != null) mMediaObj!!.contentGuid else "")
                        .setAssetId(mMediaObj!!.mediaId)
                        .setContentOfferId(if (mMediaObj!!.contentOfferId != null) mMediaObj!!.contentOfferId else "")
                        .setContentStreamId(if (mMediaObj!!.stream != null) mMediaObj!!.stream?.pid else "")
                        .setContentTitle(mMediaObj!!.originalTitle)
                        .setContentType(mMediaObj!!.typeName)
                        .setAssetId(mMediaObj!!.mediaId ?: null)
                        .setContentDuration(
                            TimeUnit.MILLISECONDS.toSeconds(mMediaObj!!.duration ?: 0L).toString()
                        )
                        .setStartTime(playBackStartTime)
                        .setProgress(
                            TimeUnit.MILLISECONDS.toSeconds(mMediaObj!!.progress ?: 0L).toString()
                        )
                        .setLanguageCode(subtitleLangCode)
                        .setPlaybackMode(playerSize)
                        .setAction(status), "_content.subtitles"
                )
            }
        }
    }

    override fun onTimeLineChanged() {
        // Seekability is re-checked on timeline changes for live items, because the live window
        // can change while playing.
        if (playerControllerFragment != null && mMediaObj != null && mMediaObj!!.isLiveType) {
            playerControllerFragment!!.showLiveController(checkIfSeekable())
        }
    }

}
