package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import app.media.MediaContent
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.player.Exoplayer
import com.syrabex.create.mvvm.views.player.PlayerControlBridge
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.BingeView
import com.syrabex.create.utils.LiveDataListener
import com.syrabex.create.utils.PlayerSeekBarListener
import com.syrabex.create.utils.gone
import com.quanenia.dcn.R
import java.util.Locale
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor", "UnsafeOptInUsageError")
class PlayerFragment(context: Context) : FrameLayout(context),
    Exoplayer.Listener, BingeView.TimeCallback, PlayerErrorCallBack,
    ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback, PlayerInterface,
    PlayerSeekBarListener, LiveDataListener {
    private lateinit var handler: Handler
    internal var playerControlBridge: PlayerControlBridge? = null
    internal var playerControllerFragment: PlayerControllerFragment? = null
    private var mExoplayer: Exoplayer? = null
    internal var playerControlConfig: PlayerControlConfig? = null
    private var mAudioManager: AudioManager? = null
    internal var isOnPlayBackStarted = false
    private var mMediaObj: MediaContent? = null
    private var playerConfiguration: PlayerConfiguration? = null
    private var mPlayBackStatusInterface: PlayBackStatusInterface? = null
    private var concurrencyUtil: ConcurrencyUtil? = null
    private var isAutoTrailer = false
    private var isPausedByAudioFocusLoss = false
    private var audioFocusRequest: AudioFocusRequest? = null
    private var isLiveProgramAvailable = false
    private var currentPlayerSizeMode: PlayerSize.Mode? = null
    private var isOnPlayBackEnded = false
    private var showRelatedItem = false
    private var recommededId: String? = null

    private fun logPlaybackEvent(media: MediaContent) {
        val event = LogglyEvent()
        event.setEventName("_content.playback")
        event.setLevel(Loggly.Level.INFO)
        event.setMedia(media)
        event.setAction("start")
        event.setSource("Player")
        // The Loggly event is sent for every start, trailers included.
        Loggly.log(event)
        // Trailers that start automatically are not reported to analytics
        if (!isAutoTrailer) {
            val attributes = Attributes()
            // Missing ids are sent as empty strings.
            attributes.setContentId(media.id ?: "")
            attributes.setItemId(media.id ?: "")
            attributes.setAssetId(media.assetId)
            attributes.setContentOfferId(media.offerId ?: "")
            attributes.setContentStreamId(media.streamSource?.id ?: "")
            attributes.setContentTitle(media.title)
            attributes.setContentClassification(media.classification)
            attributes.setContentGenre(media.genre)
            attributes.setEntryPoint(media.entryPoint)
            attributes.setRecommendedId(recommededId)
            attributes.setContentType(media.contentType)
            // Durations go out as whole seconds, truncated: 95,500 ms becomes "95".
            attributes.setContentDuration(TimeUnit.MILLISECONDS.toSeconds(media.duration).toString())
            // Start time is epoch milliseconds.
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
        // Null when no media is set; otherwise whatever setProgress returns.
        val mediaObject = playerFragment.mMediaObj?.setProgress(playerPosition)
        return mediaObject
    }

    private fun playNextEpisode(mediaObj: MediaContent?) {
        if (mediaObj != null) {
            // previousMedia is what plays next here.
            val currentMediaAsset = mediaObj.previousMedia
            currentMediaAsset?.let {
                // Progress of the finished item is saved before switching to the next one.
                callUpdateProgress(mediaObj)
                it.seriesTitle = mediaObj.seriesTitle
                it.extraInfo = mediaObj.extraInfo
                startUpdateProgressRunnable(it)
                // The restriction is checked against the finished item, and the concurrency check
                // runs only when it passes.
                if (isPlaybackRestricted(mediaObj)) {
                    handlePlaybackRestriction(mediaObj)
                    stopPlayback()
                    return
                }
                handleConcurrencyCheck()
            }
        }
    }

    private fun playNextVideo() {
        if (mMediaObj?.getPreviousMedia() != null) {
            // The next item is loaded before the old player is purged and playback restarts from
            // the beginning.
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

    private fun postPlayerError() {
        // The player and bridge are released before the controller views are hidden and removed.
        purgePlayerAndBridge()
        binding.playerControllerHolder.gone()
        setThumbImageGone()
        concurrencyUtil?.onPlayBackEnded()
        removePlayerControllerFragment()

        // Full screen exits first and shows the portrait error only for live content; portrait
        // shows it only inside HomeActivity.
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

    private fun purgePlayer() {
        if (mExoplayer != null) {
            // Trick-play is emptied before release; nulling the player makes repeat calls do
            // nothing.
            playerControllerFragment?.setTrickPlayEmpty()
            mExoplayer?.release()
            mExoplayer = null
        }
    }

    private fun purgePlayerAndBridge() {
        // The bridge is purged before the player is released.
        playerControlBridge?.purge()
        purgePlayer()
    }

    private fun removePlayerControllerFragment() {
        // A missing holder or any other failure here is swallowed.
        try {
            val holder = findViewById<FrameLayout>(R.id.player_controller_holder)
            holder.removeAllViews()
        } catch (ignored: Exception) {

        }
    }

    private val runnable: Runnable = Runnable { runProgressRunnable(this) }
    private lateinit var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener

    private fun requestAudioFocus() {
        // Cleared so only a focus loss after this request counts as a pause.
        isPausedByAudioFocusLoss = false
        // Ensure mAudioManager is initialized once
        if (mAudioManager == null) mAudioManager =
            CreateApp.getInstance().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // A new request is built on every call; audioFocusChangeListener must already be assigned
        // or this throws.
        audioFocusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(
                audioFocusChangeListener
            ).setFocusGain(AudioManager.AUDIOFOCUS_GAIN).build()
        audioFocusRequest?.let { mAudioManager?.requestAudioFocus(it) }
    }

    private fun restartPlayerOnUiThread(context: Context, playerFragment: PlayerFragment) {
        (context as? Activity)?.runOnUiThread {
            playerFragment.isLiveProgramAvailable = true
            // The concurrency session is ended and dropped before the restart.
            playerFragment.concurrencyUtil?.let {
                it.onPlayBackEnded()
                playerFragment.concurrencyUtil = null
            }
            // The stream is cleared before startPlayback is called.
            playerFragment.mMediaObj?.setStream(null)
            playerFragment.binding.errorView.hideError()
            // Restarts with autoplay and without resuming saved progress.
            playerFragment.startPlayback(true, false)
            playerFragment.isOnPlayBackStarted = true
            playerFragment.playerControlBridge?.showProgress()
        }
    }

    private fun resumePlayback() {
        mExoplayer?.let {
            // Live streams jump to the live edge and schedule no progress saves.
            if (mExoplayer?.isLinearStream() == true) {
                mExoplayer?.seekToLiveEdge()
            } else {
                // Drop any pending save so resuming never queues a second one.
                handler.removeCallbacks(runnable)
                // progressSaveInterval is in seconds, so 10 becomes 10,000 ms; with no config at
                // all the delay is 30,000 ms.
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
        // Focus is requested even when there is no player.
        requestAudioFocus()
    }

    private fun runProgressRunnable(playerFragment: PlayerFragment) {
        playerFragment.initProgressRunnable()
    }

    private fun savePlaybackProgress(mediaObj: MediaContent) {
        // The save runs inside the token helper's callback.
        TokenRefreshHelper().init(
            CreateApp.getInstance().applicationContext
        ) {
            PlayerApi.getInstance(context)
                .savePlaybackProgress(mediaObj, SavePlaybackProgressCallback(this))
        }
    }

    private fun scheduleProgressSave() {
        handler.removeCallbacks(runnable)
        // A null config or a null interval both fall back to 30,000 ms; clearing first keeps a
        // single save pending.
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
                // A tag "PG 13" looks up "label_rating_tag_pg_13"; tags without a translation are
                // dropped and the rest are joined with " • ".
                Translations.translate("label_rating_tag_$formattedTag")
            }.joinToString(" • ")
        }
        // Without a rating, null is passed on.
        val rating = mediaObj.asset?.parentalControl?.firstOrNull()?.rating?.let { rating ->
            "${Translations.translate("label_rating_title")} $rating"
        }
        // Set the content rating details on the player control bridge
        playerControlBridge?.setContentRating(rating, ratingTagStr)
    }
    private fun setNextMedia(nextMediaObj: MediaContent?) {
        val bingeView = playerControllerFragment?.getView(PlayerController.CONTROL.VIEW_BINGE_WATCHING) as? BingeView
        if (playerControllerFragment?.playerControlConfig != null && bingeView != null) {
            val currentDuration = getPlayer()?.getDuration()
            val startOfCredits = mMediaObj?.startOfCredits
            // A zero credit start, or one at or past the duration, falls back to the configured
            // countdown with no dismiss duration.
            if (startOfCredits != null && startOfCredits != 0L && startOfCredits < (currentDuration ?: 0L)
            ) {
                // Countdown is the credits length in whole seconds: duration 1,800,000 ms with
                // credits at 1,740,000 ms gives 60.
                bingeView.setBingeCountdownDuration(((currentDuration ?: 0L) - startOfCredits).toInt() / 1000)
                bingeView.setDismissDuration(playerControlConfig?.bingeCountdownDurations)
            } else {
                bingeView.setDismissDuration(null)
                bingeView.setBingeCountdownDuration(playerControlConfig?.bingeCountdownDurations)
            }
        }
        // Requires playerControllerFragment to be set; the !! throws otherwise.
        val theme = playerControllerFragment!!.selectorTheme
        if (bingeView != null) {
            theme?.let { bingeView.setTheme(it) }
            bingeView.updateMedia(nextMediaObj, mMediaObj?.seriesTitle)
            if (nextMediaObj != null) {
                // Binge callbacks are attached only when binge watching is enabled and the user is
                // premium.
                if (playerControlConfig!!.getEnableBingeWatching() && CreateApp.isPremiumUser()) {
                    bingeView.setTimeCallback(this, this)
                }
            } else {
                // With no next item the binge view is hidden.
                bingeView.visibility = GONE
            }
        }
    }

    private fun setPlayerControlConfigAndControlBridge() {
        // Controls are rebuilt only when fragment, media and configuration are all present;
        // otherwise the bridge is still refreshed with the previous config.
        if (playerControllerFragment != null && mMediaObj != null && playerConfiguration != null) {
            val isLive = mMediaObj?.isLiveType
            // Every mode other than portrait uses the full-screen controls.
            playerControlConfig = if (currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
                playerConfiguration?.getPortraitPlayerControls(isLive)
            } else {
                playerConfiguration?.getFullScreenPlayerControls(isLive)
            }
            playerControlConfig?.setPipButton(playerConfiguration?.pipPlayerEnabled)
            playerControlConfig?.let { showHideOrientationSwitch(it) }
            // Passes whether playback has already started.
            playerControllerFragment?.setConfiguration(playerControlConfig, isOnPlayBackStarted)
        }
        playerControlBridge?.updateControls()
        mMediaObj?.let {
            playerControlBridge?.setPlayerMediaObject(it)
            playerControlBridge?.isShowingLastAd(false)
            setUpFullScreenSubTitle()
        }
    }

}
