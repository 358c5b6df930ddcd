/*
 * A FrameLayout that shows one reel: it inflates an overlay, binds a single ReelData item into it,
 * and drives a ReelPlayer obtained from a PlayerPool. bind must run first. It returns any previous
 * player to the pool, stores the holder, item, callback and config, gives the player the player
 * view and seek bar, and starts preparation. The adapter then calls showPlayerView and
 * prepareForDisplay on attach, startPlayback to play, hidePlayerView and stopPlayback on detach,
 * and releasePlayer on recycle. Share, more-info, playback-ready and playback-ended events go out
 * through ItemViewCallback.
 */
package com.syrabex.reels.customview

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import action.ReelAction
import binding.PlayerOverlayBinding
import callback.ItemViewCallback
import com.syrabex.reels.customview.recyclerview.ReelAdapter.ReelViewHolder
import com.syrabex.reels.player.PlayerPool
import com.syrabex.reels.player.ReelPlayer
import app.analytics.ReelConfig
import app.analytics.ReelData

@SuppressLint("UnsafeOptInUsageError")
class ReelItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private var itemViewCallback: ItemViewCallback? = null,
) : FrameLayout(context, attrs) {

    /**
     * The first access inflates the overlay and attaches it to this view, so inflation happens
     * once per view instance.
     */
    val binding: PlayerOverlayBinding by lazy {
        PlayerOverlayBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var player: ReelPlayer? = null

    private var playerPool: PlayerPool? = null

    private var viewHolder: ReelViewHolder? = null

    var item: ReelData? = null

    /**
     * Set by showPlayerView and cleared by hidePlayerView; startPlayback checks it so the player
     * view is only re-shown when it was hidden.
     */
    private var started: Boolean = false

    private var isHidden = false

    var animatorSet: AnimatorSet? = null

    private var reelConfig: ReelConfig? = null

    /**
     * A single tap toggles play or pause only once the detector confirms it was not a double tap.
     * Double taps are claimed but do nothing.
     */
    private fun setupTouchListener() {
        val gestureDetector =
            GestureDetector(binding.root.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    handleSingleTap()
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean = true

                override fun onDoubleTapEvent(e: MotionEvent): Boolean = true
            })

        binding.root.setOnTouchListener { view, event ->
            handleTouch(gestureDetector, view, event)
        }
    }

    private fun handleTouch(
        gestureDetector: GestureDetector,
        view: View,
        event: MotionEvent
    ): Boolean {
        // performClick runs for every touch event before the detector sees it, and the detector's
        // result decides whether the event is consumed.
        view.performClick()
        return gestureDetector.onTouchEvent(event)
    }

    private fun bindViews() {
        binding.elapsedText.text = reelConfig?.labelMap?.get("label_reels_more_info ")
        binding.subtitleText.text = reelConfig?.labelMap?.get("label_reels_share ")
        binding.root.isClickable = true
        binding.remainingText.isSelected = true

        binding.captionText.text = item?.description
        binding.remainingText.text = item?.music
        binding.titleText.text = item?.profileName

        // The top layout is visible only when moreInfo is not true and parentAssetId is set; with
        // a null item both checks fall through to GONE.
        if (item?.moreInfo == true)
            binding.topLayout.visibility = View.GONE
        else if (item?.parentAssetId == null)
            binding.topLayout.visibility = View.GONE
        else
            binding.topLayout.visibility = View.VISIBLE

        // bindViews runs on every bind, so each rebind installs a fresh detector and replaces the
        // previous touch listener.
        setupTouchListener()
    }

    private fun updateVisibility() {
        // A null player gives null, not true, so the close button is shown when no player is held.
        if (player?.getPlayWhenReady() == true) {
            binding.closeButton.visibility = View.GONE
        } else {
            binding.closeButton.visibility = View.VISIBLE
        }
    }

    fun bind(
        data: MutableList<ReelData>,
        position: Int,
        holder: ReelViewHolder,
        playerPool: PlayerPool,
        itemViewCallback: ItemViewCallback?,
        reelConfig: ReelConfig?
    ) {
        Log.e("RailItemBinding", "POS: $position, URL: ${data[position].smilData.smilUrl}")

        viewHolder = holder
        // The old player is recycled into the old pool before playerPool is overwritten and a new
        // player is acquired.
        releasePlayer()
        this.playerPool = playerPool
        item = data[position]
        this.itemViewCallback = itemViewCallback
        this.reelConfig = reelConfig
        player = playerPool.acquire()

        player?.setPlayerView(binding.playerView)
        player?.setTimeBar(binding.seekBar)
        preparePlayback(holder)
        bindViews()
        setupClickListeners()
    }

    private fun preparePlayback(
        holder: ReelViewHolder
    ) {
        item?.let { item ->
            val streamUrl = item.videoUrl
            val smilDataUrl = item.smilData.smilUrl

            // A non-empty videoUrl wins: it is copied into item.stream.src and prepared directly.
            // Otherwise a non-empty smilUrl goes through loadReel. If both are empty, nothing is
            // prepared.
            when {
                // If a direct stream URL is available, prepare immediately
                streamUrl.isNotEmpty() -> {
                    item.stream.src = streamUrl
                    player?.prepareReel(item, holder.layoutPosition)
                }
                // Otherwise, use the SMIL data if available
                smilDataUrl.isNotEmpty() -> {
                    player?.loadReel(item, holder.layoutPosition, item.stream)
                }
            }
        }
    }

    private fun onShareClicked(view: ReelItemView, it: View) {
        item?.let { item ->
            itemViewCallback?.onAction(ReelAction.SHARE, item)
        }
    }
    private fun onMoreInfoClicked(view: ReelItemView, it: View) {
        item?.let { item ->
            itemViewCallback?.onAction(ReelAction.MORE_INFO, item)
        }
    }
    /**
     * The player reference is kept here, unlike releasePlayer, which hands the player back to the
     * pool and clears it.
     */
    fun pause() {
        player?.release(false)
    }

    fun showPlayerView() {
        started = true
        binding.playerView.visibility = View.VISIBLE
        player?.setPlayerView(binding.playerView)
    }

    fun hidePlayerView() {
        started = false
        // Detaching the player from the view is undone by showPlayerView, which calls
        // setPlayerView again.
        binding.playerView.player = null
        binding.playerView.visibility = View.GONE
    }

    /**
     * This re-acquires a player if releasePlayer cleared it, then prepares only when the player
     * reports not ready. It always uses prepareReel, never the SMIL path, and does nothing without
     * a bound holder and item.
     */
    fun prepareForDisplay() {
        if (player == null) {
            player = playerPool?.acquire()
        }
        if (player?.isPlayerReady() == false) {
            viewHolder?.let { holder ->
                item?.let { item ->
                    player?.prepareReel(item, holder.layoutPosition)
                }
            }
        }
    }

    fun startPlayback() {
        if (!started) {
            showPlayerView()
        }
        // The callback is told the item and its position before the player resumes.
        viewHolder?.let { holder ->
            item?.let { item ->
                itemViewCallback?.onItemPlaybackReady(item, holder.layoutPosition)
            }
        }
        binding.closeButton.visibility = View.GONE
        player?.resume()
    }

    fun stopPlayback() {
        // Seeking to the start before pausing makes the item replay from the beginning when it is
        // shown again.
        player?.seekToStart()
        player?.pause()
    }

    fun releasePlayer() {
        // Ensure the player is released consistently
        player?.let {
            // The player goes back to the pool only if a pool was set, but the reference is
            // cleared either way, so repeated calls do nothing.
            playerPool?.recycle(it)
        }
        player = null
    }

    fun handleSingleTap() {
        player?.togglePlayPause()
        updateVisibility()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This pairs with detachTimeBarListener in onDetachedFromWindow, so the listener is live
        // only while attached.
        player?.setTimeBar(binding.seekBar)
        player?.attachTimeBarListener()
    }

    override fun onDetachedFromWindow() {
        // playback-ended is reported before super runs and before the time bar listener is
        // detached.
        viewHolder?.let { holder ->
            item?.let { item ->
                itemViewCallback?.onItemPlaybackEnded(item, holder.layoutPosition)
            }
        }
        super.onDetachedFromWindow()
        player?.detachTimeBarListener()
    }

    fun setupClickListeners() {
        // The bottom layout triggers share and the top layout triggers more info; the top layout
        // may be GONE after bindViews.
        binding.bottomLayout.setOnClickListener {
            onShareClicked(this, it)
        }
        binding.topLayout.setOnClickListener {
            onMoreInfoClicked(this, it)
        }
    }
}
