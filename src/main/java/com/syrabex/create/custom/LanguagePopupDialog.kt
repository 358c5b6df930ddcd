/*
 * Shows a full-screen, non-draggable bottom sheet whose Language list sits in a container half the
 * screen tall, and reports taps through OnLanguageSelectedListener. The constructor inflates the
 * layout, sizes the sheet and window, binds a DropdownAdapter, and wires the close button and both
 * touch areas to dismiss. Callers can set the adapter's selected position and then call
 * scrollToSelection to bring that row into view.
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
import com.syrabex.create.mvvm.rest.models.contentful.Language
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class LanguagePopupDialog(
    context: Context,
    languageList: ArrayList<Language>,
    private val languageListener: OnLanguageSelectedListener,
) : BottomSheetDialog(context) {

    private var adapter: DropdownAdapter<Language>? = null
    var listView: ListView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.season_popup_listview, null)
        setContentView(view)
        // Runs after setContentView, because BottomSheetDialog creates the design_bottom_sheet
        // frame only once content is set.
        setupBottomSheet()
        setWindowBackground()
        listView = view.findViewById(R.id.seasons_list_view)
        val closeButton: ThemableImageView = view.findViewById(R.id.season_close_button)
        val listContainer: RelativeLayout = view.findViewById(R.id.season_list_container)
        val touchAreaTop: View = view.findViewById(R.id.touch_area_top)
        val touchArea: View = view.findViewById(R.id.touch_area)

        // Set container height to 50% of screen height
        setContainerHeight(listContainer)

        // Each tap forwards the item and its index; the dialog does not dismiss itself on a pick.
        adapter = DropdownAdapter(
                context,
                languageList
        ) { item, position ->
            languageListener.onLanguageSelected(item, position)
        }
        listView?.adapter = adapter

        // Close dialog on close button or outside touch area
        arrayOf(closeButton, touchAreaTop, touchArea).forEach {
            it.setOnClickListener { dismiss() }
        }
    }

    /**
     * Posting defers the jump until after pending layout, and selectedPosition is read when the
     * post runs, not when it is queued.
     */
    fun scrollToSelection() {
        adapter?.let {
            listView?.post {
                listView?.setSelection(it.selectedPosition)
            }
        }
    }

    /**
     * Only stores the position on the adapter; scrollToSelection moves the list to it.
     */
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
            // Peek height equals the full display height, so with dragging off the sheet stays
            // fully expanded.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            behavior.isDraggable = false
        }
        // A transparent frame lets the dimmed window background show around the content.
        bottomSheet?.setBackgroundColor(ThemeEngine.getColor
            ("#00000000"))
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun setWindowBackground() {
        // Black at alpha 150 of 255, about 59% opaque.
        window?.setBackgroundDrawable(ColorDrawable(Color.argb(150, 0, 0, 0)))
    }

    private fun setContainerHeight(container: RelativeLayout?) {
        // Resources.getSystem() gives the whole display's metrics, not this window's; integer
        // division turns 2400 or 2401 px into 1200.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val targetHeight = screenHeight / 2
        container?.layoutParams = container?.layoutParams?.apply {
            height = targetHeight
        }
    }
    interface OnLanguageSelectedListener {
        fun onLanguageSelected(item: Language?, position: Int)
    }
}
