/*
 * A RecyclerView adapter that owns a mutable list of ReelData and creates one ReelItemView per
 * holder. It forwards binding and lifecycle events to that view. appendItems grows the list in
 * place, dropping a repeated boundary item. Attach shows the player view and prepares playback,
 * detach hides it and stops playback, and recycle returns the player to the shared PlayerPool. One
 * pool, callback and config are shared by every holder.
 */
package com.syrabex.reels.customview.recyclerview

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.ItemViewCallback
import com.syrabex.reels.customview.ReelItemView
import com.syrabex.reels.extensions.setMatchParent
import com.syrabex.reels.player.PlayerPool
import app.analytics.ReelConfig
import app.analytics.ReelData

class ReelAdapter(
    val items: MutableList<ReelData>,
    val playerPool: PlayerPool,
    val itemViewCallback: ItemViewCallback?,
    val reelConfig: ReelConfig?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = "ReelAdapter"
    fun appendItems(newItems: MutableList<ReelData>) {


        when {
            // If the first new item repeats the current last id, it is dropped. For ids [a,b] plus
            // [b,c], only c is added and one insert at 2 is notified. An empty newItems takes the
            // else branch.
            items.isNotEmpty() && newItems.isNotEmpty() && items.last().id == newItems.first().id -> newItems.drop(
                1
            ).let { reducedSubset ->
                items.addAll(reducedSubset)
                notifyItemRangeInserted(items.size - reducedSubset.size, reducedSubset.size)
            }

            else -> {
                items.addAll(newItems)
                // The start index is computed after addAll: for [a] plus [c,d] the size becomes 3,
                // so the insert starts at 1 with count 2.
                notifyItemRangeInserted(items.size - newItems.size, newItems.size)
            }
        }
    }

    /**
     * The view gets the adapter's callback here, and bind later passes the same callback again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ReelViewHolder(ReelItemView(parent.context, null, itemViewCallback))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only ReelViewHolder, so this check always passes, as do the
        // unchecked casts in the lifecycle overrides below.
        if (holder is ReelViewHolder) {
            holder.bind(items, position, holder, reelConfig)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.e(tag, "onViewAttachedToWindow:  ${holder.layoutPosition}")
        (holder as ReelViewHolder).onAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Log.e(tag, "onViewDetachedFromWindow:  ${holder.layoutPosition}")
        (holder as ReelViewHolder).onDetached()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        Log.e(tag, "onViewRecycled:  ${holder.layoutPosition}")
        (holder as ReelViewHolder).releasePlayer()
    }

    /**
     * It is inner so it can read the adapter's playerPool, itemViewCallback and tag.
     */
    inner class ReelViewHolder(private val reelItemView: ReelItemView) :
        RecyclerView.ViewHolder(reelItemView) {

        fun bind(
            items: MutableList<ReelData>,
            position: Int,
            holder: ReelViewHolder,
            reelConfig: ReelConfig?
        ) {
            reelItemView.setMatchParent()
            // The holder passes itself so the view can read layoutPosition later for callbacks and
            // prepareReel.
            reelItemView.bind(items, position, holder, playerPool, itemViewCallback, reelConfig)
        }

        fun pause() {
            this.reelItemView.pause()
        }

        fun initiatePlayback() {
            Log.e(tag, "initiatePlayback: $layoutPosition")
            this.reelItemView.startPlayback()
        }


        fun showPlayerView() {
            this.reelItemView.showPlayerView()
        }

        fun hidePlayerView() {
            this.reelItemView.hidePlayerView()
        }

        fun onDetached() {
            // The view is hidden first, then the player seeks to the start and pauses.
            this.reelItemView.hidePlayerView()
            this.reelItemView.stopPlayback()
        }

        fun onAttached() {
            this.reelItemView.showPlayerView()
            // The view is shown before preparation; prepareForDisplay acquires a new player if
            // recycling had released the old one.
            this.reelItemView.prepareForDisplay()
        }


        fun releasePlayer() {
            this.reelItemView.releasePlayer()
        }
    }
}
