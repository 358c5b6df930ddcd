package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.mediarouter.app.MediaRouteButton
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.ThemedPopupDialog
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlaybackHelper
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.LiveDataSyncing
import com.syrabex.create.utils.PlayerSeekBarListener
import com.quanenia.dcn.R
import media.ConcurrencyData
import app.media.MediaContent
import app.epg.EpgData
import java.util.concurrent.TimeUnit

/**
 * This is a FrameLayout built only from code. It has no (Context, AttributeSet) constructor, so it
 * cannot be inflated from XML, hence the ViewConstructor suppression.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment(
    context: Context,
    playerConfiguration: PlayerConfiguration?,
    mPlayBackStatusInterface: PlayBackStatusInterface?,
    initialSize: PlayerSize.Mode
) : FrameLayout(context), Exoplayer.Listener, BingeView.TimeCallback, PlayerErrorCallBack,
    ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback, PlayerInterface, PlayerSeekBarListener, LiveDataListener {

    interface OnNextEpisodeListener {
        fun onNextPrev(prev: Asset?, next: Asset?)

        fun onNextPrevOffline(prev: Asset?, mediaObj: MediaContent?)
    }

    private var playerConfiguration: PlayerConfiguration? = playerConfiguration
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = mPlayBackStatusInterface
    internal var isOnPlayBackStarted: Boolean = false

    private var concurrencyObj: ConcurrencyData? = null
    private var concurrencyUtil: ConcurrencyUtil? = null
    private var currentProgress: Long = 0L
    private var fetchedEpgItem: List<EpgData>? = null
    private var fullscreenSizeClicked: Boolean = false
    private var isAdPlaying: Boolean = false
    private var isAutoTrailer: Boolean = false
    private var isLiveTv: Boolean = false
    private var isOnPlayBackEnded: Boolean = false
    private var isOnPlayBackEndedCalled: Boolean = false
    private var isPausedByAudioFocusLoss: Boolean = false
    private var isPipInPage: Boolean = false
    internal var isPipMode: Boolean = false
    private var isPlayPauseClicked: Boolean = false
    private var isPlayerClosed: Boolean = false
    private var isWentBackground: Boolean = false
    private var liveDataSyncing: LiveDataSyncing? = null
    private var mAudioManager: AudioManager? = null
    private var mExoPlaybackException: ExoPlaybackException? = null
    private var mExoplayer: Exoplayer? = null
    private var mMediaObj: MediaContent? = null
    private var mReceiver: BroadcastReceiver? = null
    private var mediaRouteButton: MediaRouteButton? = null
    private var nextButtonClicked: Boolean = false
    private var onCastClick: Boolean = false
    private var onErrorEncountered: Boolean = false
    private var playbackHelper: PlaybackHelper? = null
    internal var playerControlBridge: PlayerControlBridge? = null
    internal var playerControlConfig: PlayerControlConfig? = null
    internal var playerControllerFragment: PlayerControllerFragment? = null
    private var popUpDialog: ThemedPopupDialog? = null
    private var recommededId: String? = null
    private var showRelatedItem: Boolean = false

    private var isLiveProgramAvailable: Boolean = true
    /**
     * The handler uses the creating thread's looper, or the main looper if that thread has none.
     * Posted runnables run on that thread.
     */
    private val handler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    /**
     * Captured once at construction as epoch milliseconds in text form, so it marks when this view
     * was created.
     */
    private val playBackStartTime: String = System.currentTimeMillis().toString()
    private val playerLogglyStats: PlayerLogglyStats = PlayerLogglyStats()
    private var isVideoPlaying = true

    private val binding by lazyViewBinding()

    private var startPosition = 0L
    private var duration = 0L
    /**
     * Milestones already reported; membership stops duplicate progress events.
     */
    private val sentProgressMilestones = mutableSetOf<Int>() // Track sent milestones
    private val progressMilestones = listOf(10, 20, 30, 40, 50, 60, 70, 80, 90)

    /**
     * Runnable executed periodically to check playback progress.
     */
    private val updateCompleteProgressRunnable = object : Runnable {
        override fun run() {
            val currentPosition = mExoplayer?.player?.currentPosition ?: 0
            val progressFromStart = currentPosition - startPosition
            val totalDurationFromStart = duration - startPosition

            // Progress is measured from startPosition, not from zero. With startPosition 60000,
            // duration 660000 and currentPosition 360000, progress is 300000 / 600000 = 50%. The
            // guard skips the check while the duration is unknown or not past the start, and
            // before playback has moved past it.
            if (totalDurationFromStart > 0 && progressFromStart > 0) {
                // toInt() truncates, so 49.9% counts as 49 and the 50 milestone waits for the next
                // tick.
                val progressPercentage = (progressFromStart / totalDurationFromStart.toDouble() * 100).toInt()

                // Send event for each milestone reached, if not already sent
                for (milestone in progressMilestones) {
                    // Each milestone fires at most once, tracked by sentProgressMilestones. A seek
                    // that jumps from 5% to 55% sends 10 through 50 in ascending order in the same
                    // tick.
                    if (progressPercentage >= milestone && !sentProgressMilestones.contains(milestone)) {
                        sendProgressEvent(milestone)
                        sentProgressMilestones.add(milestone) // Mark milestone as sent
                    }
                }
            }
            // The check re-posts itself every 10 seconds, so it keeps running until it is removed
            // from the handler.
            handler.postDelayed(this, 10000)
        }
    }

    /**
     * Single instance for the same reason: handler removal matches by reference.
     */
    private val runnable = Runnable { runnable(this@PlayerFragment) }

    private var isPortraitPlayerSupported = false
    private var pageComponentView: PageComponentViewPaging? = null
    private val onNextEpisodeListener: OnNextEpisodeListener = object : OnNextEpisodeListener {
        override fun onNextPrev(prev: Asset?, next: Asset?) {
            // The next episode is wrapped as an EPISODE and stored in mMediaObj.previousMedia,
            // which in this listener holds the upcoming item.
            if (next != null) {
                val nextMediaObj = MediaContent(next, null)
                nextMediaObj.mediaType = MediaItem.TYPE.EPISODE
                nextMediaObj.mainMediaType = mMediaObj?.mainMediaType
                // Offline playback keeps the next episode offline and starts it at progress 0.
                if (mMediaObj != null && mMediaObj?.isOfflineMedia == true) {
                    nextMediaObj.isOfflineMedia = true
                    nextMediaObj.progress = 0
                }
                if (mMediaObj != null) {
                    nextMediaObj.seriesTitle = mMediaObj!!.seriesTitle
                    mMediaObj?.previousMedia = nextMediaObj
                }
                if (playerControlConfig != null && playerControllerFragment != null) {
                    if (playerControlConfig?.showNextButton == true) {

                        playerControlBridge?.setNextButton(true)
                        // The controller is reconfigured only after playback has started; before
                        // that only the bridge button is set.
                        if (isOnPlayBackStarted) {
                            Log.e("setConfiislinear", "onnext")
                            playerControllerFragment?.setConfiguration(
                                playerControlConfig,
                                true
                            )
                        }
                    } else {
                        playerControlBridge?.setNextButton(false)
                    }
                }
                if (mMediaObj != null && isOnPlayBackStarted) {
                    val duration = getPlayer()?.duration ?: 0L
                    // The next media is handed over only once the current player reports a
                    // positive duration.
                    if (duration > 0) {
                        setNextMedia(mMediaObj?.previousMedia)
                    }
                }
            } else {
                if (playerControllerFragment != null) {
                    playerControlBridge?.setNextButton(false)
                }
                // With no next asset, the button is hidden and the next media is cleared.
                setNextMedia(null)
            }
        }

        // Same rules as onNextPrev, but the caller supplies a ready MediaContent and no duration
        // check is made.
        override fun onNextPrevOffline(prev: Asset?, mediaObj: MediaContent?) {
            if (mediaObj != null) {
                mediaObj.seriesTitle = mMediaObj?.seriesTitle
                mMediaObj?.previousMedia = mediaObj
                if (playerControlConfig != null && playerControllerFragment != null) {
                    if (playerControlConfig?.showNextButton == true) {
                        playerControlBridge?.setNextButton(true)
                    } else {
                        playerControlBridge?.setNextButton(false)
                    }
                }
                setNextMedia(mMediaObj?.previousMedia)
            } else {
                if (playerControllerFragment != null) {
                    playerControlBridge?.setNextButton(false)
                }
                setNextMedia(null)
            }
        }
    }

    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * Listener for changes in audio focus.
     *
     * @param audioFocus Current audio focus state.
     */
    private val audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { audioFocus ->
            try {
                // Handle audio focus changes
                when (audioFocus) {
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        // A missing player counts as paused, so nothing is played or paused for
                        // it.
                        val isPlaying = !(mExoplayer?.isPaused ?: true)
                        // Playback resumes only if it was paused by a focus loss, so a pause the
                        // user chose stays paused. The flag is cleared on every gain.
                        if (!isPlaying && isPausedByAudioFocusLoss) {
                            mExoplayer?.play()
                            if (playerControlBridge != null) playerControlBridge?.playPlayBack()
                        }
                        isPausedByAudioFocusLoss = false
                    }

                    AudioManager.AUDIOFOCUS_LOSS -> {
                        val isPlaying = !(mExoplayer?.isPaused ?: true)
                        if (isPlaying) {
                            isPausedByAudioFocusLoss = true
                            pausePlayback()
                            if (playerControlBridge != null) {
                                playerControlBridge?.updateControlView()
                            }
                        }
                        // The request is released even when nothing was playing, and the field is
                        // cleared.
                        abandonAudioFocus()
                    }

                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        val isPlaying = !(mExoplayer?.isPaused ?: true)
                        if (isPlaying) {
                            isPausedByAudioFocusLoss = true
                            pausePlayback()
                            if (playerControlBridge != null) {
                                playerControlBridge?.updateControlView()
                            }
                        }
                        abandonAudioFocus()
                    }

                    // On a duckable loss, playback is left running and the flag is untouched.
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private fun abandonAudioFocus() {
        // Abandon audio focus if obtained
        audioFocusRequest?.let {
            mAudioManager?.abandonAudioFocusRequest(it)
        }
        // Clearing the field makes a repeated abandon a no-op.
        audioFocusRequest = null
    }

    /**
     * Resets the progress of the given media in the continue watching list.
     */
    private fun addNextEpisodeToContinueWatching(mediaObj: MediaContent) {
        val dao = UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).ContinueWatchDao()
        val previousMedia = mediaObj.previousMedia
        var continueWatchItem = dao.getContinueWatchItem(mediaObj.mediaId)
        if (continueWatchItem == null) {
            // && binds tighter than ||. A non-series, non-episode, non-podcast item, or any item
            // without seriesAsset, is stored under itself. Otherwise the entry is built from the
            // series asset and previousMedia.
            continueWatchItem = if (mediaObj.mediaType != MediaItem.TYPE.SERIES && mediaObj.mediaType != MediaItem.TYPE.EPISODE
                && mediaObj.mediaType != MediaItem.TYPE.PODCAST || mediaObj.seriesAsset == null
            ) {
                ContinueWatchItem(mediaObj)
            } else {
                ContinueWatchItem(mediaObj.seriesAsset, previousMedia)
            }
        }
        // Both progress fields are reset so the stored entry restarts from the beginning.
        continueWatchItem.progress = 0L
        continueWatchItem.asset.progress = 0L
        continueWatchItem.asset.parentalControl = mediaObj.asset.parentalControl
        // The time is stored in seconds, so 90500 ms becomes 90.
        continueWatchItem.updatedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        continueWatchItem.seriesTitle = mediaObj.seriesTitle
        continueWatchItem.seriesUid = mediaObj.previousMedia.seriesUid
        continueWatchItem.episodeTitle = mediaObj.previousMedia?.asset?.title
        continueWatchItem.episodeOriginalTitle = mediaObj.previousMedia?.asset?.originalTitle
        continueWatchItem.asset.seriesTitle = mediaObj.seriesTitle
        // An existing non-zero duration is kept, and only a zero one is filled from the media.
        if (continueWatchItem.duration == 0L) {
            continueWatchItem.duration = mediaObj.duration
        }
        dao.insert(continueWatchItem)
        updateEpisodeProgress(mediaObj)
    }

    private fun appendEpisode(sb: StringBuilder) {
        val episodeNumber = mMediaObj?.episodeNumber
        if (episodeNumber != null && !episodeNumber.isBlank()) {
            // The literal string "null" is rejected here before the label is added, because the
            // label would otherwise make the joined value pass appendIfValid.
            if (!"null".equals(mMediaObj?.episodeNumber, ignoreCase = true)) {
                val label = Translations.getString("label_player_episode_no")
                appendIfValid(sb, "$label ${mMediaObj?.episodeNumber}")
            }
        }
    }

    /**
     * Non-blank values other than the literal "null" are joined with " • " and never start with a
     * separator. For example, "Season 1" then "Episode 2" gives "Season 1 • Episode 2".
     */
    private fun appendIfValid(sb: StringBuilder, value: String?) {
        if (value != null && !value.isBlank() && !"null".equals(value, ignoreCase = true)) {
            if (sb.length > 0) {
                sb.append(" \u2022 ")
            }
            sb.append(value)
        }
    }

    /**
     * Receiver for detecting changes in phone state.
     */
    private val phoneChangeListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_phone_state_ring".equals(intent.action, ignoreCase = true)) {
                // Pause playback when phone rings
                pausePlayback()
                // In picture-in-picture the PiP action is switched to a play button so it matches
                // the paused state.
                if ((context as? Activity)?.isInPictureInPictureMode == true) {
                    updatePipController(REQUEST_PLAY, CONTROL_TYPE_PAUSE, R.drawable.ic_controller_play_fill)
                }

                // Pause playback via control bridge if available
                if (playerControlBridge != null) playerControlBridge?.pausePlaybackOnCall()
            }
        }
    }

    /**
     * Receiver for handling events when the PIP mode is closed.
     */
    private val onPipModeCloseListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(contex: Context, intent: Intent) {
            try {
                // The receiver acts only on FINISH_ACTIVITY, and only when this view lives in
                // FullscreenPlayerActivity.
                if (intent.action == "FINISH_ACTIVITY") {
                    // Unregister PIP Receiver
                    val context = this@PlayerFragment.context
                    if (context != null && context is FullscreenPlayerActivity) {
                        try {
                            // mReceiver is unregistered through the broadcast's context. Any
                            // failure here or in analytics is swallowed, so finishing is still
                            // attempted.
                            contex.unregisterReceiver(mReceiver)
                            // The stream id is sent as an empty string when the media has no
                            // stream.
                            val streamId = if (mMediaObj?.stream != null) mMediaObj?.stream?.pid else ""
                            AnalyticHelper.logEvent(
                                Attributes()
                                    .setContentId(mMediaObj?.contentGuid)
                                    .setItemId(mMediaObj?.contentGuid)
                                    .setContentOfferId(mMediaObj?.contentOfferId)
                                    .setContentStreamId(streamId)
                                    .setContentTitle(mMediaObj?.originalTitle)
                                    .setContentType(mMediaObj?.typeName)
                                    .setAssetId(mMediaObj?.mediaId)
                                    .setPlaybackMode(getPlayerSize())
                                    .setContentClassification(mMediaObj?.contentRating)
                                    .setContentGenre(mMediaObj?.genres)
                                    .setEntryPoint(mMediaObj?.entryPoint)
                                    .setRecommendedId(recommededId)
                                    .setAction("pip_disabled"),
                                "_content.playback"
                            )
                        } catch (ignored: Exception) {
                        }

                        // Finish activity
                        if (mExoplayer != null) (this@PlayerFragment.context as Activity).finish()
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }


    private var initialSize: PlayerSize.Mode = initialSize
    private var currentPlayerSizeMode: PlayerSize.Mode = initialSize
    private var enableSecretScreen: Boolean

    private var fullscreenSize: PlayerSize
    private var portraitSize: PlayerSize

    /**
     * The portrait size uses 0.5625 (9/16) for a 16:9 box, so a width of 1080 gives a height of
     * 607 after truncating 607.5.
     */
    init {
        val screenWidth = DisplayUtil.getScreenWidth(null)
        // The secret screen is on only when debug mode is set; a null configuration leaves it off.
        enableSecretScreen = playerConfiguration?.debugModeEnabled == true
        fullscreenSize = PlayerSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        portraitSize =
            PlayerSize(
                screenWidth,
                (screenWidth * 0.5625f).toInt(),
                0,
                0,
                0,
                0
            )
    }

    /**
     * Kept as a single instance so the same Runnable can be posted and later removed from the
     * handler.
     */
    private val restartPlayer = Runnable { restartPlayer(context, this@PlayerFragment) }

    companion object {
        const val TAG: String = "PlayerFragment"
        private const val EXTRA_CONTROL_TYPE = "control_type"
        private const val ACTION_MEDIA_CONTROL = "mediVB_control"
        private const val REQUEST_PLAY = 1
        private const val REQUEST_PAUSE = 2
        private const val CONTROL_TYPE_PLAY = 1
        private const val CONTROL_TYPE_PAUSE = 2
    }

}
