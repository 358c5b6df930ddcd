package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import app.media.MediaContent
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlaybackHelper
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.PlaybackProgress
import com.syrabex.create.rest.models2.ProgressContent
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.LiveDataSyncing
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.utils.gone
import com.syrabex.createv2.databinding.FragmentPlayerBinding
import com.syrabex.downloadmanager.DownloadManager
import com.syrabex.downloadmanager.database.DownloadItemDataBase
import com.quanenia.dcn.R
import java.util.concurrent.TimeUnit

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerFragment(context: Context) : FrameLayout(context), Exoplayer.Listener, BingeView.TimeCallback,
    PlayerErrorCallBack, ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback, PlayerInterface,
    PlayerSeekBarListener, LiveDataListener{
    val binding: FragmentPlayerBinding by lazy {
        FragmentPlayerBinding.inflate(LayoutInflater.from(context), null, false)
    }

    var liveDataSyncing: LiveDataSyncing? = null
        private set
    private var playerConfiguration: PlayerConfiguration? = null
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = null
    private var mMediaObj: MediaContent? = null
    private var mExoplayer: Exoplayer? = null
    private var pageComponentView: PageComponentViewPaging? = null
    private var playbackHelper: PlaybackHelper? = null
    private var handler = Handler(Looper.getMainLooper())
    private var concurrencyUtil: ConcurrencyUtil? = null

    private var isVideoPlaying = false
    private val sentProgressMilestones = mutableSetOf<Int>()

    private var recommededId: String? = null

    private var isLiveTv = false
    private var onCastClick = false

    internal var playerControllerFragment: PlayerControllerFragment? = null
    internal var playerControlBridge: PlayerControlBridge? = null



    private fun showUpNextAndChannelLogo(mMediaObj: MediaContent?, fullscreenSizeClicked: Boolean, isRadio: Boolean) {
        mMediaObj?.let {
            playerControlBridge?.setUpNextChannelAndLogo(it, fullscreenSizeClicked, isRadio)
        }
    }

    private var initialSize: PlayerSize.Mode? = null

    private var currentPlayerSizeMode: PlayerSize.Mode? = null
    private var enableSecretScreen = false
    private var fullscreenSize: PlayerSize? = null

    private var portraitSize: PlayerSize? = null
    private var isPipInPage = true

    private val restartPlayer =
        Runnable {
            if (isLiveTv) {
                startPlayback(true)
            }
        }

    private fun startNextItemRunnable(mediaItemTime: Long) {
        val playingEntry = liveDataSyncing?.epgData?.nextProgram
        // Delay is the next programme's start minus the given time; -1 marks that no next
        // programme is known and nothing is scheduled.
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


    private val updateCompleteProgressRunnable = object : Runnable {
        override fun run() {
            updateMediaProgress()
            val currentProgress = mMediaObj?.progress
            currentProgress?.let {
                // Items of a minute or less, and a zero duration, skip milestones and the progress
                // update, which also keeps the division off zero.
                if (duration > DateUtils.MINUTE_IN_MILLIS) {
                    // Integer percent of duration, truncated: 1,800,000 ms into a 3,600,000 ms
                    // item gives 50.
                    val progressPercentage = currentProgress.toInt().times(100).div(duration.toInt())
                    // Each run sends at most one milestone, lowest unsent first; at 60% with
                    // nothing sent it sends only 10, and 25 and 50 wait for later runs.
                    if (progressPercentage > 10 && !sentProgressMilestones.contains(10)) {
                        callAnalytics(currentProgress, duration)
                        sentProgressMilestones.add(10)
                    } else if (progressPercentage > 25 && !sentProgressMilestones.contains(25)) {
                        callAnalytics(currentProgress, duration)
                        sentProgressMilestones.add(25)
                    } else if (progressPercentage > 50 && !sentProgressMilestones.contains(50)) {
                        callAnalytics(currentProgress, duration)
                        sentProgressMilestones.add(50)
                    } else if (progressPercentage > 75 && !sentProgressMilestones.contains(75)) {
                        callAnalytics(currentProgress, duration)
                        sentProgressMilestones.add(75)
                    } else if (progressPercentage > 90 && !sentProgressMilestones.contains(90)) {
                        callAnalytics(currentProgress, duration)
                        sentProgressMilestones.add(90)
                    }
                    mMediaObj?.let { mediaObj -> callUpdateProgress(mediaObj) }
                }
            }
        }
    }

    private var startPosition = 0L
    private var duration = 0L
    private fun startUpdateProgressRunnable(mediaObj: MediaContent) {
        // Milestones reset for each new item, and any pending run is removed before posting so
        // only one is ever queued.
        sentProgressMilestones.clear()
        startPosition = mediaObj.progress
        duration = mediaObj.duration
        handler.removeCallbacks(updateCompleteProgressRunnable)
        handler.post(updateCompleteProgressRunnable)
    }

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
        // Stored in seconds, not milliseconds.
        continueWatchItem.updatedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        continueWatchItem.asset.progress = mediaObj.progress
        continueWatchItem.asset.parentalControl = mediaObj.asset.parentalControl
        continueWatchItem.progress = mediaObj.progress
        if (mediaObj.mediaType == MediaItem.TYPE.EPISODE ||
            mediaObj.mediaType == MediaItem.TYPE.SERIES ||
            mediaObj.mediaType == MediaItem.TYPE.PODCAST
        ) {
            // Series, episodes and podcasts keep one continue-watching row per series, so any row
            // for the series is dropped before the insert.
            database.deleteContinueWatchItemBySeriesId(
                mediaObj.seriesId
            )
            updateEpisodeProgress(mediaObj)
        } else {
            // Other types are replaced by media id, so the insert below never leaves a duplicate
            // row.
            database.deleteContinueWatchItem(mediaObj.mediaId)
        }

        database.insert(continueWatchItem)
    }

    private fun updateEpisodeProgress(mediaObj: MediaContent) {
        // A missing list starts empty; the item is matched by id ignoring case, then the whole
        // list is written back.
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

    private fun updateImmersiveMode() {
        if (context != null) {
            DisplayUtil.setImmersiveModeEnabled(
                (context as? Activity)?.window,
                if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) true else false
            )
        }
    }

    /**
     * With no player, progress and duration are reset to 0 rather than left stale.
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

    private fun updateMuteSettings() {
        val isMuted = AppPreferences().isProfileMute
        playerControlBridge?.onMuteClicked(isMuted!!)
    }

    private fun updateOfflinePlaybackProgress(mediaObj: MediaContent) {
        // Trailers never store offline progress, and only an item whose current media is offline
        // is written to the download database.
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

    override fun analyticsCall(currentPosition: Long, duration: Long) {
        // Analytics are skipped for channels and whenever playback is not running.
        if (isVideoPlaying && mMediaObj?.mediaType != MediaItem.TYPE.CHANNEL) {
            callAnalytics(currentPosition, duration)
        }
    }

    fun backPressed(): Boolean {
        return binding.playerStatsView.onBackPressed()
    }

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
            // Purged before the reference is dropped; a second call finds null and does nothing.
            it.purge()
            playerControlBridge = null
        }
    }

    fun closePlayerForCasting() {
        // Set before the check below, so a fullscreen player always drops to portrait before the
        // close callback.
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

    override fun getCurrentPosition(): Int {
        // While an ad plays, or with no player, position is 0 so ad time is never reported as
        // content time.
        if (player?.player?.isPlayingAd == false) {
            return player?.currentPosition ?: 0
        }
        return 0
    }

    override fun getDuration(): Long {
        // Same rule as position: 0 during an ad or with no player.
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

    override fun hasNextMedia(): Boolean {
        return false
    }

    override fun hasPreviousMedia(): Boolean {
        return false
    }


    fun hideController() {
        playerControllerFragment?.hideController()
    }

    var onErrorEncountered = false
        private set

    private var mediaRouteButton: MediaRouteButton? = null
    fun initialize() {
        val playerWidth = DisplayUtil.getScreenWidth(null)
        enableSecretScreen = playerConfiguration?.debugModeEnabled ?: false
        fullscreenSize = PlayerSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 0.5625 is 9/16, a 16:9 frame; a width of 1080 gives a height of 607 after truncation.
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
        // The stats view long-press toggle is only wired in debug mode.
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
            // The thumbnail covers the surface only while idle or ended.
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
        if (context is CastActivity) {
            val castActivity = context as CastActivity
            // Live TV on the home screen initialises casting without a route button, passing this
            // view instead.
            if (context is HomeActivity && isLiveTv) {
                castActivity.initPlayerChromecast(null, this)
            } else {
                castActivity.initPlayerChromecast(mediaRouteButton)
            }
            // The cast button shows only when casting is allowed and the player is fullscreen.
            setCastButton(
                (
                    castConfiguration.isAllowCasting() &&
                        currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN
                    )
            )
        }
        if (mMediaObj?.isLiveType == true) {
            // The reference is stored before fetching, so callbacks during the fetch can already
            // reach it.
            LiveDataSyncing(this).apply {
                liveDataSyncing = this
                fetchEpgAndScheduleData()
            }
        }
        // Tapping an ad in portrait opens fullscreen; in fullscreen the tap does nothing.
        binding.adDisplayScreen.setOnClickListener {
            if (currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
                playerControlBridge?.switchPlayerSizeMode(PlayerSize.Mode.FULLSCREEN)
            }
        }
    }

    fun isPipInPage(): Boolean = isPipInPage

    fun isPlaying(): Boolean {
        val mExoplayer = mExoplayer ?: return false
        // An auto trailer that has not moved past the start counts as not playing.
        if (isAutoTrailer && mExoplayer.currentPosition <= 0) return false
        return when (mExoplayer.playbackState) {
            // Buffering and ready count as playing even if playWhenReady is false.
            Player.STATE_BUFFERING, Player.STATE_READY -> true
            else -> mExoplayer.playWhenReady == true
        }
    }

    private var isAutoTrailer = false
    fun loadPlayerData(mediaObj: MediaContent?) {
        mMediaObj = mediaObj
        // A null item clears the recommendation id to empty and keeps the previous playback
        // helper.
        if (null == mediaObj) {
            recommededId = ""
            return
        }
        recommededId = mediaObj.recommendId
        playbackHelper = PlaybackHelper.getInstance(CreateApp.getInstance(), mediaObj)
    }



    companion object {

        private fun hideRecommendedItems(fragment: PlayerFragment) {
            fragment.binding.containerRelated.gone()
            fragment.binding.containerRelated.removeAllViews()
            // The page component reference is dropped along with the views so it cannot be reused.
            fragment.pageComponentView = null
        }


    }
}
