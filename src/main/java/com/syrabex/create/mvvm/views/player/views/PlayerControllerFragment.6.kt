package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.media3.ui.DefaultTimeBar
import app.media.MediaContent
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerController
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.player.views.track.SubtitleSelectorView
import com.syrabex.create.mvvm.views.player.views.track.TrackSelectorView
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import java.util.Locale

@SuppressLint("UnsafeOptInUsageError", "ViewConstructor")
class PlayerControllerFragment(
    context: Context
) : FrameLayout(context), View.OnClickListener, PlayerControlBridgeInterface, TrackSelectorCallBack {
    private var isAdDisplayed = false
    private var mMediaObj: MediaContent? = null
    private var theme: Theme? = null
    private var rootView: View? = null
    private var mCustomUi: View? = null
    private var mAdCounterUi: CustomTextView? = null
    private var playerControllerCallback: PlayerControllerCallback? = null
    private var playerControlConfig: PlayerControlConfig? = null
    private var trackSelectorView: TrackSelectorView? = null
    private var subtitleSelectorView: SubtitleSelectorView? = null
    private var isLive = false
    private var isLinear = false
    private var isUserSeekingBack = false
    private var mPositionMilli: Long = 0
    private var mDurationMilli: Long = 0
    private var muteClicked = false
    /**
     * Offset subtracted from the position when measuring distance to the live edge. It is set only
     * for linear live streams.
     */
    private var differenceMilli: Long = 0
    private var stillProgress = false
    private fun showTrackSelector(qualityButton: ThemableImageView?) {
        trackSelectorView?.visibility = VISIBLE
        playerControllerCallback?.onPlayPauseClicked(false)
        trackSelectorView?.setSpanCount()
        qualityButton?.setImageResource(R.drawable.ic_player_quality_checked)
    }

    /**
     * Handles the click for subtitle selector.
     */
    @SuppressLint("unused")
    private fun subtitleSelectorClicked() {
        subtitleSelectorView?.let { view ->
            // The selector already holds track info: show it again.
            if (view.trackInfo != null) {
                view.visibility = VISIBLE
                // Playback is paused while the selector is open, and the span count follows the
                // current player size.
                playerControllerCallback?.let {
                    it.pause()
                    view.setSpanCount(it.playerSizeMode)
                }
                hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
            } else {
                // Load the subtitle tracks into the selector.
                val trackInfo = playerControllerCallback?.getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE)
                // Without subtitle tracks the selector stays hidden and the top and bottom
                // controls are restored.
                if (trackInfo != null) {
                    val activeTrack = playerControllerCallback?.getCurrentTrack(TrackInfo.Type.SUBTITLE_LANGUAGE, false)
                    view.setTheme(selectorTheme)
                    playerControllerCallback?.let {
                        it.pause()
                        // The selector is given this fragment as its callback, so choices come
                        // back through TrackSelectorCallBack.
                        view.setTrackInfo(trackInfo, this, activeTrack, context)
                        view.setSpanCount(it.playerSizeMode)
                        view.visibility = VISIBLE
                        hideControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                        hideControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
                    }
                } else {
                    view.visibility = GONE
                    showControlView(PlayerController.CONTROL.VIEW_TOP_SECTION)
                    showControlView(PlayerController.CONTROL.VIEW_BOTTOM_SECTION)
                }
            }
        }
    }

    private fun switchToFullScreen() {
        // The controller is hidden before the size mode changes.
        hideController(false)
        playerControllerCallback?.switchPlayerSizeMode(PlayerSize.Mode.FULLSCREEN)
        rootView?.invalidate()
    }

    private fun switchToPortrait() {
        playerControllerCallback?.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT)
        // Up next items are not shown in portrait.
        manageUpNextItems(false)
        rootView?.invalidate()
    }

    private fun tintIcon(button: View?, colorCode: String?) {
        if (button is ThemableImageView) {
            button.setTint(ThemeEngine.getColor(colorCode))
        }
    }

    private fun toggleMute() {
        // The mute state is kept here and starts unmuted, so the first click reports true.
        muteClicked = !muteClicked
        playerControllerCallback?.onMuteClicked(muteClicked)
    }

    private fun trackSelectorClicked() {
        // Without a selector view the click does nothing.
        if (trackSelectorView == null) return
        val view = getView(PlayerController.CONTROL.VIEW_QUALITY_BUTTON) as? ThemableImageView
        // Track info that was already loaded is reused instead of being queried again.
        if (trackSelectorView?.trackInfo != null) {
            showTrackSelector(view)
            return
        }
        val trackInfo = playerControllerCallback?.getTrackInfo(TrackInfo.Type.QUALITY)
        // A null or empty quality list hides the selector.
        if (trackInfo != null && !trackInfo.isEmpty) {
            setupTrackSelector(trackInfo, view)
        } else {
            hideTrackSelector(view)
        }
    }

    /**
     * Updates the Ad counter ui.
     */
    private fun updateAdCounterUi(contentDuration: Long, contentPosition: Long, adPodInfo: AdPodInfo) {
        // Time left in the ad plus one second. For example, duration 30000 and position 12500 give
        // 18500 ms.
        val adDuration = contentDuration - contentPosition + 1000
        val adTimeText = formatTime(adDuration)
        // A single ad omits the "n of m" part of the label.
        val adText: String = if (adPodInfo.totalAds == 1) {
            String.format(Locale.getDefault(), "%s \u2022 %s", Translations.translate("label_ad_text"), adTimeText)
        } else {
            String.format(Locale.getDefault(), "%s \u2022 %d of %d (%s)", Translations.translate("label_ad_text"), adPodInfo.adPosition, adPodInfo.totalAds, adTimeText)
        }
        mAdCounterUi?.text = adText
    }

    private fun updateAdOrCue(timeBar: DefaultTimeBar?, contentDuration: Long, contentPosition: Long) {
        // While an ad plays, the ad overlay is refreshed. Otherwise only the ad cue marks on the
        // time bar are updated.
        if (isAdDisplayed) {
            updateCustomUi(contentDuration, contentPosition)
        } else {
            playerControllerCallback?.getCurrentAd()?.let {
                updateAdsCue(timeBar, it)
            }
        }
    }

    private fun updateAdsCue(timeBar: DefaultTimeBar?, imasdkData: ImaAdsData) {
        imasdkData.let {
            timeBar?.setAdGroupTimesMs(
                it.adGroupTimesMs,
                it.playedAdGroups,
                it.adGroupCount,
            )
        }
    }

    /**
     * Shows the back to live control when the config enables it, otherwise hides it.
     */
    private fun updateBackToLiveControls() {
        val backToLiveBtn = getView(PlayerController.CONTROL.VIEW_LIVE)
        if (playerControlConfig?.backToLive == true) {
            backToLiveBtn?.visibility = VISIBLE
            setText(PlayerController.CONTROL.LIVE_LABEL, Translations.translate("label_back_to_live"))
            val iconColor = theme?.body?.accent?.getSecondaryColor()?.getCode()
            updateLiveIcon(Color.WHITE, ThemeEngine.getColor(iconColor))
        } else {
            // INVISIBLE keeps the button's space in the layout.
            backToLiveBtn?.visibility = INVISIBLE
        }
    }

    /**
     * Updates the custom ui related to ima sdk.
     * @param contentDuration The duration of the video content.
     * @param contentPosition The current position of the video content.
     */
    private fun updateCustomUi(contentDuration: Long, contentPosition: Long) {
        try {
            val currentAdData: ImaAdsData? = playerControllerCallback?.getCurrentAd()
            // The overlay is hidden whenever there is no current ad or no ad is displayed.
            if (currentAdData != null && isAdDisplayed) {
                try {
                    val ad = currentAdData.currentAd
                    val adPodInfo = ad.adPodInfo
                    updateAdCounterUi(contentDuration, contentPosition, adPodInfo)
                    updateSkipButton(ad, contentDuration, contentPosition)
                    mCustomUi?.visibility = VISIBLE
                    mCustomUi?.bringToFront()
                } catch (e: Exception) {
                    Log.e("updateCustomUi", "Error updating UI", e)
                }
            } else {
                mCustomUi?.visibility = INVISIBLE
            }
        } catch (e: Exception) {
            Log.e("updateCustomUi", "Error updating UI", e)
        }
    }

    /**
     * Tints the subtitle and quality icons and resets their images.
     */
    private fun updateIcons() {
        val headerAccentColorCode = theme?.header?.accent?.primaryColor?.getCode()
        tintIcon(getView(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON), headerAccentColorCode)
        tintIcon(getView(PlayerController.CONTROL.VIEW_QUALITY_BUTTON), headerAccentColorCode)
        (getView(PlayerController.CONTROL.VIEW_QUALITY_BUTTON) as? ThemableImageView)?.setImageResource(R.drawable.ic_player_quality)
        (getView(PlayerController.CONTROL.VIEW_SUBTITLE_BUTTON) as? ThemableImageView)?.setImageResource(R.drawable.ic_subtitle)
    }

    /**
     * Updates the live stream controls based on the current playback state.
     * Adjusts UI elements and icons to reflect whether the video is currently live or not.
     */
    private fun updateLiveControls() {
        if (!isLive) return
        // Distance from the live edge after the stored offset. For example, duration 60000,
        // position 58500 and offset 0 give 1500, which is not yet live.
        val diffInMilli = mDurationMilli - (mPositionMilli + differenceMilli)
        val viewLive = getView(PlayerController.CONTROL.VIEW_LIVE)
        // Within one second of the edge counts as live, unless the user is seeking back, which
        // always shows the back to live state.
        if (diffInMilli < 1000 && !isUserSeekingBack) {
            disableControlView(PlayerController.CONTROL.VIEW_FORWARD)
            viewLive?.visibility = VISIBLE
            setText(PlayerController.CONTROL.LIVE_LABEL, Translations.translate("label_live"))
            updateLiveIcon(Color.RED, Color.TRANSPARENT)
            // Up next items are shown only in fullscreen while at the live edge.
            if (playerControllerCallback?.playerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                manageUpNextItems(true)
            } else {
                manageUpNextItems(false)
            }
            updateChannelLogoAndUpNextTitle(
                mMediaObj,
                playerControllerCallback?.playerSizeMode == PlayerSize.Mode.FULLSCREEN,
                mMediaObj?.subType == "radio",
            )
        } else {
            enableControlView(PlayerController.CONTROL.VIEW_FORWARD)
            manageUpNextItems(false)
            updateBackToLiveControls()
        }
    }

    /**
     * Updates the background tint of the live view.
     * @param tintColor Not applied.
     * @param backgroundColor The background tint of the view.
     */
    private fun updateLiveIcon(tintColor: Int, backgroundColor: Int) {
        val viewLive = getView(PlayerController.CONTROL.VIEW_LIVE)
        if (viewLive != null) {
            ViewCompat.setBackgroundTintList(
                viewLive,
                ColorStateList.valueOf(backgroundColor),
            )
        }
    }

    /**
     * Updates the live playback state.
     * @param positionMilli The current playback position in milliseconds.
     * @param durationMilli The total duration of the video in milliseconds.
     */
    private fun updateLivePlaybackState(positionMilli: Long, durationMilli: Long) {
        if (isLinear && isLive) {
            // Captured only while isLinear is set, and isLinear is cleared below, so the offset is
            // taken once. For example, duration 60000 and position 50000 give 15000, which puts
            // that first position 5000 ms past the live threshold.
            differenceMilli = durationMilli - positionMilli + 5000
        }
        // Durations and live controls are updated only for live streams. updateLiveControls also
        // returns early when the stream is not live.
        if (isLive) {
            stillProgress = shouldStillProgress(positionMilli, durationMilli)
            updatePlaybackDurations(positionMilli, durationMilli)
        }
        updateLiveControls()
        // Cleared on every update, so a later linear offset needs isLinear to be set again.
        isLinear = false
    }
}
