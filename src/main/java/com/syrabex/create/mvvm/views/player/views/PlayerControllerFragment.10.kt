package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.DefaultTimeBar
import app.media.MediaContent
import com.bumptech.glide.Glide
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.PlayerUtil
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import com.quanenia.dcn.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Only a Context constructor exists, so this view cannot be inflated from XML layouts; the
 * ViewConstructor lint check is silenced for that.
 */
@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerControllerFragment(context: Context) : FrameLayout(context), View.OnClickListener,
    PlayerControlBridgeInterface, TrackSelectorCallBack {
    enum class SegmentType {
        INTRO,
        RECAP,
        CREDITS
    }

    companion object

    /**
     * Reading this before updateSeekPreviewUrl has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var previewUrl: String
    private val rootView: View? = null
    private var mainAudio: String? = null
    private var subTitle: String? = null
    private var title: String? = null
    private var mMediaObj: MediaContent? = null
    private var mDurationMilli: Long = 0
    private var mPositionMilli: Long = 0
    private var isScrubberUpdated: Boolean = false
    private var enableRecommendedItem: Boolean = false
    private var isPaused: Boolean = false
    private var playerControllerCallback: PlayerControllerCallback? = null

    private var animatedSkipButton: AnimatedFillButton? = null
    private var playerControlConfig: PlayerControlConfig? = null
    /**
     * Must be initialised before updateMuteButton runs, because that method writes to it
     * unconditionally.
     */
    private lateinit var preferencesHelper: AppPreferences
    private var isSkipIntroShown = false
    private var isSkipIntroShowing = false
    private var isWatchRecapShown = false
    private var isWatchRecapShowing = false
    private var livePlayback = false
    private var isAdDisplayed = false
    /**
     * Added to the position in the live-edge check in updateChannelLogoAndUpNextTitle.
     */
    private var differenceMilli: Long = 0
    private var trailerMode: Boolean = false
    private var playerSizeMode: PlayerSize.Mode? = null
    private var mediaId: String? = null
    private var isLive: Boolean = false

    override fun updateMuteButton(onMute: Boolean) {
        val mute = getView(PlayerController.CONTROL.VIEW_MUTE) as? ImageView
        val trailerMute = getView(PlayerController.CONTROL.VIEW_TRAILER_MUTE) as? ImageView
        val portraitMute = getView(PlayerController.CONTROL.VIEW_PORTRAIT_MUTE) as? ImageView
        if (onMute) {
            mute?.setImageResource(R.drawable.ic_unmute)
            trailerMute?.setImageResource(R.drawable.ic_unmute)
            portraitMute?.setImageResource(R.drawable.ic_unmute)
            // The profile-wide flag is always written. The per-orientation flags are written only
            // in PORTRAIT or FULLSCREEN, so other or null modes leave them untouched.
            preferencesHelper.setProfileMute(true)
            if (playerSizeMode == PlayerSize.Mode.PORTRAIT) {
                preferencesHelper.setPortraitMute(true)
            } else if (playerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                preferencesHelper.setLandscapeMute(true)
            }
        } else {
            mute?.setImageResource(R.drawable.ic_mute)
            trailerMute?.setImageResource(R.drawable.ic_mute)
            portraitMute?.setImageResource(R.drawable.ic_mute)
            preferencesHelper.setProfileMute(false)
            if (playerSizeMode == PlayerSize.Mode.PORTRAIT) {
                preferencesHelper.setPortraitMute(false)
            } else if (playerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                preferencesHelper.setLandscapeMute(false)
            }
        }
    }

    override fun updateOrginalAudio(audio: String?) {
        // Keeps the first audio value reported; later calls never overwrite a non-null value.
        if (mainAudio == null) mainAudio = audio
    }

    override fun updatePlayPause(isPlaying: Boolean) {
        val playPause = getView(PlayerController.CONTROL.VIEW_PLAY_PAUSE) as? ImageView
        val trailerPlayPause = getView(PlayerController.CONTROL.VIEW_TRAILER_PLAY) as? ImageView
        // If the main play/pause view is absent, the trailer button is not updated either.
        if (playPause != null) {
            if (isPlaying) {
                if (isLive) {
                    // isPaused is tracked only for live playback; on-demand play/pause leaves it
                    // unchanged.
                    isPaused = false
                }
                playPause.setImageResource(R.drawable.ic_controller_pause)
                trailerPlayPause?.setImageResource(R.drawable.ic_controller_pause)
            } else {
                if (isLive) {
                    isPaused = true
                }
                playPause.setImageResource(R.drawable.ic_controller_play)
                trailerPlayPause?.setImageResource(R.drawable.ic_controller_play)
            }
        }
    }

    override fun updatePlayerProgress(
        positionMilli: Long,
        durationMilli: Long,
        bufferedPosition: Long,
        isScrubberPositionUpdated: Boolean
    ) {
        // Position and duration are stored before the helpers run. updateChannelLogoAndUpNextTitle
        // later uses them to detect the live edge.
        mDurationMilli = durationMilli
        mPositionMilli = positionMilli
        isScrubberUpdated = isScrubberPositionUpdated
        updateLivePlaybackState(positionMilli, durationMilli)
        updateStartOverState(durationMilli)
        val timeBar = getTimeBar()
        if (timeBar != null) {
            updateTimeBar(timeBar, bufferedPosition)
        }
        checkForLastAd(positionMilli, durationMilli)
        updateAdOrCue(timeBar, durationMilli, positionMilli)
        updateProgressLabels(positionMilli, durationMilli)
        updateLiveControls()
        if (isLive) {
            checkEpgData(positionMilli, durationMilli)
        }

        // Segment-skip buttons need the intro and recap marks from the media object.
        if (mMediaObj == null) return
        if (playerControlConfig?.introSkipEnabled == true || playerControlConfig?.introSkipMode != "disabled") {
            val displayDuration = playerControlConfig?.skipIntroDisplayDuration ?: 5
            // Defaults to 5 seconds, giving 5000 ms.
            val segmentSkipDuration = displayDuration * 1000L

            mMediaObj?.let { medialObj ->
                val introT1 = medialObj.startOfIntro
                val introT2 = medialObj.endOfIntro
                val introDuration = introT2 - introT1
                // The button stays up for at most the display duration. For example, an intro from
                // 10000 to 100000 ms with 5000 ms gives 5000, and a 3000 ms intro gives 3000.
                val effectiveIntroDuration = minOf(introDuration, segmentSkipDuration)

                // Half-open range, so the exact end mark does not trigger. The flag limits the
                // button to once per item; if the end is not after the start, the range is empty
                // and the button never shows.
                if (!isSkipIntroShown && positionMilli in introT1..<introT2) {
                    isSkipIntroShown = true
                    showSegmentSkipButton(SegmentType.INTRO, effectiveIntroDuration)
                }

                // Once playback reaches the intro end while the button is still marked as showing,
                // the button is disabled.
                if (positionMilli >= introT2 && isSkipIntroShowing) {
                    animatedSkipButton?.disableButton()
                    isSkipIntroShowing = false
                }

                val recapT1 = medialObj.startOfRecap
                val recapT2 = medialObj.endOfRecap
                val recapDuration = recapT2 - recapT1
                val effectiveRecapDuration = minOf(recapDuration, segmentSkipDuration)

                if (!isWatchRecapShown && positionMilli in recapT1..<recapT2) {
                    isWatchRecapShown = true
                    showSegmentSkipButton(SegmentType.RECAP, effectiveRecapDuration)
                }

                if (positionMilli >= recapT2 && isWatchRecapShowing) {
                    animatedSkipButton?.disableButton()
                    isWatchRecapShowing = false
                }
            }
        }
    }

    override fun updatePlayerSubTitle(subTitle: String?) {
        subTitle?.let {
            this.subTitle = it
            setText(PlayerController.CONTROL.VIEW_BREAD_CRUMB, it)
        }
    }

    override fun updatePlayerTitle(title: String?) {
        title?.let {
            this.title = it
            setText(PlayerController.CONTROL.VIEW_LIVE_TITLE, it)
        }
    }

    override fun updateSubTitle(subTitle: String) {
    }

    override fun updateProgressLabels(positionMilli: Long, durationMilli: Long) {
        val durationTv = getView(PlayerController.CONTROL.VIEW_DURATION) as? TextView
        val progressTv = getView(PlayerController.CONTROL.VIEW_ELAPSED_TIME) as? TextView
        val dividerTv = getView(PlayerController.CONTROL.VIEW_TIME_DIVIDER) as? TextView
        dividerTv?.text = "/"
        if (livePlayback) {
            // Wall-clock time of the current position is now minus the distance behind the live
            // edge. For example, a duration of 600000 and a position of 540000 put it 1 minute
            // before now, shown as HH:mm. Locale.ENGLISH keeps the digits ASCII.
            val liveDuration = System.currentTimeMillis() - (durationMilli - positionMilli)
            val date = Date(liveDuration)
            setText(
                PlayerController.CONTROL.VIEW_DURATION, SimpleDateFormat(
                    "HH:mm", Locale.ENGLISH
                ).format(date)
            )
            durationTv?.visibility =
                if (playerControlConfig?.showTotalDuration == true) View.VISIBLE else View.GONE
        } else {
            val stringDuration = PlayerUtil.stringForTime(durationMilli)
            val progress = durationMilli - positionMilli
            durationTv?.visibility =
                if (playerControlConfig?.showTotalDuration == true) View.VISIBLE else View.GONE
            progressTv?.visibility =
                if (playerControlConfig?.showElapsedTime == true) View.VISIBLE else View.GONE
            durationTv?.let {
                it.text = stringDuration
            }
            rootView?.findViewById<View>(R.id.timeDivider)?.visibility =
                if (playerControlConfig?.showTotalDuration == true && playerControlConfig?.showElapsedTime == true) View.VISIBLE else View.GONE
            // Within the last 30 s, for example a duration of 1800000 and a position of 1775000
            // leaving 25000, related items are requested. This repeats on every progress update in
            // that window, but never for trailers or while an ad is shown.
            if (progress < 30 * 1000 && !trailerMode && !isAdDisplayed) {
                playerControllerCallback?.showRelatedItem()
                enableRecommendedItem = true
            }
            // Shows time remaining or time elapsed, depending on configuration.
            progressTv?.text =
                PlayerUtil.stringForTime(if (playerControlConfig?.showRemainingTime == true) progress else positionMilli)
        }
    }

    override fun updateSeekPreviewUrl(url: String, id: String?) {
        previewUrl = url
        mediaId = id
    }

    fun updateChannelLogoAndUpNextTitle(
        mediaObj: MediaContent?,
        show: Boolean,
        isRadio: Boolean
    ) {
        // Glide.with rejects a destroyed Activity, so loading the logo here would throw.
        if ((context as? Activity)?.isDestroyed == true || (context as? Activity)?.isFinishing == true) {
            return
        }

        // Returns before storing mediaObj, so a detached view keeps the previous media object.
        if (!isAttachedToWindow) {
            return
        }
        this.mMediaObj = mediaObj

        if (playerSizeMode == PlayerSize.Mode.PORTRAIT) {
            if (mediaObj?.isPodcast == true) {
                getView(PlayerController.CONTROL.VIEW_BACK)?.visibility = GONE
                val subTitleView =
                    getView(PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR)
                subTitleView?.visibility = GONE
                val qualityView =
                    getView(PlayerController.CONTROL.VIEW_QUALITY_SELECTOR)
                qualityView?.visibility = GONE
            }
        }

        // Less than a second behind the end of the stream means playback is at the live edge
        val isNextOrLiveStream = (mDurationMilli - (mPositionMilli + differenceMilli)) < 1000

        getView(PlayerController.CONTROL.VIEW_LIVE_TITLE_CONTAINER)?.visibility = VISIBLE

        val liveTitle = getView(PlayerController.CONTROL.VIEW_LIVE_TITLE) as? CustomTextView
        val upNextTV = getView(PlayerController.CONTROL.VIEW_UP_NEXT) as? CustomTextView
        val upNextDurationV =
            getView(PlayerController.CONTROL.VIEW_UP_NEXT_DURATION) as? CustomTextView
        val channelLogo = getView(PlayerController.CONTROL.VIEW_CHANNEL_LOGO) as? ThemableImageView
        val channelNumber =
            getView(PlayerController.CONTROL.VIEW_CHANNEL_NUMBER) as? CustomTextView
        if (!show) {
            liveTitle?.gone()
            upNextTV?.visibility = GONE
            upNextDurationV?.visibility = GONE
            channelNumber?.visibility = GONE
            if (channelLogo != null) channelLogo.visibility = GONE
        } else {
            liveTitle?.visible()
            // Outside the live edge, the up-next and logo views are made neither visible nor
            // hidden, so they keep their previous state.
            if (isNextOrLiveStream) {
                if (!isRadio) {
                    val channelName = mediaObj?.logoUrl?.takeIf { it.isNotBlank() }
                    channelName?.let {
                        setText(
                            PlayerController.CONTROL.VIEW_UP_NEXT,
                            Translations.translate("label_epg_up_next") + " | " + it
                        )
                    } ?: hideView(PlayerController.CONTROL.VIEW_UP_NEXT)
                    val startTime = mediaObj?.bookmarkPosition
                    val endTime = mediaObj?.resumePosition
                    if (mediaObj != null && startTime != null) {
                        val showTime = getDuration(startTime, endTime)
                        setText(
                            PlayerController.CONTROL.VIEW_UP_NEXT_DURATION,
                            showTime.takeUnless { it.isNullOrBlank() })
                    } else {
                        hideView(PlayerController.CONTROL.VIEW_UP_NEXT_DURATION)
                    }
                }
                if (channelLogo != null) {
                    Glide.with(context).load(mediaObj?.posterUrl).into(channelLogo)
                    channelLogo.visibility = VISIBLE
                }
                mediaObj?.parentId?.takeIf { it.isNotBlank() }?.let {
                    setText(
                        PlayerController.CONTROL.VIEW_CHANNEL_NUMBER, it
                    )

                }
            }
        }
    }

    private fun formatTime(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        // Seconds are the remainder after whole minutes. For example, 125000 ms gives 2 minutes
        // and 5 seconds, formatted as " 2:05" with space padding. Minutes are not capped at 60, so
        // 3725000 gives "62:05".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
        return String.format(Locale.getDefault(), "%2d:%02d", minutes, seconds)
    }
}
