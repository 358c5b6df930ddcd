/*
 * Gives the player the view group and overlay list it needs to show ads, built from one layout
 * inflated into this frame on first use. Reading adContainer inflates the layout and binds the
 * label, progress, play/pause button, controller and touch area, so icon updates have no effect
 * before that. A delayed runnable hides the controller and shows the touch area again 3000 ms
 * after it is armed.
 */
package com.syrabex.create.mvvm.views.player.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.media3.common.AdOverlayInfo
import androidx.media3.common.AdViewProvider
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import com.quanenia.dcn.R

class AdDisplayScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), AdViewProvider {
    /**
     * Passing true for attachToRoot adds the layout to this frame, and lazy makes that happen
     * once, whichever accessor reads it first.
     */
    private val rootAdsView: View by lazy {
        LayoutInflater.from(context).inflate(
            R.layout.player_ads_layout,
            this,
            true
        )
    }

    // Resolving the container also binds the child views of the inflated layout
    private val adContainer: ViewGroup by lazy {
        rootAdsView.findViewById<FrameLayout>(R.id.ad_container).also {
            setViews(rootAdsView)
            setViewClickListener()
        }
    }
    private var adLabel: CustomTextView? = null
    private var adProgress: ProgressBar? = null
    private var playPauseView: ThemableImageView? = null
    private var playPauseListener: OnClickListener? = null
    private var adsController: View? = null
    private var touchArea: View? = null
    /**
     * One shared instance lets removeCallbacks cancel exactly the pending hide.
     */
    val runnable = Runnable {
        adsController?.gone()
        touchArea?.visible()
    }

    private fun hideController() {
        adsController?.postDelayed(runnable, 3000)
    }

    private fun resetController() {
        // Dropping the pending hide first restarts the 3000 ms countdown rather than keeping an
        // earlier deadline.
        adsController?.removeCallbacks(runnable)
        hideController()
    }

    private fun setViewClickListener() {
    }

    private fun onControllerClick(view: View) {
        adsController?.visible()
        touchArea?.gone()
        hideController()
    }

    private fun onPlayPauseClick(view: View) {
        playPauseListener?.onClick(view)
        resetController()
    }

    private fun setViews(rootView: View) {
        adLabel = rootView.findViewById(R.id.ad_label)
        adProgress = rootView.findViewById(R.id.ad_progress)
        playPauseView = rootView.findViewById(R.id.button_play_pause)
        adsController = rootView.findViewById(R.id.ads_controller)
        touchArea = rootView.findViewById(R.id.touch_area)
        playPauseView?.setImageResource(R.drawable.ic_controller_pause)
    }

    override fun getAdViewGroup(): ViewGroup {
        return adContainer
    }

    /**
     * Declares the whole inflated layout as an overlay for playback controls; a new one-item list
     * is built on each call.
     */
    override fun getAdOverlayInfos(): List<AdOverlayInfo> {
        val adInfo = AdOverlayInfo.Builder(
            rootAdsView, AdOverlayInfo.PURPOSE_CONTROLS
        ).build()
        return listOf(adInfo)
    }

    fun release() {

    }


    /**
     * Stores the listener for play/pause instead of attaching it to this frame; null clears it.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        playPauseListener = clickListener
    }

    fun updatePlayPauseIcon(isPlaying: Boolean) {
        if (isPlaying) {
            playPauseView?.setImageResource(R.drawable.ic_controller_pause)
        } else {
            playPauseView?.setImageResource(R.drawable.ic_controller_play)
        }
    }

    /**
     * Padding goes to the ad container, not this frame, and forces inflation if adContainer has
     * not been read yet.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        adContainer.setPadding(left, top, right, bottom)
    }

}
