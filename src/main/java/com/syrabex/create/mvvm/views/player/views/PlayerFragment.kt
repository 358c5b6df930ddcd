/*
 * Hosts a media player inside a FrameLayout and runs its whole lifecycle: it fetches a stream,
 * builds an Exoplayer, wires a controller view through a PlayerControlBridge, and tears all of it
 * down again. The usual order is loadPlayerData, then initialize, then startPlayback.
 * startPlayback either uses the item's existing stream or calls callStream, and both paths end in
 * startPlaybackView and loadStream. Player callbacks for start, buffer, seek, end, error and ad
 * events update the shared mMediaObj and the lifecycle flags, log analytics, and save progress on
 * Handler timers. Concurrency locks, next-episode lookup, audio focus, picture-in-picture and
 * casting all work off this same state.
 */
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
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.LiveDataSyncing
import com.syrabex.create.utils.PlayerSeekBarListener
import com.quanenia.dcn.R
import app.media.MediaContent
import app.epg.EpgData
import java.util.concurrent.TimeUnit
import android.graphics.Color
import androidx.annotation.Dimension
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.helpers.LanguageHelper
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.helpers.TypefaceCache
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.callbacks.NextEpisodeCallback
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.Logger
import com.syrabex.downloadmanager.constants.Download
import com.syrabex.downloadmanager.database.DownloadItem
import app.media.AppInfo
import stream.StreamResponse
import okhttp3.Response
import android.app.AppOpsManager
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Process
import android.view.View
import androidx.media3.common.C
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import retrofit2.Call
import java.util.Calendar
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.player.models.PlayerController
import java.util.Locale
import android.app.PictureInPictureParams
import com.syrabex.create.mvvm.views.models.view.MediaItem.TYPE
import com.syrabex.create.player.chromecast.CastButtonTinter
import com.google.android.gms.cast.framework.CastButtonFactory
import android.text.format.DateUtils
import android.view.LayoutInflater
import androidx.media3.ui.PlayerView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.PlaybackProgress
import com.syrabex.create.rest.models2.ProgressContent
import com.syrabex.createv2.databinding.FragmentPlayerBinding
import com.syrabex.downloadmanager.DownloadManager
import com.syrabex.downloadmanager.database.DownloadItemDataBase
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.source.BehindLiveWindowException
import com.syrabex.create.helpers.NavigationHelper
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.io.FileNotFoundException
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.create.mvvm.views.player.models.track.Track
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import android.net.Uri
import android.content.pm.ActivityInfo
import android.app.PendingIntent
import android.app.RemoteAction
import android.graphics.drawable.Icon
import android.os.Build
import android.util.AttributeSet
import android.util.Rational

