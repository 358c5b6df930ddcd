/*
 * Adjusts the fragment's sheet and program list as the sheet moves, and depends on the fragment's
 * `behavior` and `binding` already being set. Once the sheet is fully expanded, the peek height
 * becomes the full screen height, so collapsing afterwards no longer shrinks it. Any upward slide
 * lets the list size to its content.
 */
package com.syrabex.epg.fragment

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetSlideCallback(private val fragment: EpgBottomSheetFragment) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.behavior.peekHeight = fragment.resources.displayMetrics.heightPixels
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Offsets run from 0 at the collapsed position to 1 when expanded, so this only reacts to
        // movement above the peek.
        if (slideOffset > 0) {
            val recyclerView = fragment.binding.programsRv
            recyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Reassigning the same params object requests a new layout, so the height change takes
            // effect.
            recyclerView.layoutParams = recyclerView.layoutParams
            // The 200px bottom padding keeps the last rows from sitting flush at the bottom edge.
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                200
            )
        }
    }
}
