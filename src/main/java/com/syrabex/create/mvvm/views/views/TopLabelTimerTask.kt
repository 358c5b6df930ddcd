/*
 * Reschedules itself on the view's handler to turn coming_soon tags into new at times derived from
 * tempList. When the shared BooleanRef is set, a run retags matching snapshot items and refreshes
 * their rows; every run that gets past the first check then leaves the flag set. The loop ends
 * when the view detaches, a stop flag is set, or no next time exists.
 */
package com.syrabex.create.mvvm.views.views

import com.syrabex.create.mvvm.views.models.view.MediaItem
import kotlin.jvm.internal.Ref

class TopLabelTimerTask(
    private val paging: PageComponentViewPaging,
    private val handlerLoadedOnce: Ref.BooleanRef,
    private val tempList: List<MediaItem>,
) : Runnable {
    override fun run() {
        // Exit the handler loop if the view is detached or the handler is stopped.
        if (!paging.isAttachedToWindow || paging.mStopHandler || paging.stopHandler) {
            paging.aHandler.removeCallbacks(this)
            return
        }

        if (!paging.mStopHandler) {
            if (handlerLoadedOnce.element) {
                val items = paging.mPageComponentAdapter?.snapshot()?.items
                val ids = mutableListOf<Int>()
                if (items != null) {
                    items.forEach { mediaItem ->
                        mediaItem.displayTag?.let { tag ->
                            if (tag.isNotEmpty() && tag == "coming_soon") {
                                mediaItem.displayTag = "new"
                                // Positions are kept so that only the changed rows are redrawn.
                                ids.add(items.indexOf(mediaItem))
                            }
                        }
                    }
                    paging.aHandler.removeCallbacks(this)
                    handlerLoadedOnce.element = false
                    ids.forEach {
                        paging.mPageComponentAdapter?.notifyItemChanged(it)
                    }
                }
            }
            handlerLoadedOnce.element = true

            // This is the delay in milliseconds until the next label time, and null means none
            // remains.
            val nextInterval = paging.topLabelHelper.findNextAvailableTime(tempList, System.currentTimeMillis())
            // Clears every pending post so that only the one below stays queued.
            paging.aHandler.removeCallbacksAndMessages(null)
            if (null != nextInterval && paging.isAttachedToWindow) {
                paging.aHandler.postDelayed(this, nextInterval)
            } else {
                paging.stopHandler = true
            }
        }
    }
}
