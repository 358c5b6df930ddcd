/*
 * Shows a full-screen, non-draggable bottom sheet listing Season items in a container half the
 * screen tall, and hands the tapped season to onSeasonSelected. Setup runs in the same order as in
 * LanguagePopupDialog: inflate, size the sheet, dim the window, bind a DropdownAdapter, then wire
 * the close button and both touch areas to dismiss.
 */
package com.syrabex.create.custom

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import com.syrabex.create.adapters.DropdownAdapter
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SeasonPopupDialog(
    context: Context,
    seasonList: ArrayList<Season>,
    onSeasonSelected: (Season) -> Unit,
) : BottomSheetDialog(context) {

    private var adapter: DropdownAdapter<Season>? = null
    var listView: ListView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.season_popup_listview, null)
        setContentView(view)
        // Must follow setContentView, since the design_bottom_sheet frame it looks up exists only
        // after content is set.
        setupBottomSheet()
        setWindowBackground()
        listView = view.findViewById(R.id.seasons_list_view)
        val closeButton: ThemableImageView = view.findViewById(R.id.season_close_button)
        val listContainer: RelativeLayout = view.findViewById(R.id.season_list_container)
        val touchAreaTop: View = view.findViewById(R.id.touch_area_top)
        val touchArea: View = view.findViewById(R.id.touch_area)

        // Set container height to 50% of screen height
        setContainerHeight(listContainer)

        // The adapter also passes a position, which is dropped here; only the Season reaches the
        // callback, and the dialog stays open.
        adapter = DropdownAdapter(
                context,
                seasonList
        ) { season, position ->
            onSeasonSelected(season)
        }
        listView?.adapter = adapter

        // Close dialog on close button or outside touch area
        arrayOf(closeButton, touchAreaTop, touchArea).forEach {
            it.setOnClickListener { dismiss() }
        }
    }

    /**
     * The posted block reads selectedPosition when it runs, after pending layout, so a
     * setSelectedPosition call just before this still applies.
     */
    fun scrollToSelection() {
        adapter?.let {
            listView?.post {
                listView?.setSelection(it.selectedPosition)
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        adapter?.selectedPosition = position
    }

    private fun setupBottomSheet() {
        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.apply {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Re-apply so the new size takes effect
            layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from(this)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Peek height of the full display plus no dragging keeps the sheet expanded.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            behavior.isDraggable = false
        }
        // A transparent frame lets the dimmed window show around the content.
        bottomSheet?.setBackgroundColor(ThemeEngine.getColor ("#00000000"))
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun setWindowBackground() {
        // Black at alpha 150 of 255 dims the screen behind the sheet.
        window?.setBackgroundDrawable(ColorDrawable(Color.argb(150, 0, 0, 0)))
    }

    private fun setContainerHeight(container: RelativeLayout?) {
        // Whole-display height from system resources; integer division makes 2401 px into 1200.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val targetHeight = screenHeight / 2
        container?.layoutParams = container?.layoutParams?.apply {
            height = targetHeight
        }
    }
}
