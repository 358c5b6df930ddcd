/*
 * A RecyclerView that pages one item at a time with a PagerSnapHelper and uses ReelLayoutManager
 * for prefetching. After each scroll it reports the first completely visible position to
 * ItemViewCallback.onItemSnapped. While a finger is down, it holds the report back and sets
 * callbackInvokedButFailed, then retries on ACTION_UP or ACTION_CANCEL. The view cache size is
 * half the prefetch count, using integer division.
 */
package com.syrabex.reels.customview.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import callback.ItemViewCallback

class ReelRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    companion object {
        const val DEFAULT_CACHE_COUNT = 3
    }

    val customLayoutManager = ReelLayoutManager(context)
    var itemViewCallback: ItemViewCallback? = null
    var isTouchingItem = false
    var callbackInvokedButFailed = false
    var snapHelper: SnapHelper = PagerSnapHelper()
    /**
     * The default of 3 is replaced in init by prefetchCount / 2, which is 6 / 2 = 3 with the
     * layout manager's default.
     */
    var itemCacheCount: Int = DEFAULT_CACHE_COUNT


    init {
        layoutManager = customLayoutManager
        layoutManager?.isItemPrefetchEnabled = true
        // The cache count must be derived before setItemViewCacheSize uses it.
        updateItemCacheCount()
        setItemViewCacheSize(itemCacheCount)
        snapHelper.attachToRecyclerView(this)
        smoothScrollBy(0, 1)

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                reportSnappedPosition()
            }

        })
    }

    private fun updateItemCacheCount() {
        if (itemCacheCount != customLayoutManager.prefetchCount / 2)
            itemCacheCount = customLayoutManager.prefetchCount / 2
    }

    /**
     * The position is NO_POSITION while no item is fully on screen, such as mid-swipe, so no snap
     * is reported then.
     */
    private fun reportSnappedPosition() {
        val position = customLayoutManager.findFirstCompletelyVisibleItemPosition()
        // A scroll seen during a drag sets the flag and skips the callback; onTouchEvent then
        // calls this again once the finger lifts.
        callbackInvokedButFailed = isTouchingItem
        if (position != RecyclerView.NO_POSITION && !isTouchingItem) {
            callbackInvokedButFailed = false
            itemViewCallback?.onItemSnapped(position)
        }
    }

    fun findFirstVisiblePosition(): Int {
        return customLayoutManager.findFirstCompletelyVisibleItemPosition()
    }

    fun isItemCompletelyVisible(position: Int): Boolean {
        return customLayoutManager.findFirstCompletelyVisibleItemPosition() == position
    }

    fun setItemPrefetchCount(itemPrefetchCount: Int) {
        customLayoutManager.withPrefetchCount(itemPrefetchCount)
        // Integer division halves the count: 5 gives 2 and 1 gives 0 cached views.
        itemCacheCount = itemPrefetchCount / 2
        setItemViewCacheSize(itemCacheCount)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event falls into the else branch and goes straight to super.
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouchingItem = true
                super.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouchingItem = false


                // The retry happens before super handles the lift, so a position skipped during
                // the drag is reported once.
                if (callbackInvokedButFailed) {
                    callbackInvokedButFailed = false
                    reportSnappedPosition()
                }
                super.onTouchEvent(event)
            }

            else -> super.onTouchEvent(event)
        }
    }
}
