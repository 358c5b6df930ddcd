/*
 * A LinearLayoutManager that prefetches ahead. On each prefetch pass it registers up to
 * prefetchCount positions after the first visible item, all at distance 0. prefetched and
 * prefetchedCount only record that this happened.
 */
package com.syrabex.reels.customview.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ReelLayoutManager(context: Context) : LinearLayoutManager(context) {

    var prefetchCount = 6 // Max number of items to prefetch

    var prefetched = false
    var prefetchedCount: Int = 0

    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State,
        layoutPrefetchRegistry: LayoutPrefetchRegistry
    ) {
        // dx and dy are ignored. With first visible 3, itemCount 6 and prefetchCount 6, candidates
        // 4 to 9 are checked and only 4 and 5 are added. A first visible of -1 yields positions 0
        // to 5.
        findFirstVisibleItemPosition().let { firstVisibleItemPosition ->
            itemCount.let { totalItemsCount ->
                for (i in 1..prefetchCount) {
                    (firstVisibleItemPosition + i)
                        .takeIf { it in 0..< totalItemsCount }
                        ?.let { position ->
                            prefetched = true
                            // This count grows with every registered position across all passes
                            // and is not reset here.
                            prefetchedCount+=1
                            layoutPrefetchRegistry.addPosition(position, 0)
                        }
                }
            }
        }
    }

    init {
        isItemPrefetchEnabled = true
        initialPrefetchItemCount = 5
    }

    /**
     * It returns this so calls can be chained, but the cache size in ReelRecyclerView is not
     * updated by this alone.
     */
    fun withPrefetchCount(count: Int): ReelLayoutManager = this.apply { prefetchCount = count }
}