/**
 * The constructor's playerConfiguration supplies both the portrait and the fullscreen control
 * sets. initialSize seeds both initialSize and currentPlayerSizeMode. The status interface
 * receives the close, size-change, progress and portrait-error notifications that this view
 * raises.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment(
    context: Context,
    playerConfiguration: PlayerConfiguration?,
    mPlayBackStatusInterface: PlayBackStatusInterface?,
    initialSize: PlayerSize.Mode
) : FrameLayout(context), Exoplayer.Listener, BingeView.TimeCallback, PlayerErrorCallBack,
    ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback, PlayerInterface, PlayerSeekBarListener, LiveDataListener {

    /**
     * Receives the result of a sibling-episode lookup. onNextPrev is fed by the online API or with
     * nulls when nothing is found. onNextPrevOffline is fed by a matching completed download. Both
     * implementations below store the found item in mMediaObj.previousMedia, which this class then
     * treats as the item to play next.
     */
    interface OnNextEpisodeListener {
        fun onNextPrev(prev: Asset?, next: Asset?)

        fun onNextPrevOffline(prev: Asset?, mediaObj: MediaContent?)
    }

    /**
     * Kept in mutable fields rather than constructor vals so they can be replaced or dropped
     * later. onDestroy nulls the status interface, and every callback to it goes through a null
     * check.
     */
    private var playerConfiguration: PlayerConfiguration? = playerConfiguration
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = mPlayBackStatusInterface
    /**
     * Set true by onPlaybackStarted, by the EPG restart and by the no-network retry. Set false by
     * stopPlayback and playNextVideo. While it is false, progress saves, binge setup and
     * controller reconfiguration are skipped.
     */
    internal var isOnPlayBackStarted: Boolean = false

    /**
     * Lock data passed in through setConcurrencyData. startPlayback hands it to startPlaybackView
     * only when the item already carries a stream. When the stream has to be fetched, the lock
     * data returned with the stream is used instead.
     */
    private var concurrencyObj: AppInfo? = null
    /**
     * The active concurrency lock. Every place that replaces or drops it first calls
     * onPlayBackEnded on the old one. When it is null, closePlayerForCasting calls
     * onConcurrencyUnlockSuccess directly instead of waiting for a release.
     */
    private var concurrencyUtil: ConcurrencyUtil? = null
    /**
     * Captured from the player when the network health check fails in showFatalError.
     * onErrorOkButtonClicked writes it back into mMediaObj.progress, so the retry resumes at the
     * same position.
     */
    private var currentProgress: Long = 0L
    private var fetchedEpgItem: List<EpgData>? = null
    /**
     * Set by replaceView, pipClick and setIsFullscreenSizeClicked just before this view is moved
     * between containers. While it is set, attach, detach and child-removal skip their teardown
     * and setup. onAttachedToWindow clears it again.
     */
    private var fullscreenSizeClicked: Boolean = false
    /**
     * True between the ad STARTED event and CONTENT_RESUME_REQUESTED or ALL_ADS_COMPLETED. While
     * it is true, positions read from the player are not written into mMediaObj or saved as
     * progress.
     */
    private var isAdPlaying: Boolean = false
    /**
     * Set by setIsAutoTrailer. It suppresses every AnalyticHelper playback event, and it makes
     * isPlaying report false until the position moves past zero.
     */
    private var isAutoTrailer: Boolean = false
    /**
     * Set by setIsLiveTv. It always hides the cast button, and on HomeActivity it makes initialize
     * start Chromecast without the route button.
     */
    private var isLiveTv: Boolean = false
    /**
     * Marks that the current item has stopped or finished. onPause and resumeTrailer do nothing
     * while it is set. onPlaybackStarted clears it, and stopPlayback and playNextVideo set it.
     */
    private var isOnPlayBackEnded: Boolean = false
    /**
     * Once onPlaybackEnded has run, stopPlayback no longer sends its separate "stop" analytics
     * event, so a finished item is not also reported as stopped.
     */
    private var isOnPlayBackEndedCalled: Boolean = false
    /**
     * Records that the last pause came from losing audio focus. Only then does regaining focus
     * restart playback. requestAudioFocus clears it, so a pause by the user is never undone by a
     * focus change.
     */
    private var isPausedByAudioFocusLoss: Boolean = false
    /**
     * True when picture-in-picture is shown inside the page rather than as system PiP. Back from
     * fullscreen then returns to portrait, and pipClick hands the switch to the status interface.
     */
    private var isPipInPage: Boolean = false
    /**
     * Set by pipClick and updatePipChanges. It is forwarded to the error layouts and to the
     * controller, and it stops showRecommendedItems from building the related rail.
     */
    internal var isPipMode: Boolean = false
    /**
     * Toggled on each tap of the ad screen so that the ad play/pause icon alternates between its
     * two states.
     */
    private var isPlayPauseClicked: Boolean = false
    /**
     * Set by playerClosed. Afterwards startPlaybackView gives up audio focus and the PiP receiver
     * and returns without building a player.
     */
    private var isPlayerClosed: Boolean = false
    /**
     * Set by onStop and onViewRemoved. When the view returns, onResume and onAttachedToWindow use
     * it to fetch the stream again instead of reusing the released player.
     */
    private var isWentBackground: Boolean = false
    /**
     * Either supplied through setLiveDataSyncing or created by initialize for live items. It
     * fetches EPG data, maps a live position to a programme title, and exposes the next programme
     * used to schedule restartPlayer.
     */
    private var liveDataSyncing: LiveDataSyncing? = null
    private var mAudioManager: AudioManager? = null
    /**
     * Held so that the asynchronous health-check callbacks in showFatalError can pass the original
     * exception on to Exoplayer.setErrorCode after the method has returned.
     */
    private var mExoPlaybackException: ExoPlaybackException? = null
    /**
     * Created anew by startPlaybackView after purgePlayer has released the previous one.
     * purgePlayer is also the only place that nulls it, so a non-null value means a live player
     * instance.
     */
    private var mExoplayer: Exoplayer? = null
    /**
     * The item being played, and the state that everything else shares. Its progress and duration
     * are refreshed from the player before each save, and its previousMedia field holds the next
     * item to play.
     */
    private var mMediaObj: MediaContent? = null
    /**
     * The dynamically registered receiver for the PiP play/pause actions. updatePipParam replaces
     * it, and it is unregistered through removeListener or when the PiP-close broadcast arrives.
     */
    private var mReceiver: BroadcastReceiver? = null
    private var mediaRouteButton: MediaRouteButton? = null
    /**
     * Set by onNextClicked so that a later onConcurrencyUnlockSuccess continues to the next
     * episode. It is cleared when that happens.
     */
    private var nextButtonClicked: Boolean = false
    /**
     * Set when the user chooses casting. onConcurrencyUnlockSuccess then hands the item to
     * NavigationHelper instead of playing the next episode.
     */
    private var onCastClick: Boolean = false
    /**
     * Set once an error screen has been shown. updatePipChanges uses it to hide the error details
     * in PiP and to show them again afterwards.
     */
    private var onErrorEncountered: Boolean = false
    private var playbackHelper: PlaybackHelper? = null
    internal var playerControlBridge: PlayerControlBridge? = null
    internal var playerControlConfig: PlayerControlConfig? = null
    internal var playerControllerFragment: PlayerControllerFragment? = null
    private var popUpDialog: ThemedPopupDialog? = null
    /**
     * Passed as the recommended id in every analytics event. loadPlayerData copies it from the
     * media item.
     */
    private var recommededId: String? = null
    /**
     * Makes showRecommendedItems build the related rail at most once per item. playNextVideo
     * clears it for the next item.
     */
    private var showRelatedItem: Boolean = false

    /**
     * False after onProgramEnded, which blocks startPlayback and startPlaybackView until
     * restartPlayer sets it true again at the next programme.
     */
    private var isLiveProgramAvailable: Boolean = true
    /**
     * Every timer in this class is posted here: progress saving, milestone checks and the EPG
     * restart. The Handler is bound to the looper of the creating thread, or to the main looper
     * when that thread has none.
     */
    private val handler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    /**
     * Captured once when the view is constructed and reported unchanged as the start time in
     * resume, pause, seek, buffer and stop events.
     */
    private val playBackStartTime: String = System.currentTimeMillis().toString()
    private val playerLogglyStats: PlayerLogglyStats = PlayerLogglyStats()
    /**
     * Cleared by a user pause and set by resume. analyticsCall does nothing while it is false.
     */
    private var isVideoPlaying = true

    /**
     * Inflated on first access, so no binding work happens before a member first touches a view.
     */
    val binding: FragmentPlayerBinding by lazy { PlayerFragmentLazyBindingInitializer(this)() as FragmentPlayerBinding }

    /**
     * startPosition and duration form the baseline for the milestone percentages.
     * startUpdateProgressRunnable copies them from the item it starts tracking.
     */
    private var startPosition = 0L
    private var duration = 0L
    private val sentProgressMilestones = mutableSetOf<Int>() // Track sent milestones
    /**
     * The ten-percent steps sendProgressEvent maps to event names. Each one is sent at most once
     * per tracked item.
     */
    private val progressMilestones = listOf(10, 20, 30, 40, 50, 60, 70, 80, 90)

    /**
     * Runnable executed periodically to check playback progress.
     */
    private val updateCompleteProgressRunnable = object : Runnable {
        // Measures progress from the resume point, not from zero. For example, with startPosition
        // 600000, duration 3000000 and currentPosition 1200000, progress is 600000 of 2400000,
        // which is 25 percent. That sends milestones 10 and 20 if they have not been sent yet.
        override fun run() {
            val currentPosition = mExoplayer?.player?.currentPosition ?: 0
            val progressFromStart = currentPosition - startPosition
            val totalDurationFromStart = duration - startPosition

            // Skips the check when the item has no duration past the start point, or when the
            // position is still at or before it, for example after seeking back. This also avoids
            // dividing by zero.
            if (totalDurationFromStart > 0 && progressFromStart > 0) {
                val progressPercentage = (progressFromStart / totalDurationFromStart.toDouble() * 100).toInt()

                // Send event for each milestone reached, if not already sent
                for (milestone in progressMilestones) {
                    if (progressPercentage >= milestone && !sentProgressMilestones.contains(milestone)) {
                        sendProgressEvent(milestone)
                        sentProgressMilestones.add(milestone) // Mark milestone as sent
                    }
                }
            }
            // Reposts itself every ten seconds whatever happened above. Only the removeCallbacks
            // calls in startUpdateProgressRunnable, stopPlayback, onPlaybackEnded and
            // onDetachedFromWindow end the loop.
            handler.postDelayed(this, 10000)
        }
    }

    /**
     * The periodic progress save. initProgressRunnable reposts it on each run, and pausing,
     * stopping, leaving with back or ending the item removes it.
     */
    private val runnable = Runnable { runProgressRunnable(this@PlayerFragment) }

    /**
     * Set by setIsPortrait. Every control configuration chosen afterwards then shows the
     * orientation switch.
     */
    private var isPortraitPlayerSupported = false
    private var pageComponentView: PageComponentViewPaging? = null
    /**
     * The single receiver of sibling-episode results. It records the next item and decides whether
     * the controller shows a next button and whether the binge view is armed.
     */
    private val onNextEpisodeListener: OnNextEpisodeListener = object : OnNextEpisodeListener {
        override fun onNextPrev(prev: Asset?, next: Asset?) {
            if (next != null) {
                val nextMediaObj = MediaContent(next, null)
                nextMediaObj.mediaType = MediaItem.TYPE.EPISODE
                // The next episode inherits the main media type of the current item, so type
                // checks such as the podcast artwork rule still hold after switching.
                nextMediaObj.mainMediaType = mMediaObj?.mainMediaType
                // When the current item is a download, the next one is marked as offline too and
                // is set to start from zero.
                if (mMediaObj != null && mMediaObj?.isOfflineMedia == true) {
                    nextMediaObj.isOfflineMedia = true
                    nextMediaObj.progress = 0
                }
                if (mMediaObj != null) {
                    nextMediaObj.seriesTitle = mMediaObj!!.seriesTitle
                    // previousMedia is the slot read by playNextEpisode, playNextVideo and the
                    // binge view as the upcoming item.
                    mMediaObj?.previousMedia = nextMediaObj
                }
                if (playerControlConfig != null && playerControllerFragment != null) {
                    if (playerControlConfig?.showNextButton == true) {

                        playerControlBridge?.setNextButton(true)
                        // Before playback starts the controller is configured by
                        // onPlaybackStarted, so the configuration is only reapplied here when the
                        // result arrives after the start.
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
                // The binge countdown needs the real duration. If the lookup finishes before the
                // player knows it, onPlaybackStarted calls setNextMedia later instead.
                if (mMediaObj != null && isOnPlayBackStarted) {
                    val duration = getPlayer()?.duration ?: 0L
                    if (duration > 0) {
                        setNextMedia(mMediaObj?.previousMedia)
                    }
                }
            } else {
                // No next episode: the next button is hidden, and setNextMedia(null) hides the
                // binge view.
                if (playerControllerFragment != null) {
                    playerControlBridge?.setNextButton(false)
                }
                setNextMedia(null)
            }
        }

        // The offline variant arms the binge view at once without waiting for a duration. The
        // matching download has already been built into a MediaContent by
        // fetchSiblingEpisodesOffline.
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

    /**
     * Non-null while this view holds audio focus. abandonAudioFocus releases it and clears it, and
     * requestAudioFocus builds a fresh one on each call.
     */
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
                    // Playback restarts only if it is currently paused and that pause came from a
                    // focus loss. The flag is then cleared in every case.
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        val isPlaying = !(mExoplayer?.isPaused ?: true)
                        if (!isPlaying && isPausedByAudioFocusLoss) {
                            mExoplayer?.play()
                            if (playerControlBridge != null) playerControlBridge?.play()
                        }
                        isPausedByAudioFocusLoss = false
                    }

                    // A permanent loss pauses playback and gives the request up. Focus only
                    // returns through the next requestAudioFocus, which runs from resumePlayback.
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        val isPlaying = !(mExoplayer?.isPaused ?: true)
                        if (isPlaying) {
                            isPausedByAudioFocusLoss = true
                            pausePlayback()
                            if (playerControlBridge != null) {
                                playerControlBridge?.updateControls()
                            }
                        }
                        abandonAudioFocus()
                    }

                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        val isPlaying = !(mExoplayer?.isPaused ?: true)
                        // The request is kept through a transient loss so that AUDIOFOCUS_GAIN can
                        // still arrive.
                        val focusRequest = audioFocusRequest
                        // pausePlayback ends with abandonAudioFocus. Clearing the field first
                        // turns that call into a no-op, and restoring it afterwards keeps the
                        // request registered.
                        audioFocusRequest = null
                        if (isPlaying) {
                            isPausedByAudioFocusLoss = true
                            pausePlayback()
                            if (playerControlBridge != null) {
                                playerControlBridge?.updateControls()
                            }
                        }
                        audioFocusRequest = focusRequest
                    }

                    // No action for a duckable loss; playback continues unchanged.
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Safe to call repeatedly in the sense that a second call finds the field null and does
     * nothing. Every pause and stop path calls it.
     */
    private fun abandonAudioFocus() {
        // Abandon audio focus if obtained
        audioFocusRequest?.let {
            mAudioManager?.abandonAudioFocusRequest(it)
        }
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
            // Because && binds tighter than ||, this reads: not a series, episode or podcast, or
            // no extraInfo. Only series-type items that carry extraInfo use the constructor that
            // takes the parent info and the next episode.
            continueWatchItem = if (mediaObj.mediaType != MediaItem.TYPE.SERIES && mediaObj.mediaType != MediaItem.TYPE.EPISODE
                && mediaObj.mediaType != MediaItem.TYPE.PODCAST || mediaObj.extraInfo == null
            ) {
                ContinueWatchItem(mediaObj)
            } else {
                ContinueWatchItem(mediaObj.extraInfo, previousMedia)
            }
        }
        continueWatchItem.progress = 0L
        continueWatchItem.asset.progress = 0L
        continueWatchItem.asset.parentalControl = mediaObj.asset.parentalControl
        // updatedTime is stored in seconds, for example 1700000000123 ms becomes 1700000000.
        continueWatchItem.updatedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        continueWatchItem.seriesTitle = mediaObj.seriesTitle
        continueWatchItem.seriesUid = mediaObj.previousMedia.seriesId
        continueWatchItem.episodeTitle = mediaObj.previousMedia?.asset?.title
        continueWatchItem.episodeOriginalTitle = mediaObj.previousMedia?.asset?.originalTitle
        continueWatchItem.asset.seriesTitle = mediaObj.seriesTitle
        // A row that already has a duration keeps it; only a missing duration of zero is filled
        // from the current item.
        if (continueWatchItem.duration == 0L) {
            continueWatchItem.duration = mediaObj.duration
        }
        dao.insert(continueWatchItem)
        // Also updates the in-memory progress list held by CreateApp, so screens reading it see
        // the same value as the database.
        updateEpisodeProgress(mediaObj)
    }

    /**
     * Adds the translated episode label and number. It skips a missing or blank number and the
     * literal text "null".
     */
    private fun appendEpisode(sb: StringBuilder) {
        val episodeNumber = mMediaObj?.episodeNumber
        if (episodeNumber != null && !episodeNumber.isBlank()) {
            if (!"null".equals(mMediaObj?.episodeNumber, ignoreCase = true)) {
                val label = Translations.translate("label_player_episode_no")
                appendIfValid(sb, "$label ${mMediaObj?.episodeNumber}")
            }
        }
    }

    /**
     * Joins parts with a bullet and spaces, and drops null, blank or "null" values. For example,
     * appending "Show" and then "S 2" to an empty builder gives "Show • S 2".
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
                // In system PiP the single remote action is switched to the play icon, so the
                // window shows that playback is paused.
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
                if (intent.action == "FINISH_ACTIVITY") {
                    // Unregister PIP Receiver
                    val context = this@PlayerFragment.context
                    if (context != null && context is FullscreenPlayerActivity) {
                        try {
                            // Drops the PiP play/pause receiver through the broadcast's context.
                            // Any exception here, including a receiver that is already gone, is
                            // swallowed so the analytics event and finish still run.
                            contex.unregisterReceiver(mReceiver)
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

    /**
     * initialSize is copied so initialize can restore the starting mode. currentPlayerSizeMode
     * changes with every switchPlayerSizeMode.
     */
    private var initialSize: PlayerSize.Mode = initialSize
    private var currentPlayerSizeMode: PlayerSize.Mode = initialSize
    private var enableSecretScreen: Boolean

    /**
     * fullscreenSize and portraitSize are the layout sizes updateFragmentDimens applies for each
     * mode. setPortraitSize can override the portrait one.
     */
    private var fullscreenSize: PlayerSize
    private var portraitSize: PlayerSize

    /**
     * Portrait height is 9/16 of the screen width, truncated. For example, a width of 1080 gives
     * 607. Fullscreen uses MATCH_PARENT for both sides. initialize recomputes both the same way.
     */
    init {
        val screenWidth = DisplayUtil.getScreenWidth(null)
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
     * Posted by startNextItemRunnable at the start of the next EPG programme, and removed on
     * pause, back and detach.
     */
    private val restartPlayer = Runnable { restartPlayerOnUiThread(context, this@PlayerFragment) }

    /**
     * Trailers with a season number other than "-" show their display subtitle and season.
     * Everything else shows series, season and episode, and falls back to the display subtitle
     * when none of those is present. For example, series "X", season "2", episode "5" gives "X •
     * <season label> 2 • <episode label> 5".
     */
    private fun buildSubTitle(): String {
        val finalTitle = StringBuilder()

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

    /**
     * Adds the translated season label and number unless the number is null, blank or the text
     * "null".
     */
    private fun appendSeason(sb: StringBuilder) {
        val seasonNumber = mMediaObj?.seasonNumber
        if (!seasonNumber.isNullOrBlank() && !"null".equals(mMediaObj?.seasonNumber, ignoreCase = true)) {
            val seasonLabel = Translations.translate("label_player_season_no")
            appendIfValid(sb, "$seasonLabel ${mMediaObj?.seasonNumber}")
        } }

    /**
     * Walks the whole cause chain and joins each message with " - ", then appends the extra text.
     * For example, "A" caused by "B" caused by "C", plus "D", gives "A - B - C - D". A cause
     * without a message contributes the word null.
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

    /**
     * Adds a track listener to the player created in startPlaybackView, so the subtitle style is
     * reapplied every time the track set changes. It must run after mExoplayer has been assigned.
     */
    private fun configureSubtitles() {
        binding.subtitleView.apply {
            mExoplayer?.getPlayer()?.addListener(object : Player.Listener {
                override fun onTracksChanged(tracks: Tracks) {
                    configureSubtitleView(this@apply)
                }
            })
        }
    }

    /**
     * Needs a non-null playerControlConfig and context. Text uses the theme's primary body colour
     * with outline edges. The size is fixed at 26 sp on tablets and 22 sp elsewhere, and embedded
     * font sizes are ignored.
     */
    private fun configureSubtitleView(mExoPlayerView: SubtitleView) {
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
        mExoPlayerView.setApplyEmbeddedFontSizes(false)
        mExoPlayerView.setBottomPaddingFraction(0.02f)
        mExoPlayerView.setFixedTextSize(
            Dimension.SP,
            (if (CreateApp.getInstance().isTablet) 26 else 22).toFloat()
        )
        mExoPlayerView.setStyle(textStyle)
    }

    /**
     * Rounds the played fraction to one decimal and caps it at 1. The divisor is the milestone
     * baseline field duration, not the item's own duration. For example, progress 45000 against
     * duration 100000 gives 0.45, which rounds to 0.5. A zero duration, a null item or any
     * exception gives 0.
     */
    private fun getPlayedPortion(): Float {
        return try {
            if (duration != 0L && mMediaObj != null) {
                var roundOff: Float
                if (mMediaObj!!.progress == 0L) {
                    roundOff = 0F
                } else {
                    val playedFraction = (mMediaObj!!.progress.toDouble() / duration)
                    roundOff = Math.round(playedFraction * 10).toFloat() / 10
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

    /**
     * Shows the loading state, then asks PlaybackHelper for a stream. The third argument is false
     * for channels and trailers. Each failure callback maps to one error code in showFatalError,
     * and success continues in onStreamReady.
     */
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

                // Online items adopt the returned item with its stream and build the player. An
                // offline item is already playing from the device, so the call only opens a
                // concurrency lock for it.
                override fun onStreamReady(
                    mediaObj: MediaContent,
                    concurrencyObj: AppInfo?,
                    url: String,
                    response: String
                ) {
                    if (mMediaObj == null || mMediaObj?.isOfflineMedia == false) {
                        mMediaObj = mediaObj
                        startPlaybackView(withProgress, concurrencyObj)
                    } else {
                        concurrencyUtil = ConcurrencyUtil(concurrencyObj, this@PlayerFragment)
                        concurrencyUtil?.onPlayBackStarted()
                    }

                }

                // Failures are shown only for online items. An offline item keeps playing its
                // local file when the fetch fails.
                override fun onStreamFetchFailed(
                    message: String?,
                    url: String?,
                    streamObj: StreamResponse?,
                    response: Response?,
                    errorMessage: String?
                ) {
                    if (mMediaObj != null && mMediaObj?.isOfflineMedia == false){
                        showFatalError(ErrorCodes.PLAYBACK_GENERIC.value, response,"on stream Fetch Failed"+errorMessage,"Player"
                            ,streamObj, null)

                    }

                }
            })
    }

    /**
     * The progress event is logged before any check. Saving then stops early for live, ads,
     * trailers, logged-out users and catchup. Otherwise the item's position is refreshed from the
     * player and compared with maxResumePercent: at or above it the item counts as finished, below
     * it the continue-watching row is updated, and then the server and download progress are
     * saved.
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
            if (CreateApp.isLoggedIn()) {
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
                            if (CreateApp.isLoggedIn()) {
                                if (playbackPercentage >= maxResumePercent!!) {
                                    handlePlaybackCompletion(mediaObj)
                                } else {
                                    updateContinueWatching(mediaObj)
                                }
                            }
                        } catch (e: Exception) {
                            Log.d("ddd", "dddd")
                        }
                        savePlaybackProgress(mediaObj)
                        updateOfflinePlaybackProgress(mediaObj)
                    }
                }
            }
        }
    }

    /**
     * Integer percent of duration played. For example, progress 45000 of duration 60000 gives 75.
     * It is 0 when either value is not positive.
     */
    private fun calculatePlaybackPercentage(mediaObj: MediaContent): Long {
        return if (mediaObj.progress > 0 && mediaObj.duration > 0) {
            mediaObj.progress * 100 / mediaObj.duration
        } else 0
    }

    /**
     * Live seeking is offered only when the player reports a seekable item longer than one minute
     * (60000 ms) and the item's shortName is "full".
     */
    private fun checkIfSeekable(): Boolean {
        val player: Player? = this.player?.getPlayer()
        return player != null && player.isCurrentMediaItemSeekable() && player.getDuration() > 1 * 60 * 1000 && mMediaObj?.shortName.equals("full", ignoreCase = true)
    }

    /**
     * Requires mMediaObj to be set. The result arrives asynchronously in onNextEpisodeListener.
     */
    private fun fetchSiblingEpisodes() {
        val seriesId = mMediaObj!!.seriesId
        val mediaId = mMediaObj!!.mediaId
        getNextPrevEpisodes(seriesId, mediaId, onNextEpisodeListener)
    }

    /**
     * Looks for the completed download of the same series whose episode number is one higher. For
     * example, episode "4" matches a download numbered "5". Movies and previews first report that
     * no sibling exists. An account id is needed to list downloads.
     */
    private fun fetchSiblingEpisodesOffline(mMediaObj: MediaContent) {
        if (MediaContentUtil.getAccountId() != null) {
            val allDownload: List<DownloadItem> = DownloadHelper.getDownloadManger()
                .getAllDownload(MediaContentUtil.getAccountId() ?: "", Download.STATE.COMPLETED)
            if (mMediaObj.mediaType == MediaItem.TYPE.MOVIE || mMediaObj.mediaType == MediaItem.TYPE.PREVIEW) {
                onNextEpisodeListener.onNextPrev(null, null)
            }
            try {
                // Non-numeric episode numbers throw NumberFormatException here or inside the loop,
                // and the catch below then leaves the listener uncalled.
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

    /**
     * Runs the next-episode API call only after the token refresh completes. A failed call is
     * reported as no siblings so that the next button and binge view are cleared.
     */
    private fun getNextPrevEpisodes(seriesId: String, episodeId: String, callback: OnNextEpisodeListener) {
        TokenRefreshHelper().init(CreateApp.getInstance().applicationContext) { _ ->
            PlayerApi.getInstance(context)
                .getNextEpisode(seriesId, episodeId, LanguageHelper.getLanguageCode(), object : NextEpisodeCallback {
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
     * Percentage of the item played, only for positions from 1 up to the duration; any other
     * position gives 0. For example, 30000 of 120000 gives 25.0.
     */
    private fun calculateRelativePos(currentTime: Long, totalDuration: Long): Double =
        if (currentTime in 1..totalDuration) {
            (currentTime.toDouble() / totalDuration) * 100
        } else {
            0.0
        }

    /**
     * Runs the relative check (skipped for channels) and the absolute position check for the
     * reported position.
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

    /**
     * The analytics playback mode: PORTRAIT reports "portrait" and every other mode, including
     * null, reports "fullscreen".
     */
    private fun getPlayerSize(): String {
        return if (playerSizeMode === PlayerSize.Mode.PORTRAIT) {
            "portrait"
        } else {
            "fullscreen"
        }
    }
     /**
      * Starts a lock for online items only. Any earlier lock is ended first, so at most one
      * ConcurrencyUtil is active. The new one reports back through the ConcurrencyUtilCallback
      * methods this class implements.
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
     * With an active lock, the next item starts only after ConcurrencyUtil answers. Success and
     * no-response both continue, and a no-response is also logged as an error. Geo-block and limit
     * answers end the flow here without playing. Without a lock the next item plays at once.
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
                    playNextVideo()
                    val event = LogglyEvent()
                    event.setEventName("_content.playback")
                    event.setLevel(Loggly.LogglyLevel.ERROR)
                    event.details.setLabel("onConcurrencyNoResponse")
                    event.setMessage(errorMessage)
                    event.setErrorCode(ErrorCodes.PLAYBACK_CONCURRENCY)
                    Loggly.logIfEnabled(event)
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
     * For downloads, a "Source error" at 98 percent or more is treated as reaching the end of the
     * file. For example, progress 59000 of 60000 gives 98. Binge continues to the next episode for
     * premium users with binge enabled; otherwise the player closes. Other offline errors are left
     * as they are.
     */
    private fun handleOfflinePlaybackError(e: ExoPlaybackException) {
        var downloadProgress = 0L
        try {
            downloadProgress =
                if (mMediaObj != null && mMediaObj!!.progress > 0 && mMediaObj!!.duration > 0) mMediaObj!!.progress * 100 / mMediaObj!!.duration else 0
        } catch (ex: Exception) {
        }
        // Source error
        val message = e.message
        if (message != null && message.contains("Source error")) {

            // On Player end and download binge watching is in progress
            if (downloadProgress >= 98) {
                if (mMediaObj?.previousMedia != null) {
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

    /**
     * For series, episodes and podcasts, every row of the series is removed and replaced by one
     * pointing at the next episode. Other types just lose their row.
     */
    private fun handlePlaybackCompletion(mediaObj: MediaContent) {
        val dao: ContinueWatchDao =
            UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).ContinueWatchDao()
        when (mediaObj.mediaType) {
            MediaItem.TYPE.EPISODE, MediaItem.TYPE.SERIES, MediaItem.TYPE.PODCAST -> {
                dao.deleteContinueWatchItemBySeriesId(mediaObj.seriesId)
                addNextEpisodeToContinueWatching(mediaObj)
            }
            else -> dao.deleteContinueWatchItem(mediaObj.mediaId)
        }
    }

    /**
     * While the activity is alive, crypto failures are classified by HDCP state and everything
     * else becomes a generic error screen; an exception while doing so also falls back to the
     * generic screen. Without a usable activity the error is only logged and the player is torn
     * down.
     */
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
            logPlaybackError(e, errorMessage)
            postPlayerError()
        }
    }

    /**
     * Opens a Widevine MediaDrm just to read HDCP levels and closes it through use. No HDCP
     * support on the device selects PLAYER_HDCP_DRM. A connected level of none, unknown or
     * Int.MAX_VALUE (no digital output) selects PLAYBACK_DRM. Any other connected level selects
     * PLAYER_HDCP_DISPLAY. A device without Widevine gets the generic error.
     */
    private fun handleCryptoException(e: ExoPlaybackException, errorMessage: String) {
        try {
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

    /**
     * Series, episodes and podcasts look up siblings: online items through the API, downloads
     * through the API when a network is available and through local downloads otherwise. Every
     * other type reports no siblings at once, which hides the next button.
     */
    private fun handleEpisodeFetching(mediaObj: MediaContent) {
        if (!mediaObj.isOfflineMedia && (mediaObj.mediaType == MediaItem.TYPE.EPISODE || mediaObj.mediaType == MediaItem.TYPE.SERIES
                    || mediaObj.mediaType == MediaItem.TYPE.PODCAST)
        ) {
            fetchSiblingEpisodes()
            return
        }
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
        onNextEpisodeListener.onNextPrev(null, null)
    }

    /**
     * Used when the activity is gone and no error screen can be shown, so the failure is still
     * recorded with the player's error code as referrer.
     */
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
    /**
     * Shows the Wi-Fi-only error on playerErrorView instead of playing. OK retries after a health
     * check only when that view shows the no-network code; otherwise it tears the player down.
     * Play continues through the concurrency check to the next item.
     */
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
                    if (binding.playerErrorView.errorType.equals(
                            ErrorCodes.APP_NO_NETWORK.value,
                            ignoreCase = true
                        )
                    ) {
                        // Retry once the network check has completed
                        RestFunctions().checkHealth(object : NetworkMonitor.ReachabilityCallback {
                            override fun onReachable() = handlePlaybackRestriction(mediaObj)
                            override fun onFailed() = postPlayerError()
                        })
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

    /**
     * The request URL is read inside try; if that fails, the details are sent without a title but
     * still carry the label and message.
     */
    fun logApiError(call: Call<Asset>, t: Throwable) {
        val logglyEvent = LogglyEvent()
        logglyEvent.setEventName("apiErrors")
        logglyEvent.setState(Loggly.LogglyLevel.ERROR)
        logglyEvent.setDataSource(
            mMediaObj
        )
        logglyEvent.setRegion("General")
        logglyEvent.setFallbackErrorCode(ErrorCodes.API_ERROR)
        // The fallback branch keeps the label and throwable message so the event is still grouped
        // under this view.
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

    /**
     * Requests artwork sized to the image view's current size. The aspect ratio is 1.7 on tablets
     * and 0.8 elsewhere. The listener returns false in both cases, so Glide keeps its default
     * success and failure handling.
     */
    private fun loadThumbnailImage() {
        val aspectRatio =
            if (CreateApp.getInstance().isTablet) 1.7f else 0.8f
        val mediaImage = ImageUtil.getMediaImage(
            mMediaObj?.images,
            binding.imageView.width.toFloat(),
            binding.imageView.height.toFloat(),
            aspectRatio,
            false
        )

        mediaImage?.let {
            Glide.with(context)
                .load(if (mMediaObj?.images != null) mediaImage.uri else null)
                .transform(CenterCrop())
                .override(mediaImage.width, mediaImage.height)
                .listener(object : RequestListener<Drawable> {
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

    /**
     * Needs a usable activity, a player and a stream. Unsupported stream formats end in a format
     * error, or in teardown when no error screen can be shown. The saved position is used only
     * when withProgress is true, and initPlayer also receives the current time and
     * maxResumePercent. autoPlay then starts playback and audio focus.
     */
    private fun loadStream(withProgress: Boolean, autoPlay: Boolean) {
        if (isUiSafe()) {
            val mediaObj = mMediaObj
            val stream = mediaObj?.stream
            val exoplayer = mExoplayer
            if (exoplayer == null || stream == null) {
                Logger.e("Stream or exoplayer null:$exoplayer, $stream")
                return
            }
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
     * Returns false when the saved progress is at or above maxResumePercent, after resetting the
     * progress to 0, and also on any exception. Otherwise it returns null so the caller keeps its
     * choice. For example, 95 percent with a limit of 90 restarts the item from the beginning.
     */
    private fun handleResumeProgress(): Boolean? {

        try {
            val maxPercentage: Int = ContentfulUtil.getPlayerConfiguration().maxResumePercent
            val currentProgress: Long =
                if (mMediaObj != null && mMediaObj!!.progress > 0 && mMediaObj!!.duration > 0) mMediaObj!!.progress * 100 / mMediaObj!!.duration else 0
            if (currentProgress >= maxPercentage) {
                if (mMediaObj != null) {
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

    /**
     * Asks AppOpsManager whether this uid may use picture-in-picture. Only MODE_ALLOWED, which is
     * 0, counts as permitted.
     */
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
            return mode == 0
        }
    }

    /**
     * Trailers never resume from saved progress, so it returns false for them. It also shows the
     * bottom shadow in portrait and hides it otherwise. null means "not a trailer, no override".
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

    /**
     * Each run copies the player's duration and position into the item, saves them, and schedules
     * the next run. The interval is progressSaveInterval seconds (20 when the config has none), or
     * 30000 ms without a config. The chain stops once playback has not started, an ad plays, or
     * the player is gone.
     */
    private fun initProgressRunnable() {
        val mediaObj = mMediaObj
        if (mediaObj != null && player != null && isOnPlayBackStarted && !isAdPlaying) {
            mediaObj.duration = player?.duration ?: 0L
            if (player != null) mediaObj.progress = player!!.currentPosition
            callUpdateProgress(mediaObj)
            val milliseconds = if (playerControlConfig != null) {
                val seconds = playerControlConfig!!.progressSaveInterval ?: 20
                (seconds * 1000).toLong()
            } else {
                30000L  // default value in milliseconds
            }
            handler!!.postDelayed(runnable, milliseconds)
        }
    }

    /**
     * The icon reflects the state before the flip, then the flag flips, so successive taps
     * alternate the two icons.
     */
    private fun onPlayPauseClick(view: View) {
        binding.adDisplayScreen.updatePlayPauseIcon(isPlayPauseClicked)
        isPlayPauseClicked = !isPlayPauseClicked
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    private fun onPlayerLongClick(view: View): Boolean {
        binding.playerStatsView.visible()
        return false
    }

    private fun isPlaybackRestricted(mediaObj: MediaContent): Boolean {
        // Only streamed playback on a mobile network without mobile streaming is restricted; downloads are exempt.
        return CreateApp.isOnMobileNetwork() && !CreateApp.isStreamOnMobileDataEnabled() && !mediaObj.isOfflineMedia

    }

    /**
     * True on whole seconds that are multiples of 10, or 60 for channels, and only within the
     * duration. For example, 30500 ms is 30 s, which is true for VOD but false for a channel.
     */
    private fun isTenSecondsElapsed(currentTime: Long, totalDuration: Long): Boolean {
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
     * A context that is not an Activity counts as usable. An Activity counts only while it is
     * neither destroyed nor finishing.
     */
    private fun isUiSafe() = context != null && (context as? Activity)?.let {
        !it.isDestroyed && !it.isFinishing
    } ?: true

    /**
     * True when the integer part of the remainder modulo 10 is 0. For example, 30.4 gives true and
     * 25.0 gives false (remainder 5).
     */
    private fun isValidRelativePosition(relativePosition: Double): Boolean {
        return relativePosition > 0 && (relativePosition % 10).toInt() == 0
    }

    /**
     * Before a stream is fetched, this shows the spinner, resets the live seek position, and shows
     * artwork sized to the full display at a 1.7 ratio. It does nothing until a control bridge
     * exists.
     */
    private fun initialLoading() {
        if (playerControlBridge != null) {
            playerControlBridge?.showProgress()
            if (playerControllerFragment != null) playerControllerFragment!!.resetToLiveEdge()
            if (context != null) {
                val metrics = context.resources.displayMetrics
                val width = metrics.widthPixels
                val height = metrics.heightPixels
                playerControlBridge?.showBackgroundImage(
                    ImageUtil.getMediaImage(
                        mMediaObj?.images,
                        width.toFloat(),
                        height.toFloat(),
                        1.7f,
                        false
                    )
                )
            }
        }
    }

    /**
     * Loggly always records the start. Analytics are skipped for automatic trailers and report
     * duration and progress in seconds, for example a progress of 125000 ms as "125".
     */
    private fun logPlaybackEvent(media: MediaContent) {
        val event = LogglyEvent()
        event.setEventName("_content.playback")
        event.setLevel(Loggly.LogglyLevel.INFO)
        event.setDataSource(media)
        event.setNetwork("start")
        event.setSource("Player")
        Loggly.logIfEnabled(event)
        // Trailers that start automatically are not reported to analytics
        if (!isAutoTrailer) {
            val attributes = Attributes()
            attributes.setContentId(media.contentGuid ?: "")
            attributes.setItemId(media.contentGuid ?: "")
            attributes.setAssetId(media.mediaId)
            attributes.setContentOfferId(media.contentOfferId ?: "")
            attributes.setContentStreamId(media.stream?.pid ?: "")
            attributes.setContentTitle(media.title)
            attributes.setContentClassification(media.contentRating)
            attributes.setContentGenre(media.genres)
            attributes.setEntryPoint(media.entryPoint)
            attributes.setRecommendedId(recommededId)
            attributes.setContentType(media.typeName)
            attributes.setContentDuration(TimeUnit.MILLISECONDS.toSeconds(media.duration).toString())
            attributes.setStartTime(System.currentTimeMillis().toString())
            attributes.setProgress(TimeUnit.MILLISECONDS.toSeconds(media.progress).toString())
            attributes.setPlaybackMode(getPlayerSize())
            attributes.setLanguageCode(getPlayer()?.currentSubtitle)
            attributes.setContentStreamType(if (mMediaObj?.isLiveType == true) "live" else "vod")
            attributes.setAction("start")
            AnalyticHelper.logEvent(attributes, "_content.playback")
        }
    }

    private fun mediaAtBufferPosition(playerFragment: PlayerFragment, playerPosition: Int): MediaContent? {
        val mediaObject = playerFragment.mMediaObj?.setProgress(playerPosition.toLong())
        return mediaObject
    }

    /**
     * First saves the finishing item, which can move the continue-watching row to the next
     * episode. It then copies the series title and extra info onto the next item and restarts
     * milestone tracking from its progress. On mobile data without streaming permission it shows
     * the Wi-Fi error and stops; otherwise it continues through the concurrency check.
     */
    private fun playNextEpisode(mediaObj: MediaContent?) {
        if (mediaObj != null) {
            val currentMediaAsset = mediaObj.previousMedia
            currentMediaAsset?.let {
                callUpdateProgress(mediaObj)
                it.seriesTitle = mediaObj.seriesTitle
                it.extraInfo = mediaObj.extraInfo
                startUpdateProgressRunnable(it)
                if (isPlaybackRestricted(mediaObj)) {
                    handlePlaybackRestriction(mediaObj)
                    stopPlayback()
                    return
                }
                handleConcurrencyCheck()
            }
        }
    }

    /**
     * Makes the next item current through loadPlayerData, which also creates its PlaybackHelper,
     * and resets the per-item flags. It releases the old player and bridge, then starts the new
     * item from the beginning with autoplay.
     */
    private fun playNextVideo() {
        if (mMediaObj?.getPreviousMedia() != null) {
            loadPlayerData(mMediaObj?.getPreviousMedia())
            isOnPlayBackEnded = true
            showRelatedItem = false
            isOnPlayBackStarted = false
            playerControlBridge?.setNextButton(false)
            Log.e("setConfiislinear", "next")
            playerControllerFragment?.setConfiguration(playerControlConfig, false)
            purgePlayerAndBridge()
            if (mMediaObj != null) {
                startPlayback(autoPlay = true, withProgress = false)
            }
        }
    }

    /**
     * Releases the player, hides the controller and artwork, ends the lock and empties the
     * controller holder. Fullscreen then closes through onBackPressed; for live items the portrait
     * view is also told about the error. A portrait player on HomeActivity only reports the error.
     */
    private fun postPlayerError() {
        purgePlayerAndBridge()
        binding.playerControllerHolder.gone()
        setThumbImageGone()
        concurrencyUtil?.onPlayBackEnded()
        removePlayerControllerFragment()

        when (currentPlayerSizeMode) {
            PlayerSize.Mode.FULLSCREEN -> {
                onBackPressed(false)
                if (mMediaObj?.isLiveType() == true) mPlayBackStatusInterface?.showPlayerErrorOnPortraitMode(
                    null,
                    false
                )
            }
            else -> if (context is HomeActivity && currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
                mPlayBackStatusInterface?.showPlayerErrorOnPortraitMode(
                    null,
                    false
                )
            }
        }
    }

    /**
     * The controller's trick-play data is cleared before release, since it refers to the player
     * being released.
     */
    private fun purgePlayer() {
        if (mExoplayer != null) {
            playerControllerFragment?.setTrickPlayEmpty()
            mExoplayer?.release()
            mExoplayer = null
        }
    }

    /**
     * The bridge is purged before the player, so no control event reaches a released instance.
     */
    private fun purgePlayerAndBridge() {
        playerControlBridge?.purge()
        purgePlayer()
    }

    /**
     * Any failure to find or clear the holder is ignored.
     */
    private fun removePlayerControllerFragment() {
        try {
            val holder = findViewById<FrameLayout>(R.id.playerControllerHolder)
            holder.removeAllViews()
        } catch (ignored: Exception) {

        }
    }

    /**
     * Builds a new gain request on every call and registers the shared focus listener. It clears
     * the focus-loss flag first, so only a loss after this request can trigger an automatic
     * resume.
     */
    private fun requestAudioFocus() {
        isPausedByAudioFocusLoss = false
        // Ensure mAudioManager is initialized once
        if (mAudioManager == null) mAudioManager =
            CreateApp.getInstance().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioFocusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(
                audioFocusChangeListener
            ).setFocusGain(AudioManager.AUDIOFOCUS_GAIN).build()
        audioFocusRequest?.let { mAudioManager?.requestAudioFocus(it) }
    }

    /**
     * Runs only when the context is an Activity. Clearing the stream makes startPlayback fetch a
     * new one through callStream for the new programme, and the old lock is ended before that.
     */
    private fun restartPlayerOnUiThread(context: Context, playerFragment: PlayerFragment) {
        (context as? Activity)?.runOnUiThread {
            playerFragment.isLiveProgramAvailable = true
            playerFragment.concurrencyUtil?.let {
                it.onPlayBackEnded()
                playerFragment.concurrencyUtil = null
            }
            playerFragment.mMediaObj?.setStream(null)
            playerFragment.binding.errorView.hideError()
            playerFragment.startPlayback(true, false)
            playerFragment.isOnPlayBackStarted = true
            playerFragment.playerControlBridge?.showProgress()
        }
    }

    /**
     * Linear streams jump to the live edge. VOD restarts the progress-save timer with the
     * configured interval in seconds times 1000, or 30000 ms without a config; a config whose
     * interval is null gives 0 here, so the first save runs on the next loop. Audio focus is
     * requested even when no player exists.
     */
    private fun resumePlayback() {
        mExoplayer?.let {
            if (mExoplayer?.isLinearStream() == true) {
                mExoplayer?.seekToLiveEdge()
            } else {
                handler.removeCallbacks(runnable)
                val interval = if (playerControlConfig != null) {
                    (playerControlConfig?.progressSaveInterval ?: 0) * 1000
                } else {
                    30000
                }
                handler.postDelayed(
                    runnable, interval.toLong()
                )
            }
            mExoplayer?.playWhenReady = true
            playerControlBridge?.setPlayPauseButton(true)
            setThumbImageVisible()
        }
        requestAudioFocus()
    }

    private fun runProgressRunnable(playerFragment: PlayerFragment) {
        playerFragment.initProgressRunnable()
    }

    /**
     * The progress upload runs only after the token refresh finishes, and the result goes to
     * PlayerFragmentSavePlaybackCallback.
     */
    private fun savePlaybackProgress(mediaObj: MediaContent) {
        TokenRefreshHelper().init(
            CreateApp.getInstance().applicationContext
        ) {
            PlayerApi.getInstance(context)
                .savePlaybackProgress(mediaObj, PlayerFragmentSavePlaybackCallback(this))
        }
    }

    /**
     * The first save runs one interval after start. For example, an interval of 15 gives 15000 ms,
     * and a missing config or interval gives 30000 ms.
     */
    private fun scheduleProgressSave() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(
            runnable, (playerControlConfig?.progressSaveInterval?.times(1000))?.toLong() ?: 30000
        )
    }

    /**
     * Sets the content rating on the player control bridge based on the provided media object.
     *
     * @param mediaObj The media object containing the asset information.
     */
    private fun setContentRating(mediaObj: MediaContent) {
        // Extract the parental control information from the media object
        val ratingTagStr = mediaObj.asset?.parentalControl?.firstOrNull()?.ratingTag?.let { tagList ->
            // Translate each rating tag and filter out nulls
            tagList.mapNotNull { tag ->
                val formattedTag = tag.replace(" ", "_").lowercase(Locale.getDefault())
                // Tags become translation keys in lowercase with spaces as underscores. For
                // example, "Mild Violence" looks up "label_rating_tag_mild_violence". Translations
                // that come back null are dropped before joining.
                Translations.translate("label_rating_tag_$formattedTag")
            }.joinToString(" • ")
        }
        // Only the first parental-control entry is used. The rating is prefixed with its
        // translated title, and a missing rating passes null to the bridge.
        val rating = mediaObj.asset?.parentalControl?.firstOrNull()?.rating?.let { rating ->
            "${Translations.translate("label_rating_title")} $rating"
        }
        // Set the content rating details on the player control bridge
        playerControlBridge?.setContentRating(rating, ratingTagStr)
    }
    /**
     * When the credits start before the end, the countdown covers the credits and the configured
     * duration is used for dismissal. For example, a duration of 2700000 with credits at 2580000
     * gives 120 seconds. Otherwise the configured duration is used as the countdown. A null next
     * item hides the binge view, and the auto-play callback is armed only for premium users with
     * binge enabled.
     */
    private fun setNextMedia(nextMediaObj: MediaContent?) {
        val bingeView = playerControllerFragment?.getView(PlayerController.CONTROL.VIEW_BINGE_WATCHING) as? BingeView
        if (playerControllerFragment?.playerControlConfig != null && bingeView != null) {
            val currentDuration = getPlayer()?.getDuration()
            val startOfCredits = mMediaObj?.startOfCredits
            if (startOfCredits != null && startOfCredits != 0L && startOfCredits < (currentDuration ?: 0L)
            ) {
                bingeView.setBingeCountdownDuration(((currentDuration ?: 0L) - startOfCredits).toInt() / 1000)
                bingeView.setDismissDuration(playerControlConfig?.bingeCountdownDurations)
            } else {
                bingeView.setDismissDuration(null)
                bingeView.setBingeCountdownDuration(playerControlConfig?.bingeCountdownDurations)
            }
        }
        // playerControllerFragment must exist at this point.
        val theme = playerControllerFragment!!.selectorTheme
        if (bingeView != null) {
            theme?.let { bingeView.setTheme(it) }
            bingeView.updateMedia(nextMediaObj, mMediaObj?.seriesTitle)
            if (nextMediaObj != null) {
                if (playerControlConfig!!.getEnableBingeWatching() && CreateApp.isPremiumUser()) {
                    bingeView.setTimeCallback(this, this)
                }
            } else {
                bingeView.visibility = GONE
            }
        }
    }

    /**
     * Picks the portrait or fullscreen control set for the current mode and live state, adds the
     * PiP button and the orientation switch, and applies it. Bridge updates and the subtitle run
     * even when no configuration could be chosen.
     */
    private fun setPlayerControlConfigAndControlBridge() {
        if (playerControllerFragment != null && mMediaObj != null && playerConfiguration != null) {
            val isLive = mMediaObj?.isLiveType
            playerControlConfig = if (currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
                playerConfiguration?.getPortraitPlayerControls(isLive)
            } else {
                playerConfiguration?.getFullScreenPlayerControls(isLive)
            }
            playerControlConfig?.setPipButton(playerConfiguration?.pipPlayerEnabled)
            playerControlConfig?.let { showHideOrientationSwitch(it) }
            playerControllerFragment?.setConfiguration(playerControlConfig, isOnPlayBackStarted)
        }
        playerControlBridge?.updateControls()
        mMediaObj?.let {
            playerControlBridge?.setPlayerMediaObject(it)
            playerControlBridge?.isShowingLastAd(false)
            setUpFullScreenSubTitle()
        }
    }


    /**
     * Creates the controller and its bridge only once, but refreshes the callback and size mode on
     * every call. The controller must be added before the bridge is built, because the bridge
     * wraps it.
     */
    private fun setPlayerControllerFragment() {
        mMediaObj?.let { mediaContent ->
            if (playerControllerFragment == null) {
                playerControllerFragment =
                    PlayerControllerFragment(context, mediaContent.isOfflineMedia, mediaContent.isTrailer).apply {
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

    /**
     * Hides the artwork unless the item is a podcast, has a podcast main type, or is a non-channel
     * item whose subtype is "radio". A channel is hidden even when its subtype is "radio".
     */
    private fun setThumbImageGone() {
        if (mMediaObj?.mediaType != TYPE.PODCAST &&
            mMediaObj?.mainMediaType?.contains("podcast") != true &&
            (mMediaObj?.mediaType == TYPE.CHANNEL || mMediaObj?.subType != "radio")
        ) {
            binding.imageView.gone()
        }
    }

    /**
     * Shows the artwork for podcasts, items with a podcast main type, and radio channels. Other
     * items keep their current visibility.
     */
    private fun setThumbImageVisible() {
        if (mMediaObj?.mediaType == TYPE.PODCAST ||
            mMediaObj?.mainMediaType?.contains("podcast") == true ||
            (mMediaObj?.mediaType == TYPE.CHANNEL && mMediaObj?.subType == "radio")
        ) {
            binding.imageView.visible()
        }
    }

    /**
     * Uses the controller theme, or the "page_media_details" theme when there is no config or no
     * theme. The button is tinted and connected to the Cast framework only when that theme has a
     * header and a button exists.
     */
    private fun setUpCastSelector(mMediaRouteButton: MediaRouteButton?) {
        val castButton = CastButtonTinter()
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
        if (theme != null && theme.header != null && mMediaRouteButton != null) {
            val drawable = castButton.getThemedDrawable(context, theme)
            mMediaRouteButton.setRemoteIndicatorDrawable(drawable)
            val ctx = context.applicationContext
            CastButtonFactory
                .setUpMediaRouteButton(ctx, mMediaRouteButton)
        }
    }

    /**
     * Standalone types and some trailers hide the breadcrumb; every other item gets the subtitle
     * built by buildSubTitle.
     */
    private fun setUpFullScreenSubTitle() {
        if (mMediaObj != null && playerControllerFragment != null) {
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
            (mMediaObj?.isTrailer == true && mMediaObj?.seriesTitle?.contains("-", true) == true)

    /**
     * Shown when casting is tried on a download. The positive button only closes the dialog. The
     * negative button also sets the play button and sends a play/pause change to the bridge. The
     * dialog cannot be cancelled by tapping outside.
     */
    private fun showDownloadCastPopup() {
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
                    popUpDialog?.dismiss()
                    playerControlBridge?.setPlayPauseButton(true)
                    playerControlBridge?.onPlayPauseClicked(false)
                }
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
        stream: StreamResponse?,
        error: ExoPlaybackException?,
    ) {
        // Only one error screen is shown at a time; later errors are dropped while it is visible.
        if (binding.errorLayout.isShowing) {
            return
        }
        mExoPlaybackException = error
        playerControlBridge?.hideBackground(true)
        // In system PiP the parameters are replaced with empty ones, so the play/pause action is
        // removed while the error is shown.
        if (context != null && context is Activity && (context as Activity).isInPictureInPictureMode) {
            val params = PictureInPictureParams.Builder().build()
            (context as? Activity)?.setPictureInPictureParams(params)
        }
        // The error screen depends on reachability. A reachable backend shows the given code. An
        // unreachable one shows the no-network screen, whose OK button retries from the saved
        // position.
        RestFunctions().checkHealth(object : NetworkMonitor.ReachabilityCallback {
            override fun onReachable() {
                mExoplayer?.setErrorCode(errorCode, mExoPlaybackException)
                stopPlayback()
                // Concurrency, format, geo, VPN and entitlement codes are logged at INFO and
                // everything else at ERROR. The test checks whether the known code contains
                // errorCode, ignoring case.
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

                    // Player errors without an HTTP response record a total of 1. Responses add
                    // their URL and status code, and the player's error code when one exists.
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
                                val urll = request.url
                                val code = code
                                details =
                                    LogglyEvent
                                        .Details2()
                                        .setTitle(urll.toString())
                                        .setCount(code)
                                        .setLabel("PlayerFragment")
                                        .setSubtitle(message)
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
                // Remembered so that PiP transitions hide or show the error details.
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
                // The player is released only after the error is logged and shown, so the event
                // can still read the current subtitle.
                purgePlayerAndBridge()
            }

            override fun onFailed() {
                // Downloads ignore a failed health check and keep playing locally.
                if (mMediaObj != null) {
                    if (mMediaObj?.isOfflineMedia != true) {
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
                                            val urll = request.url
                                            val code = code
                                            details =
                                                LogglyEvent
                                                    .Details2()
                                                    .setTitle(urll.toString())
                                                    .setCount(code)
                                                    .setLabel("PlayerFragment")
                                                    .setSubtitle(this.message)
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
                        // Keeps the position so that onErrorOkButtonClicked can resume from it
                        // after the network returns.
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
     * Only turns the switch on; a config is never changed to hide it here.
     */
    private fun showHideOrientationSwitch(playerControlConfig: PlayerControlConfig) {
        if (isPortraitPlayerSupported) {
            playerControlConfig.setShowOrientationSwitch(true)
        }
    }

    private fun showUpNextAndChannelLogo(mMediaObj: MediaContent?, fullscreenSizeClicked: Boolean, isRadio: Boolean) {
        mMediaObj?.let {
            playerControlBridge?.setUpNextChannelAndLogo(it, fullscreenSizeClicked, isRadio)
        }
    }

    /**
     * Waits until the next programme begins. For example, a programme start of 1000000 with
     * mediaItemTime 940000 posts the restart after 60000 ms. Without a next programme nothing is
     * scheduled.
     */
    private fun startNextItemRunnable(mediaItemTime: Long) {
        val playingEntry = liveDataSyncing?.epgData?.nextProgram
        val delay =
            if (null != playingEntry) {
                playingEntry.startTimeValue - mediaItemTime
            } else {
                -1L
            }
        if (delay != -1L) {
            handler.postDelayed(restartPlayer, delay)
        }
    }

    /**
     * Resets the sent milestones and the baseline to the given item, then restarts the ten-second
     * check at once. Removing first keeps only one loop running.
     */
    private fun startUpdateProgressRunnable(mediaObj: MediaContent) {
        sentProgressMilestones.clear()
        startPosition = mediaObj.progress
        duration = mediaObj.duration
        handler.removeCallbacks(updateCompleteProgressRunnable)
        handler.post(updateCompleteProgressRunnable)
    }

    /**
     * Creates a row when none exists. Series-type items use the parent extraInfo constructor when
     * it is available. For series types every row of the series is deleted before this one is
     * inserted, so at most one episode per series remains; other types replace their own row.
     */
    private fun updateContinueWatching(mediaObj: MediaContent) {
        val database =
            UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).ContinueWatchDao()
        var continueWatchItem = database.getContinueWatchItem(mediaObj.mediaId)
        if (null == continueWatchItem) {
            if (mediaObj.mediaType == MediaItem.TYPE.SERIES || mediaObj.mediaType == MediaItem.TYPE.EPISODE || mediaObj.mediaType == MediaItem.TYPE.PODCAST) {
                continueWatchItem =
                    if (mediaObj.extraInfo != null) ContinueWatchItem(
                        mediaObj.extraInfo,
                        mediaObj
                    ) else ContinueWatchItem(mediaObj)
            } else {
                continueWatchItem = ContinueWatchItem(mediaObj)
            }
        }
        continueWatchItem.updatedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        continueWatchItem.asset.progress = mediaObj.progress
        continueWatchItem.asset.parentalControl = mediaObj.asset.parentalControl
        continueWatchItem.progress = mediaObj.progress
        if (mediaObj.mediaType == MediaItem.TYPE.EPISODE ||
            mediaObj.mediaType == MediaItem.TYPE.SERIES ||
            mediaObj.mediaType == MediaItem.TYPE.PODCAST
        ) {
            database.deleteContinueWatchItemBySeriesId(
                mediaObj.seriesId
            )
            updateEpisodeProgress(mediaObj)
        } else {
            database.deleteContinueWatchItem(mediaObj.mediaId)
        }

        database.insert(continueWatchItem)
    }

    /**
     * Matches by uid, ignoring case. An existing entry only has its progress updated, and a
     * missing one is appended. The list is then written back even when it was created empty here.
     */
    private fun updateEpisodeProgress(mediaObj: MediaContent) {
        var progressContents = CreateApp.getProgressContents()
        progressContents = progressContents ?: mutableListOf()
        var containWatchItem =
            progressContents.find {
                it.uid.equals(mediaObj.mediaId, true)
            }
        if (containWatchItem != null) {
            containWatchItem.playbackProgress.progress = mediaObj.progress
        } else {
            containWatchItem = ProgressContent()
            containWatchItem.uid = mediaObj.mediaId
            containWatchItem.playbackProgress = PlaybackProgress(mediaObj)
            progressContents.add(containWatchItem)
        }

        CreateApp.setProgressContents(progressContents)
    }

    /**
     * Immersive mode is on only in fullscreen and off in every other mode.
     */
    private fun updateImmersiveMode() {
        if (context != null) {
            DisplayUtil.setImmersiveModeEnabled(
                (context as? Activity)?.window,
                if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) true else false
            )
        }
    }

    /**
     * Without a player, duration and progress are reset to 0 rather than kept.
     */
    private fun updateMediaProgress() {
        player?.let { exoplayer ->
            val mediaContent = mMediaObj

            mediaContent?.let {
                it.duration = exoplayer.duration
                it.progress = exoplayer.currentPosition.toLong()
            }
        } ?: run {
            val mediaContent = mMediaObj
            mediaContent?.let {
                it.duration = 0
                it.progress = 0
            }
        }
    }

    /**
     * Applies the profile's saved mute preference through the bridge every time a new player is
     * built.
     */
    private fun updateMuteSettings() {
        val isMuted = AppPreferences().isProfileMute
        playerControlBridge?.onMuteClicked(isMuted!!)
    }

    /**
     * Only for downloads that are not trailers. The position is stored on the matching download
     * row and passed to DownloadManager. An item with no matching row is skipped.
     */
    private fun updateOfflinePlaybackProgress(mediaObj: MediaContent) {
        if (!mediaObj.isTrailer
        ) {
            val currentMediaObject = mMediaObj
            if (currentMediaObject != null && currentMediaObject.isOfflineMedia) {
                val database = DownloadItemDataBase.getAppDatabase(context).downloadItemDao()
                var downloadItem = database.allDownloadItems
                    .find {
                        it.assetId == mediaObj.mediaId
                    }
                if (downloadItem != null) {
                    downloadItem.playbackProgress = mediaObj.progress
                    database.insert(downloadItem)
                    DownloadManager.getInstance(CreateApp.getInstance().applicationContext)
                        .updatePlaybackProgress(downloadItem)
                }
            }
        }
    }

    /**
     * Copies the latest position and duration into the item before saving, so the save reflects
     * the player rather than the last timer tick.
     */
    private fun updateProgress() {
        player?.let { exoplayer ->
            mMediaObj?.progress = exoplayer.currentPosition.toLong()
            mMediaObj?.duration = exoplayer.duration
        }
        mMediaObj?.let { callUpdateProgress(it) }
    }

    private fun updateSeekPreviewUrl(mediaObj: MediaContent) {
        mediaObj.thumbnailUrl?.let {
            playerControlBridge?.onSeekPreviewUrlUpdated(
                it,
                mediaObj.mediaId
            )
        }
    }

    /**
     * Skipped while the user has paused and for channels.
     */
    override fun analyticsCall(currentPosition: Long, duration: Long) {
        if (isVideoPlaying && mMediaObj?.mediaType != MediaItem.TYPE.CHANNEL) {
            callAnalytics(currentPosition, duration)
        }
    }

    /**
     * Callers go on to close the player only when the stats view returns true.
     */
    fun backPressed(): Boolean {
        return binding.playerStatsView.onBackPressed()
    }

    /**
     * Only downloads react, by explaining that they cannot be cast. Other items cast through the
     * route button itself.
     */
    override fun castButtonClick() {
        if (mMediaObj?.isOfflineMedia == true) {
            showDownloadCastPopup()
        }
    }

    fun castCloseClicked() {
        playerControlBridge?.onPlayPauseClicked(false)
    }

    fun clearPlayerControlBridge() {
        playerControlBridge?.let {
            it.purge()
            playerControlBridge = null
        }
    }

    /**
     * On HomeActivity a fullscreen player first returns to portrait and the status interface is
     * told the player closed. After stopping, an active lock is ended. Without a lock,
     * onConcurrencyUnlockSuccess runs directly, and with onCastClick set it hands the item to
     * NavigationHelper.
     */
    fun closePlayerForCasting() {
        onCastClick = true
        if (context is HomeActivity) {
            if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN && onCastClick) {
                playerControlBridge?.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT)
            }
            mPlayBackStatusInterface?.let {
                it.onPlayerClosed()
            }
        }
        stopPlayback()
        concurrencyUtil?.let {
            it.onPlayBackEnded()
        } ?: run {
            onConcurrencyUnlockSuccess()
        }
    }

    override fun getCurrentAd(): ImaAdsData? {
        return mExoplayer?.getCurrentAdData()
    }

    /**
     * Reports 0 while an ad plays or when no player exists, so ad time never counts as content
     * position.
     */
    override fun getCurrentPosition(): Int {
        if (player?.player?.isPlayingAd == false) {
            return player?.currentPosition?.toInt() ?: 0
        }
        return 0
    }

    /**
     * Like getCurrentPosition, 0 during ads or without a player.
     */
    override fun getDuration(): Long {
        if (player?.player?.isPlayingAd == false) {
            return player?.duration ?: 0L
        }
        return 0L
    }

    override fun getPlayer(): Exoplayer? {
        return mExoplayer
    }

    override fun getPlayerSizeMode(): PlayerSize.Mode? {
        return currentPlayerSizeMode
    }

    override fun getPlayerView(): PlayerView {
        return binding.playerSurface
    }

    /**
     * Both are always false here. The actual next item is tracked in mMediaObj.previousMedia.
     */
    override fun hasNextMedia(): Boolean {
        return false
    }

    override fun hasPreviousMedia(): Boolean {
        return false
    }

    fun hideController() {
        playerControllerFragment?.hideController()
    }

    /**
     * Must run after loadPlayerData, because the controller, bridge and live EPG setup all read
     * mMediaObj. The controller is created before its configuration is applied, and the route
     * button is looked up inside it afterwards. In debug mode a long press on the status enabler
     * toggles the stats view.
     */
    fun initialize() {
        val playerWidth = DisplayUtil.getScreenWidth(null)
        enableSecretScreen = playerConfiguration?.debugModeEnabled ?: false
        fullscreenSize = PlayerSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        portraitSize =
            PlayerSize(
                playerWidth,
                (playerWidth * 0.5625f).toInt(),
                0,
                0, 0, 0
            )
        initialSize?.let {
            currentPlayerSizeMode = it
        }
        if (enableSecretScreen) {
            binding.statusEnabler.setOnLongClickListener {
                binding.playerStatsView.visibility =
                    if (binding.playerStatsView.visibility ==
                        VISIBLE
                    ) {
                        GONE
                    } else {
                        VISIBLE
                    }
                return@setOnLongClickListener true
            }
        }
        loadThumbnailImage()
        mExoplayer?.apply {
            setPlayerView(binding.playerSurface)
            setStatsView(binding.playerStatsView)
            // An existing player that is idle or ended shows the artwork; one that is loading or
            // playing hides it.
            if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                setThumbImageVisible()
            } else {
                setThumbImageGone()
            }
        }

        setPlayerControllerFragment()
        setPlayerControlConfigAndControlBridge()
        if (mediaRouteButton == null) {
            mediaRouteButton = playerControllerFragment?.findViewById(R.id.media_route_button)
        }
        val castConfiguration = ContentfulUtil.getCastConfiguration()
        // Cast screens start Chromecast. Live TV on HomeActivity starts it without the route
        // button. The button itself is shown only in fullscreen when casting is allowed.
        if (context is CastActivity) {
            val castActivity = context as CastActivity
            if (context is HomeActivity && isLiveTv) {
                castActivity.initPlayerChromecast(null, this)
            } else {
                castActivity.initPlayerChromecast(mediaRouteButton)
            }
            setCastButton(
                (
                    castConfiguration.isAllowCasting() &&
                        currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN
                    )
            )
        }
        if (mMediaObj?.isLiveType == true) {
            LiveDataSyncing(this).apply {
                liveDataSyncing = this
                fetchEpgAndScheduleData()
            }
        }
        // Tapping the ad area in portrait switches to fullscreen.
        binding.adDisplayScreen.setOnClickListener {
            if (currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
                playerControlBridge?.switchPlayerSizeMode(PlayerSize.Mode.FULLSCREEN)
            }
        }
    }

    fun isPipInPage(): Boolean = isPipInPage

    /**
     * Buffering and ready states count as playing whatever the playWhenReady state is. Other
     * states fall back to playWhenReady. An automatic trailer still at position 0 or earlier
     * counts as not playing.
     */
    fun isPlaying(): Boolean {
        val mExoplayer = mExoplayer ?: return false
        if (isAutoTrailer && mExoplayer.currentPosition <= 0) return false
        return when (mExoplayer.playbackState) {
            Player.STATE_BUFFERING, Player.STATE_READY -> true
            else -> mExoplayer.playWhenReady == true
        }
    }

    /**
     * A null item also resets the recommended id and leaves playbackHelper unchanged. A real item
     * gets its recommended id and a PlaybackHelper chosen for it.
     */
    fun loadPlayerData(mediaObj: MediaContent?) {
        mMediaObj = mediaObj
        if (null == mediaObj) {
            recommededId = ""
            return
        }
        recommededId = mediaObj.recommendId
        playbackHelper = PlaybackHelper.getInstance(CreateApp.getInstance(), mediaObj)
    }

    /**
     * While an ad runs, the controller is hidden and the ad surface shown. Content resume and
     * all-ads-completed restore the controller and clear isAdPlaying. A single ad completing
     * restores the controller but leaves isAdPlaying as it is.
     */
    override fun onAdEventChanged(adEvent: AdEvent.AdEventType) {
        when (adEvent) {
            AdEvent.AdEventType.STARTED -> {
                playerControllerFragment?.shouldShowControls(false)
                setThumbImageGone()
                binding.playerControllerHolder.gone()
                binding.adDisplayScreen.visible()
                playerControlBridge?.setIsAdDisplayed(true)
                isAdPlaying = true
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                playerControllerFragment?.shouldShowControls(false)
                binding.playerControllerHolder.gone()
                playerControlBridge?.setIsAdDisplayed(true)
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                binding.playerControllerHolder.visible()
                playerControllerFragment?.shouldShowControls(true)
                setThumbImageVisible()
                binding.adDisplayScreen.gone()
                playerControlBridge?.setIsAdDisplayed(false)
                isAdPlaying = false
            }

            AdEvent.AdEventType.PAUSED -> {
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

                binding.playerControllerHolder.visible()
                playerControllerFragment?.shouldShowControls(true)
                binding.adDisplayScreen.gone()
                setThumbImageVisible()
            }

            AdEvent.AdEventType.COMPLETED -> {
                playerControlBridge?.setIsAdDisplayed(false)

                binding.playerControllerHolder.visible()
                playerControllerFragment?.shouldShowControls(true)
                binding.adDisplayScreen.gone()
                setThumbImageVisible()
            }

            else -> {}
        }
    }

    /**
     * A move triggered by a size change only clears fullscreenSizeClicked. A genuine attach
     * enables immersive mode and the ring receiver. It resumes a running ad, refetches the stream
     * after a background trip, and reloads offline sibling episodes and the seek preview.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setKeepScreenOn(false)

        if (!fullscreenSizeClicked) {
            updateImmersiveMode()
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(phoneChangeListener, IntentFilter("action_phone_state_ring"))
            // Resumes only while an ad is marked playing, and then only if the view never went to
            // the background or playback had already started.
            if ((!isWentBackground || isOnPlayBackStarted) && isAdPlaying)
                resumePlayback()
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

    /**
     * With in-page PiP, back from fullscreen only returns to portrait. Otherwise, once the stats
     * view allows it, the final progress is saved, the timers and lock are dropped, and the
     * activity handles back. Only a user back press stops playback and skips resetting the
     * controller configuration.
     */
    override fun onBackPressed(isClickBack: Boolean) {
        if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN && isPipInPage) {
            playerControlBridge?.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT)
            return
        } else {
            if (backPressed()) {
                if (mMediaObj != null && player != null && !isAdPlaying) {
                    updateProgress()
                }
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

    /**
     * An active lock is only released here. Without one the item is handed to NavigationHelper at
     * once and the activity finishes.
     */
    override fun onCastClicked() {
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

    /**
     * Downloads ignore lock results, so offline playback continues without a lock.
     */
    override fun onConcurrencyLimitViolated(errorMessage: String, response: Response) {
        if (mMediaObj == null || mMediaObj!!.isOfflineMedia) {
            return
        }
        showFatalError(
            ErrorCodes.PLAYBACK_CONCURRENCY.value,
            response,
            "on concurrency limit violated$errorMessage", "Concurrency", null, null
        )
    }

    /**
     * A lock server that does not answer ends online playback with the concurrency error.
     */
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

    /**
     * After casting, the item is handed to NavigationHelper, and FullscreenPlayerActivity
     * finishes. After a next-button press, playback moves on to the next episode. Other unlocks do
     * nothing.
     */
    override fun onConcurrencyUnlockSuccess() {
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

    /**
     * Stores the guide and updates the title straight away using the wall-clock time as the live
     * position.
     */
    override fun onDataFetchedFromEpg(epgData: List<EpgData>) {
        fetchedEpgItem = epgData
        onSeekBarPositionChanged(System.currentTimeMillis())
    }

    /**
     * Drops the status interface, bridge, item, helper and audio manager. Audio focus is not
     * abandoned here; pausePlayback and stopPlayback do that.
     */
    fun onDestroy() {
        playerControllerFragment?.onDestroy()
        mPlayBackStatusInterface = null
        clearPlayerControlBridge()
        mMediaObj = null
        playbackHelper = null
        mAudioManager = null
    }

    /**
     * A detach caused by a size change keeps everything running. A real detach leaves immersive
     * mode, ends the lock, releases the player and bridge, stops the milestone loop and drops the
     * ring receiver. The EPG restart is removed in both cases.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setKeepScreenOn(true)
        handler.removeCallbacks(restartPlayer)

        if (!fullscreenSizeClicked) {
            val activity = context
            if (activity != null) {
                DisplayUtil.setImmersiveModeEnabled((activity as? Activity)?.window, false)
            }
            concurrencyUtil?.onPlayBackEnded()
            purgePlayerAndBridge()
            handler.removeCallbacks(updateCompleteProgressRunnable)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(phoneChangeListener)
        }
    }

    @SuppressLint("WrongConstant")
    override fun onError(e: ExoPlaybackException?, errorMessageMediaSourceEventListener: String?) {
        // Downloads go only to the offline handler, so online error screens never replace local
        // playback.
        if (mMediaObj?.isOfflineMedia == true) {
            e?.let {
                handleOfflinePlaybackError(it)
            }
            return
        }

        // The message includes every cause plus the media source listener's text. A live window
        // error only resumes, which seeks linear streams back to the live edge. DRM session and
        // missing file errors show the generic screen. Everything else goes through
        // handleGeneralPlaybackError.
        e?.let { ek ->
            val updatedErrorMessage = buildErrorMessage(ek, errorMessageMediaSourceEventListener.orEmpty())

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
                            message = "onError $updatedErrorMessage",
                            module = "Player",
                            stream = null,
                            error = ek
                        )
                    } else {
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

    /**
     * For the no-network screen this drops the old lock and stream, restores the saved position
     * and starts again with progress. Every other error code closes the player.
     */
    override fun onErrorOkButtonClicked() {
        if (ErrorCodes.APP_NO_NETWORK.value.equals(binding.errorView.errorType, true)) {
            concurrencyUtil?.let {
                it.onPlayBackEnded()
                concurrencyUtil = null
            }
            mMediaObj?.stream = null
            binding.errorView.hideError()

            mMediaObj?.progress = currentProgress

            startPlayback(true, true)
            isOnPlayBackStarted = true
            playerControlBridge?.showProgress()
            playerControllerFragment?.setConfiguration(
                playerControlConfig,
                isOnPlayBackStarted
            )
        } else
            postPlayerError()

    }

    override fun onGeoRestricted(program: EpgData.Program) {
        showFatalError(
            ErrorCodes.PLAYBACK_GEORESTRICTED.value,
            null,
            "startPlayback: Geolocation blocked",
            "Player",
            null,
            null
        )
    }

    /**
     * The tapped related item becomes the next item and plays through the same path as the next
     * button, after the rail is removed.
     */
    fun onMediaSelected(mediaItem: MediaItem) {
        binding.containerRelated.gone()
        binding.containerRelated.removeAllViews()
        pageComponentView = null
        mMediaObj?.previousMedia = MediaContent(mediaItem)
        playNextEpisode(mMediaObj)
    }

    /**
     * The lock is ended before moving on. playNextEpisode then takes the path through
     * handleConcurrencyCheck, and onConcurrencyUnlockSuccess uses nextButtonClicked to continue.
     * Exceptions are swallowed.
     */
    override fun onNextClicked() {
        try {
            if (mMediaObj != null && mMediaObj!!.previousMedia != null) {
                nextButtonClicked = true
                concurrencyUtil?.onPlayBackEnded()
                playNextEpisode(mMediaObj)
            }
        } catch (ex: Exception) {
            // Failures are ignored here
        }
    }

    /**
     * Pauses only while an item is playing and has not ended, so backgrounding after the end does
     * not save progress again.
     */
    fun onPause() {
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


    /**
     * Resume only records the state and logs the event; the player itself is resumed by the
     * bridge. Pause goes through pausePlayback, which saves progress and gives up audio focus.
     */
    override fun onPlayPauseClick(onResume: Boolean) {
        if (onResume) {
            Log.d("playbackevents", "resume")
            isVideoPlaying = true
            if (this.mMediaObj != null && !isAutoTrailer) {
                AnalyticHelper.logEvent(
                    Attributes().setContentId(if (this.mMediaObj?.contentGuid != null) this.mMediaObj?.contentGuid else "")
                        .setItemId(if (this.mMediaObj?.contentGuid != null) this.mMediaObj?.contentGuid else "")
                        .setContentOfferId(if (this.mMediaObj?.contentOfferId != null) this.mMediaObj?.contentOfferId else "")
                        .setContentStreamId(if (this.mMediaObj?.stream != null) this.mMediaObj?.stream?.pid else "")
                        .setContentTitle(this.mMediaObj?.originalTitle)
                        .setContentType(this.mMediaObj?.typeName)
                        .setContentDuration(this@PlayerFragment.mMediaObj?.duration?.let {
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
            isVideoPlaying = false
            pausePlayback()
        }
    }

    /**
     * Logs a buffer event to Loggly and, except for automatic trailers, to analytics with duration
     * and progress in seconds. Without an item nothing is logged.
     */
    override fun onPlaybackBuffer() {
        Log.d("playbackevents", "buffer")
        if (mMediaObj != null) {
            if (mMediaObj != null && player != null && isOnPlayBackStarted && !isAdPlaying) {
                player?.let {
                    val currentPosition = it.getCurrentPosition()
                    // Built here but not run
                    val updateMediaProgress = {
                        mMediaObj?.apply { progress = currentPosition.toLong() }
                    }
                }
            }

            val logglyEvent = LogglyEvent()
            logglyEvent.setCategory("_content.playback")
            logglyEvent.setState(Loggly.LogglyLevel.INFO)
            logglyEvent.setDataSource(mMediaObj)
            logglyEvent.setNetwork("buffer")
            logglyEvent.setRegion("Player")
            Loggly.logIfEnabled(logglyEvent)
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

    /**
     * The lock is ended first and offline mode is disabled. After logging, binge continues to the
     * next episode for premium users. Otherwise fullscreen closes, and an embedded player not
     * hosted in FullscreenPlayerActivity reports closing. Only the remaining case saves progress,
     * stops the timers and freezes the player with the artwork shown.
     */
    override fun onPlaybackEnded() {
        isOnPlayBackEndedCalled = true
        Log.d("playbackevents", "ended")
        Logger.e("playback ended ")
        if (concurrencyUtil != null) {
            Logger.e("playback ended and concurrency unlocked")
            concurrencyUtil?.onPlayBackEnded()
        }
        if (context is BaseActivity) {
            (context as BaseActivity).setEnableOffline(false)
        }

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
                        .setPortion(getPlayedPortion())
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
            if (mMediaObj?.previousMedia != null && playerControlConfig?.enableBingeWatching == true && CreateApp.isPremiumUser()) {
                playNextEpisode(mMediaObj)
                return
            }
            isOnPlayBackEnded = true
            if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                onBackPressed(false)
            }
            if (context != null && context !is FullscreenPlayerActivity && mPlayBackStatusInterface != null) {
                mPlayBackStatusInterface?.onPlayerClosed()
                return
            }
            if (mExoplayer != null) {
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

    fun onPlaybackFinish() {
        stopPlayback()
        if (mPlayBackStatusInterface != null && mPlayBackStatusInterface != null) {
            mPlayBackStatusInterface!!.onPlayerClosed()
        }
    }

    /**
     * Applies the subtitle style, marks the item started, arms the binge view if a next item and
     * duration exist, and refreshes the controller, including the live and radio variants. It then
     * seeks, logs the start, attaches stats, restarts the lock and notifies the status interface.
     */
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
        if (mMediaObj != null && mMediaObj!!.previousMedia != null && (player?.duration ?: 0L) > 0L) {
            setNextMedia(mMediaObj!!.previousMedia)
        }
        if (playerControllerFragment != null) {
            playerControllerFragment!!.setMediaObj(mMediaObj)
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
                // Online linear streams jump to the live edge. VOD seeks to the saved progress.
                // Downloads always start at 0.
                if (mMediaObj!!.isOfflineMedia.not() && player!!.isLinearStream) {
                    player!!.seekToLiveEdge()
                } else {
                    // Offline media starts from the beginning
                    var progress: Long? = mMediaObj!!.progress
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

        // Artwork stays for podcasts and radio channels and is hidden for everything else.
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
     * Blocks further starts, shows the no-content screen, and schedules a restart for the next
     * programme in the guide.
     */
    override fun onProgramEnded(mediaItemTime: Long) {
        isLiveProgramAvailable = false
        showFatalError(ErrorCodes.NO_STREAMING_CONTENT.value, null, "No Streaming Content: Popup channel", "Player", null, null)
        startNextItemRunnable(mediaItemTime)
    }

    /**
     * Enables immersive mode and the ring receiver through the application context. After a
     * background trip it refetches the stream unless the progress dialog is showing, with progress
     * only for non-live items. Downloads reload their offline siblings and seek preview.
     */
    fun onResume() {
        updateImmersiveMode()
        LocalBroadcastManager.getInstance(CreateApp.getInstance().applicationContext)
            .registerReceiver(phoneChangeListener, IntentFilter("action_phone_state_ring"))

        if (context is BaseActivity) {
            (context as BaseActivity).setEnableOffline(true)
        }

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

    /**
     * Stores the position reached by the seek into the item, except during ads, then logs the seek
     * to Loggly and analytics.
     */
    override fun onSeek() {
        Log.d("playbackevents", "seek")
        if (mMediaObj != null) {
            if (player != null) {
                if (!isAdPlaying) mMediaObj!!.progress = player!!.currentPosition
            }
            val event = LogglyEvent()
            event.label = "_content.playback"
            event.state = Loggly.LogglyLevel.INFO
            event.dataSource = mMediaObj
            event.network = "seek"
            event.region = "Player"
            Loggly.logIfEnabled(event)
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
                        .setPlaybackMode(getPlayerSize())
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

    /**
     * Does nothing until a non-empty guide has been fetched. In fullscreen, the controller title
     * shows the programme that LiveDataSyncing finds for the given position.
     */
    override fun onSeekBarPositionChanged(currentLiveItemPlayBackPosition: Long) {
        if (fetchedEpgItem != null && fetchedEpgItem!!.isNotEmpty()) {
            var currentPlayingProgrammeTitle: String? = null
            if (liveDataSyncing != null) {
                currentPlayingProgrammeTitle = liveDataSyncing!!.callUpdater(
                    currentLiveItemPlayBackPosition,
                    fetchedEpgItem,
                    mMediaObj
                )
            }
            if (currentPlayingProgrammeTitle != null && currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                if (playerControlBridge != null) playerControlBridge!!.setPlayerTitle(
                    currentPlayingProgrammeTitle
                )
            }
        }
    }

    /**
     * Every state change is passed on with the item's stream, and the status interface hides its
     * loading indicator.
     */
    override fun onStateChanged(playWhenReady: Boolean, playbackState: Int, playerStartPosition: Long) {
        if (playerControlBridge != null) {
            playerControlBridge!!.onPlayerStateChanged(
                playWhenReady,
                playbackState,
                playerStartPosition,
                mMediaObj?.stream
            )
            if (mPlayBackStatusInterface != null) mPlayBackStatusInterface!!.onHideFullScreenProgress()
        }
    }

    /**
     * Marks the trip to the background so the stream is fetched again on return. The lock is
     * dropped and playback stopped, which saves progress.
     */
    fun onStop() {
        isWentBackground = true
        if (concurrencyUtil != null) {
            concurrencyUtil!!.onPlayBackEnded()
            concurrencyUtil = null
        }
        stopPlayback()
    }

    /**
     * Selecting the translated "off" entry reports "off" as both action and language; any other
     * track reports "on" with its text. Nothing is sent for automatic trailers.
     */
    override fun onSubtitleClick(track: Track, trackType: TrackInfo.Type) {
        if (mMediaObj != null) {
            var status: String
            var subtitleLangCode = track.text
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
                        .setPlaybackMode(getPlayerSize())
                        .setAction(status), "_content.subtitles"
                )
            }
        }
    }

    /**
     * Refreshes the live controller's seek option when the live timeline changes.
     */
    override fun onTimeLineChanged() {
        if (playerControllerFragment != null && mMediaObj != null && mMediaObj!!.isLiveType) {
            playerControllerFragment!!.showLiveController(checkIfSeekable())
        }
    }

    /**
     * Enters system PiP only when updatePipParam could build parameters, which requires a
     * controller. The close receiver is registered first so the activity can be finished from the
     * PiP window.
     */
    fun onUserHintLeave() {
        val params = updatePipParam()
        val intentFilter = IntentFilter("FINISH_ACTIVITY")
        if (params != null) {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(onPipModeCloseListener, intentFilter)
                (context as? Activity)?.let { activity ->
                    activity.enterPictureInPictureMode(params)
                }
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

    /**
     * Removing a child outside a size change counts as going to the background. The PiP close
     * receiver and the lock are dropped and playback stops.
     */
    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (!fullscreenSizeClicked) {
            isWentBackground = true
            try {
                // Any failure while unregistering is ignored here.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(onPipModeCloseListener)
            } catch (e: Exception) {
            }
            concurrencyUtil?.let {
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
            fullscreenSizeClicked = true
            if (mPlayBackStatusInterface != null) {
                mPlayBackStatusInterface!!.onPipButtonClick(true)
            }
        }else{
            // PiP is enabled but not yet permitted: open the system PiP settings for this app
            if (playerConfiguration?.getPipPlayerEnabled() == true && !hasPipPermission() && context != null) {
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

    /**
     * Only notifies the status interface, which moves the view; the flag keeps the move from
     * tearing down playback. Live items first update the up-next channel and logo for the new
     * size.
     */
    override fun replaceView(mode: PlayerSize.Mode) {
        fullscreenSizeClicked = true
        val isFullscreen = PlayerSize.Mode.FULLSCREEN == mode
        mMediaObj?.let {
            if (it.isLiveType) {
                showUpNextAndChannelLogo(it, isFullscreen, it.subType == "radio")
            }
        }
        if (mPlayBackStatusInterface != null) {
            mPlayBackStatusInterface!!.onChangePlayerSize(mode, false)
        }
    }

    /**
     * Exceptions from unregistering, such as a receiver that was never registered, are ignored.
     */
    fun removeListener() {
        try {
            context?.unregisterReceiver(mReceiver)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Resumes only an item that has started and not ended.
     */
    fun resumeTrailer() {
        if (isOnPlayBackStarted && !isOnPlayBackEnded) {
            resumePlayback()
        }
    }

    /**
     * With a player: cancels the timers, saves the current position (except during ads and before
     * start or after end), logs the pause, and clears playWhenReady. Audio focus is always
     * abandoned, even without a player.
     */
    fun pausePlayback() {
        mExoplayer?.let {
            handler.removeCallbacks(runnable)
            handler.removeCallbacks(restartPlayer)
            mMediaObj?.let {
                if (!isAdPlaying) {
                    player?.let {
                        if (mMediaObj != null) {
                            mMediaObj?.setProgress(it.getCurrentPosition())
                            mMediaObj?.setDuration(it.getDuration())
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
        abandonAudioFocus()
    }

    ///PIP player close
    fun playerClosed() {
        isPlayerClosed = true
    }

    // On SeekBar user action
    override fun saveProgressOnSeek(currentPosition: Long) {
        mMediaObj?.let {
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
            it.scaleX = 0.9f
            it.scaleY = 0.9f
        }
        if (mediaRouteButton != null && !CreateApp.initialized) {
            mediaRouteButton?.visibility = GONE
            playerControllerFragment?.hideControlView(PlayerController.CONTROL.VIEW_CAST)
        } else {
            mediaRouteButton?.let {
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

    /**
     * Also tells an existing controller. A controller created later does not receive this call
     * from here.
     */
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

    fun setPortraitSize(size: PlayerSize) {
        portraitSize = size
    }

    /**
     * Builds the related rail once per item, never for trailers or in PiP, and for downloads only
     * while connected. The rail appears only when the configured component has playlist
     * parameters; otherwise the container is cleared. While the rail is visible the controller
     * area is hidden.
     */
    override fun showRecommendedItems() {
        run related@{
            if (!showRelatedItem && mMediaObj != null && mMediaObj?.isTrailer != true && !isPipMode) {
                // Offline media shows related items only while connected
                if ((mMediaObj == null || mMediaObj?.isOfflineMedia == true) && (mMediaObj?.isOfflineMedia != true
                            || !NetworkMonitor.isConnected())
                         ) {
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

                // A copy, so that the configuration's component keeps its "{item_id}" placeholder
                // for the next item.
                var pageComponent = playerConfiguration?.getmRelatedRailComponent()?.let { PageComponent(it) }?.setComponentType("RelatedPlayer")

                // The item id replaces every "{item_id}" in the parameters. For example,
                // "ref={item_id}" with id 42 becomes "ref=42".
                if(pageComponent?.playlist?.params != null) {
                    var itemId = mMediaObj?.mediaId
                    val params: String? = if (mMediaObj != null && itemId != null) {
                        (pageComponent.playlist?.params ?: "").replace("{item_id}",
                            itemId
                        )
                    } else {
                        null
                    }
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
                    binding.containerRelated.gone()
                    binding.containerRelated.removeAllViews()
                    pageComponentView = null
                }
            }
        }

        if (binding.containerRelated.visibility == VISIBLE) {
            playerControllerFragment?.hideControlView(PlayerController.CONTROL.VIEW_CONTROLLER_AREA)
        }
    }

    /**
     * Does nothing after a live programme has ended. Without an item, it stops, logs and leaves
     * the screen. A download without a connection plays locally and returns. A connected download
     * starts locally and continues below, where callStream opens only a lock for it. Online items
     * use an existing stream or fetch one.
     */
    override fun startPlayback(autoPlay: Boolean, withProgress: Boolean) {
        if (isLiveProgramAvailable) {
            playerControllerFragment?.hideController()
            if (mMediaObj != null) {
                if (currentPlayerSizeMode === PlayerSize.Mode.PORTRAIT) {
                    setCastButton(false)
                }
                if (mMediaObj?.isOfflineMedia == true && !NetworkMonitor.isConnected()) {
                    startPlaybackView(withProgress, null)
                    return
                }
                if (mMediaObj?.isOfflineMedia == true) {
                    startPlaybackView(withProgress, null)
                }
                // When a bridge already exists, it is replaced by a fresh one bound to the current
                // controller. When none exists, none is created here.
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
                    callStream(withProgress)
                }
            } else {
                stopPlayback()
                purgePlayer()
                val event = LogglyEvent()
                event.setMessage("Cannot start playback with null MediaObj")
                event.setLevel(Loggly.LogglyLevel.ERROR)
                event.setDataSource(mMediaObj)
                event.setErrorCode(ErrorCodes.PLAYBACK_GENERIC)
                event.setErrorMessage("Cannot start playback with null MediaObj")
                event.setNetwork("stop")
                event.setSource("Player")
                event.details.setDescription("Cannot start playback with null MediaObj")
                Loggly.logIfEnabled(event)
                if (isUiSafe()) {
                    onBackPressed(false)
                }
            }
        }
    }

    fun setPipInPage(isPipInPage: Boolean) {
        this.isPipInPage = isPipInPage
    }

    /**
     * Stops early when the player was closed or the programme ended. Otherwise resume and trailer
     * rules decide whether to use saved progress. The old player is released, and a new one is
     * built, configured and given this view as listener. Its lock, stream, subtitles, mute,
     * sibling lookup, save timer and seek preview are set up, and milestones are tracked except
     * for automatic trailers.
     */
    fun startPlaybackView(withProgress: Boolean, concurrencyObj: AppInfo?) {
        var showProgressBar = withProgress
        if (isPlayerClosed ||  !isLiveProgramAvailable) {
            abandonAudioFocus()
            removeListener()
            return;
        }
        if (isUiSafe()) {
            val isBingePlayback = handleResumeProgress()
            if (isBingePlayback != null) {
                showProgressBar = isBingePlayback
            }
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
                purgePlayer()
                mExoplayer = Exoplayer(CreateApp.getInstance(), mediaObj, currentPlayerSizeMode)
                mExoplayer?.setAdsContainer(binding.adDisplayScreen)
                mExoplayer?.setIsAutoTrailer(isAutoTrailer)
                mExoplayer?.setPlayerStatsUtil(enableSecretScreen)
                mExoplayer?.addListener(this)
                mExoplayer?.setStatsView(binding.statsView)
                mExoplayer?.setVideoPlayerConfig(playerControlConfig?.additionalConfiguration)
                handleConcurrency(concurrencyObj)
                loadStream(showProgressBar, true)
                configureSubtitles()
                updateMuteSettings()
                handleEpisodeFetching(mediaObj)
                scheduleProgressSave()
                updateSeekPreviewUrl(mediaObj)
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
        currentPlayerSizeMode = mode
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
                    if (!CreateApp.getInstance().isTablet) {
                        if (context is Activity) (context as Activity).requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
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
        if (playerControlBridge != null && mExoplayer != null) {
            playerControlBridge!!.enablePip()
        }
    }

    fun updateEpgData() {
        liveDataSyncing?.fetchEpgAndScheduleData()
    }
    /**
     * Uses the stored size for the current mode unless an explicit height or width is given, and
     * clears left and top margins. Immersive mode is refreshed even when the mode has no size.
     */
    fun updateFragmentDimens(
        height: Int? = null,
        width: Int? = null
    ) {
        val playerSize = getPlayerSize(currentPlayerSizeMode)
            playerSize?.let {
                val layoutParams = layoutParams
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
            updateImmersiveMode()
    }

    interface PlayerRailListener {
        fun onClose()
    }

    /**
     * Entering PiP hides the related rail and subtitles and shows one action: pause (request 2,
     * control 1) while playing, play (request 1, control 2) otherwise. Leaving PiP restores them
     * and restarts the controller's hide timer. The controller must exist, because the binge view
     * is read from it.
     */
    fun updatePipChanges(isInPictureInPictureMode: Boolean) {
        val bingeView: BingeView? = playerControllerFragment!!.getView(PlayerController.CONTROL.VIEW_BINGE_WATCHING) as BingeView?
        if (isInPictureInPictureMode) {
            if (pageComponentView != null) {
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
                playerControllerFragment?.resetHideCounter(mMediaObj != null && !mMediaObj!!.isTrailer || playerSizeMode == PlayerSize.Mode.FULLSCREEN, true)
            }
            if (onErrorEncountered) {
                binding.errorView.showErrorData()
            }
        }
    }

    /**
     * Replaces all PiP actions with one action at a 16:9 ratio. The request code keeps the play
     * and pause PendingIntents apart, and the broadcast carries the control type.
     */
    fun updatePipController(requestId: Int, controlId: Int, icon: Int) {
        val list: ArrayList<RemoteAction> = ArrayList()
        val attBuilder = PictureInPictureParams.Builder()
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
            val requestCode = if (player?.playWhenReady == true) REQUEST_PAUSE else REQUEST_PLAY
            val intent = Intent("mediVB_control").putExtra("control_type", if (player?.playWhenReady == true) CONTROL_TYPE_PLAY else CONTROL_TYPE_PAUSE)
            val pendingIntent = PendingIntent.getBroadcast(main, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
            if (playerControllerFragment != null) {
                Log.e("updatePipParam", "fourth")
                playerControllerFragment?.hideController()
                val icnPlay = RemoteAction(Icon.createWithResource(context, if (player?.playWhenReady == true) R.drawable.cast_ic_mini_controller_pause_large else R.drawable.cast_ic_mini_controller_play_large), "", "", pendingIntent)
                list.add(icnPlay)
                val aspectRatio = Rational(16, 9)
                val attBuilder = PictureInPictureParams.Builder().setActions(list).setAspectRatio(aspectRatio)
                val pipParams = attBuilder.build()
                (context as? Activity)?.setPictureInPictureParams(pipParams)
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
                                when (intent.getIntExtra("control_type", 0)) {
                                    CONTROL_TYPE_PLAY -> {
                                        playerControlBridge?.onPlayPauseClicked(true)
                                        updatePipController(REQUEST_PLAY, CONTROL_TYPE_PAUSE, R.drawable.cast_ic_mini_controller_play_large)
                                    }

                                    CONTROL_TYPE_PAUSE -> {
                                        playerControlBridge?.onPlayPauseClicked(true)
                                        updatePipController(REQUEST_PAUSE, CONTROL_TYPE_PLAY, R.drawable.cast_ic_mini_controller_pause_large)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                if (context != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context?.registerReceiver(mReceiver, IntentFilter("mediVB_control"), Context.RECEIVER_EXPORTED)
                    } else {
                        context?.registerReceiver(mReceiver, IntentFilter("mediVB_control"))
                    }
                }

                pipParams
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
     * Marks the item ended, and resets the controller configuration unless this came from the back
     * button. With a player, the timers are cancelled and the last position is saved if playback
     * had started. The stop is logged, but not after a natural end, and playWhenReady is cleared.
     * Audio focus is always abandoned, and every exception is swallowed.
     */
    fun stopPlayback(isClickBack: Boolean) {
        try {
            isOnPlayBackEnded = true
            isOnPlayBackStarted = false
            playerControlBridge?.setNextButton(false)
            Log.e("setConfiislinear","stop")
            if (context is BaseActivity) {
                (context as BaseActivity).setEnableOffline(false)
            }
            if (!isClickBack) {
                playerControllerFragment?.setConfiguration(playerControlConfig, false)
            }
            playerControllerFragment?.let { fragment ->
                fragment.setTrickPlayEmpty()
            }
            if (mExoplayer != null) {
                handler.removeCallbacks(runnable)
                handler.removeCallbacks(updateCompleteProgressRunnable)
                if (mMediaObj != null && player != null && !isAdPlaying) {
                    player?.let { player ->
                        mMediaObj?.progress = player.currentPosition
                    }
                    player?.let{player->
                        mMediaObj?.duration = player.duration
                    }

                    // isOnPlayBackStarted was set false at the top, so this branch is skipped on
                    // every call.
                    if (isOnPlayBackStarted && mMediaObj != null) {
                        updateProgress()
                    }

                }
                mMediaObj?.let { mediaContent ->
                    val loggly = LogglyEvent()
                    loggly.setName("_content.playback")
                    loggly.state = Loggly.LogglyLevel.INFO
                    loggly.dataSource = mediaContent
                    loggly.network = "stop"
                    loggly.region = "Player"
                    Loggly.logIfEnabled(loggly)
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
                                .setPlaybackMode(getPlayerSize())
                                .setPortion(getPlayedPortion())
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
                mExoplayer?.playWhenReady = false
            }

            abandonAudioFocus()

        } catch (exciton: Exception) {
        }
    }

    /**
     * Maps a mode to its stored layout size; null or any other mode gives null, which leaves the
     * layout unchanged.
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

    /**
     * PiP request codes and control types share the values 1 and 2. PendingIntents are told apart
     * by request code, and the receiver reads the control type from the "control_type" extra.
     */
    companion object {
        const val TAG: String = "PlayerFragment"
        private const val EXTRA_CONTROL_TYPE = "control_type"
        private const val ACTION_MEDIA_CONTROL = "mediVB_control"
        private const val REQUEST_PLAY = 1
        private const val REQUEST_PAUSE = 2
        private const val CONTROL_TYPE_PLAY = 1
        private const val CONTROL_TYPE_PAUSE = 2

        /**
         * Clears the related rail and drops its view so the next showRecommendedItems builds a new
         * one.
         */
        private fun hideRecommendedItems(fragment: PlayerFragment) {
            fragment.binding.containerRelated.gone()
            fragment.binding.containerRelated.removeAllViews()
            fragment.pageComponentView = null
        }
    }
}
