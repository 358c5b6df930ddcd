/*
 * Reports each vertical scroll delta of this list to an EpgController so it can move a bottom
 * view, then sends a settle signal once scrolling stops.
 */
package com.syrabex.epg.customview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import listener.EpgController

class ScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var epgController: EpgController? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each scroll step passes dy with false; the idle call below passes 0 with true.
                epgController?.updateBottomView(dy.toFloat(), false)
            }
        })
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            epgController?.updateBottomView(0f, true)
        }
    }

    fun setEpgController(epgController: EpgController) {
        this.epgController = epgController
    }
}
