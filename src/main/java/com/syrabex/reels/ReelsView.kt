/*
 * A FrameLayout that shows reels in a pull-to-refresh RecyclerView and takes its items from a
 * ViewModel held in its own ViewModelStore. On attach, initialize() observes the reel list through
 * the view tree's lifecycle owner. Each emission rebuilds the player pool and adapter, scrolls to
 * the start position and registers this view as the item callback. Snap callbacks and
 * resumePlayback/pausePlayback start or stop the first visible item, gated by the visible and
 * playing flags. Item actions and playback events go to the optional ReelViewListener, and
 * detaching drops the adapter and releases the pool.
 */
package com.syrabex.reels

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrabex.reel.ResourceIds
import com.syrabex.reels.customview.recyclerview.ReelAdapter
import com.syrabex.reels.network.ReelVideoApi
import com.syrabex.reels.player.PlayerPool
import app.analytics.ReelConfig
import app.analytics.ReelData
import binding.RecyclerRefreshBinding
import callback.ItemViewCallback
import reelevents.ReelViewListener
import action.ReelAction
import viewmodel.ReelsViewModel

class ReelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs),
    ItemViewCallback {

    /**
     * Inflated with attachToParent true, so the first access to binding adds the layout as a child
     * of this view.
     */
    private val binding: RecyclerRefreshBinding by lazy {
        RecyclerRefreshBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val logTag: String = "ReelsView"
    /**
     * The ViewModel lives in this view's own store, so it is scoped to this view instance rather
     * than to a host activity or fragment.
     */
    private val viewModelStore = ViewModelStore()
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    /**
     * onItemSnapped starts playback only when both visible and playing are true.
     */
    private var visible: Boolean = false
    private var playing: Boolean = false
    private var moreInfoHidden = false
    private var startPosition: Int = 0
    private var reelConfig: ReelConfig = ReelConfig()
    private var poolSize: Int = DEFAULT_POOL_SIZE

    private var playerPool: PlayerPool? = null
    private var adapter: ReelAdapter? = null
    private var reelViewListener: ReelViewListener? = null

    private val viewModel: ReelsViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory)[ReelsViewModel::class.java]
    }

    /**
     * Sets the size of the player pool.
     * @param count The number of players in the pool.
     */
    fun setPoolSize(count: Int): ReelsView {
        // Returns this for chaining. The size only takes effect when the next list is bound by
        // bindReels.
        poolSize = count
        return this
    }

    /**
     * Observes the reel list of the `ViewModel` and binds it whenever it changes.
     */
    private fun observeReels(lifecycleOwner: LifecycleOwner) {
        // Null emissions are ignored. Every non-null list rebuilds the whole adapter rather than
        // updating it.
        viewModel.getReels().observe(lifecycleOwner) { reels ->
            reels?.let { bindReels(it) }
        }
    }

    /**
     * Binds the reels to a new adapter backed by a fresh player pool.
     */
    private fun bindReels(list: List<ReelData>) {
        // Writes the flag into the ReelData objects themselves, and the adapter's copied list
        // still holds these same objects.
        applyMoreInfoVisibility(list)

        val recyclerView = binding.recyclerView

        // Lists of four or fewer items force a pool of one. For example, 3 items give poolSize 1,
        // while 10 items keep the configured size. The result is written back to the field, so it
        // also sizes the item view cache below.
        poolSize = if (list.size > 4) poolSize else 1

        // The pool must exist first, because the adapter is only built when playerPool is
        // non-null.
        recreatePlayerPool()

        adapter = playerPool?.let {
            createAdapter(
                playerPool = it,
                reels = list.toMutableList(),
                reelConfig = reelConfig
            )
        }

        // The adapter is set before scrolling, so startPosition is aligned to the top with offset
        // 0. The scroll only happens if the layout manager is a LinearLayoutManager.
        binding.recyclerView.adapter = adapter
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            startPosition, 0
        )
        binding.recyclerView.setItemViewCacheSize(poolSize)
        binding.recyclerView.itemViewCallback = this
    }

    private fun applyMoreInfoVisibility(reels: List<ReelData>) {
        reels.forEach { reel ->
            reel.moreInfo = moreInfoHidden
        }
    }

    private fun createAdapter(
        playerPool: PlayerPool, reels: List<ReelData>, reelConfig: ReelConfig
    ): ReelAdapter {
        return ReelAdapter(
            items = reels.toMutableList(), playerPool = playerPool, itemViewCallback = this, reelConfig = reelConfig
        )
    }

    /**
     * An existing pool is resized and released but kept as the same object. A new one is built,
     * passing this view, only when none exists: on the first bind or after releaseResources.
     */
    private fun recreatePlayerPool() {
        Log.e("PlayerReleased", "CreateNewPool")

        playerPool?.setPoolSize(poolSize)
        playerPool?.release()

        if (playerPool == null) {
            playerPool = PlayerPool(context, poolSize, this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestureDetector() {
        val gestureDetector = GestureDetector(
            binding.recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean = true

                override fun onFling(
                    e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
                ): Boolean {
                    // An upward fling on the last item asks the listener for more items
                    if (velocityY < 0f) {
                        // The first visible position is compared with the final index, so with 10
                        // items the request fires when position 9 is at the top.
                        val lastPosition = binding.recyclerView.findFirstVisiblePosition()
                        val totalItemCount = adapter?.itemCount
                        if (totalItemCount != null && lastPosition == totalItemCount - 1) {
                            notifyLastItemReached()
                        }
                    }
                    // The default SimpleOnGestureListener result is passed through, so the fling
                    // is not reported as handled.
                    return super.onFling(e1, e2, velocityX, velocityY)
                }
            })

        // The detector's result is returned, so any event it reports as handled is kept from the
        // RecyclerView's own touch handling.
        binding.recyclerView.setOnTouchListener { view, motionEvent ->
            view.performClick()
            gestureDetector.onTouchEvent(motionEvent)
        }
    }

    private fun finishRefreshDelayed() {
        // Hides the spinner 1000 ms after the listener reports that it has finished.
        postDelayed({ stopRefreshing() }, 1000)
    }

    private fun stopRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    private fun startRefresh() {
        binding.refreshLayout.isRefreshing = true
        // Shows the spinner before asking the listener, so it stays visible until the completion
        // callback runs.
        requestRefresh()
    }

    private fun requestRefresh() {
        // The listener receives a completion lambda, and invoking it schedules the spinner to
        // hide.
        reelViewListener?.onRefreshItems {
            finishRefreshDelayed()
        }
    }

    private fun notifyLastItemReached() {
        reelViewListener?.onLastItemReached()
    }

    fun pausePlayback() {
        // Clearing playing also stops later snaps from starting playback. The held item is only
        // detached if it is fully visible.
        playing = false
        val position = binding.recyclerView.findFirstVisiblePosition()
        val visiblePositions = binding.recyclerView.isItemCompletelyVisible(position)
        if (visiblePositions) {
            Log.e("Visibility", "Position: $position")
            // Cleared here, as in onItemSnapped, once the item is confirmed fully visible.
            binding.recyclerView.callbackInvokedButFailed = false
            (binding.recyclerView.findViewHolderForAdapterPosition(position) as? ReelAdapter.ReelViewHolder)?.onDetached()
        }
    }

    fun releaseResources() {
        // The adapter is detached before the pool is released. Nulling the pool makes the next
        // bind build a new one.
        adapter = null
        binding.recyclerView.adapter = null
        playerPool?.release(true)
        playerPool = null
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    override fun onAction(views: ReelAction, item: ReelData) {
        when (views) {
            ReelAction.CREATE -> reelViewListener?.onVideoCreate()
            ReelAction.PROFILE -> reelViewListener?.onUserProfile()
            // Like and comment actions are accepted but do nothing here.
            ReelAction.LIKE -> {}
            ReelAction.COMMENT -> {}
            ReelAction.SHARE -> reelViewListener?.onShare(item)
            ReelAction.MORE_INFO -> reelViewListener?.onMoreInfo(item)
        }
    }

    override fun onItemSnapped(position: Int) {
        // Set first and cleared only if the snapped item is fully visible, so a snap onto a partly
        // visible item leaves it true.
        binding.recyclerView.callbackInvokedButFailed = true

        if (binding.recyclerView.isItemCompletelyVisible(position)) {
            binding.recyclerView.callbackInvokedButFailed = false

            val currentHolder =
                binding.recyclerView.findViewHolderForAdapterPosition(position) as? ReelAdapter.ReelViewHolder

            // While this view is marked invisible, the player view of the visible item is hidden.
            // Playback starts only when the view is visible and playing is true.
            if (!visible) {
                // When the view is marked invisible, the snapped item's player view is hidden
                // instead of played.
                currentHolder?.hidePlayerView()
            }

            if (playing) {
                if (visible) {
                    currentHolder?.initiatePlayback()
                }
            }
        }
    }

    fun updateReels(reelData: List<ReelData>) {
        // Appends straight to the current adapter without going through the ViewModel. Before the
        // first bind it does nothing.
        adapter?.appendItems(reelData.toMutableList())
    }

    companion object {
        /**
         * Used unless setPoolSize changes it; lists of four or fewer items still override it to 1.
         */
        const val DEFAULT_POOL_SIZE = 6
    }

    fun initialize() {
        // Runs on every attach, so the API init, observer, refresh listener and touch listener are
        // all set again. Without a lifecycle owner, nothing is observed.
        ReelVideoApi.initialize(context)
        findViewTreeLifecycleOwner()?.let { observeReels(it) }
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                context, ResourceIds.refreshBackground
            )
        )
        binding.refreshLayout.setOnRefreshListener(this::startRefresh)
        setupGestureDetector()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.e(logTag, "onAttachedToWindow")
        // Re-observing after a reattach lets LiveData redeliver the current list once the owner is
        // active, which rebuilds the pool freed on detach.
        initialize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.e(logTag, "onDetachedFromWindow")
        // Frees the adapter and pool so they are rebuilt on the next emission after reattaching.
        releaseResources()
    }

    override fun onItemPlaybackBuffering(item: ReelData, position: Int) {
        // Playback events from the items are forwarded unchanged to the listener, if one is set.
        reelViewListener?.onItemPlaybackBuffering(item, position)
    }

    override fun onItemPlaybackEnded(item: ReelData, position: Int) {
        reelViewListener?.onItemPlaybackEnded(item, position)
    }

    override fun onItemPlaybackReady(item: ReelData, position: Int) {
        reelViewListener?.onItemPlaybackReady(item, position)
    }

    override fun onReelPause(item: ReelData, position: Int) {
        reelViewListener?.onReelPause(item, position)
    }

    override fun onReelPlay(item: ReelData, position: Int) {
        reelViewListener?.onReelPlay(item, position)
    }

    fun disableRefresh() {
        // Turns off the pull-to-refresh gesture, so startRefresh is no longer triggered by the
        // user.
        binding.refreshLayout.isEnabled = false
    }

    fun setMoreInfoIcon(hideMoreInfo: Boolean) {
        // Only applied when the next list is bound.
        this.moreInfoHidden = hideMoreInfo
    }

    fun setReelConfig(reelConfig: ReelConfig) {
        // Used for the adapter built at the next bind. The current adapter keeps its old config.
        this.reelConfig = reelConfig
    }

    fun setReelData(reelData: List<ReelData>) {
        Log.e(logTag, "setReelData")
        // The list reaches the screen only through the observer, which rebinds it and so rebuilds
        // the adapter and pool.
        viewModel.updateReels(reelData)
    }

    fun setReelViewListener(reelViewListener: ReelViewListener) {
        this.reelViewListener = reelViewListener
    }

    fun setStartPosition(position: Int) {
        // Read only when a list is bound, so it must be set before setReelData to take effect.
        this.startPosition = position
    }

    fun resumePlayback() {
        // Mirrors pausePlayback: it sets playing, then starts the first visible item only if it is
        // fully visible.
        playing = true
        val position = binding.recyclerView.findFirstVisiblePosition()
        val visiblePositions = binding.recyclerView.isItemCompletelyVisible(position)
        if (visiblePositions) {
            Log.e("Visibility", "Position: $position")
            binding.recyclerView.callbackInvokedButFailed = false
            (binding.recyclerView.findViewHolderForAdapterPosition(position) as? ReelAdapter.ReelViewHolder)?.initiatePlayback()
        }
    }
}
