/*
 * Shows an EPG panel as a bottom-sheet dialog, with a horizontal tab row and a vertical program
 * list. The sheet frame only exists once the dialog is shown, so the sheet behaviour is set up
 * then. `behavior` is assigned at that point and shared with SheetSlideCallback, which enlarges
 * the peek height and the list as the sheet is pulled up. Touches on the program list switch sheet
 * dragging off for the length of a gesture, so scrolling goes to the list rather than moving the
 * sheet. Both setup methods use `binding`, so onCreateView has to run before onViewCreated.
 */
package com.syrabex.epg.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrabex.epg.ResourceIdsSecondary
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.epg.list.EpgAdapter
import app.epg.list.TabAdapter
import app.ui.binding.EpgChannelListBinding

class EpgBottomSheetFragment : BottomSheetDialogFragment() {

    internal lateinit var binding: EpgChannelListBinding
    internal lateinit var behavior: BottomSheetBehavior<FrameLayout>

    private fun setupBottomSheet(dialog: Dialog) {
        // The material library's own sheet container inside the dialog; `behavior` is attached to
        // it.
        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet.setBackgroundResource(android.R.color.transparent)
        // Assigning this lateinit here means anything that reads `behavior` before the dialog is
        // shown has nothing to use yet.
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.isDraggable = true
        // The collapsed sheet shows 71% of the screen height, so a 2000px-tall screen peeks at
        // 1400px.
        behavior.peekHeight = (resources.displayMetrics.heightPixels * 0.71).toInt()

        // The callback receives this fragment so it can reach `behavior` and `binding` while the
        // sheet moves.
        behavior.addBottomSheetCallback(SheetSlideCallback(this))
    }

    private fun handleSheetTouch(v: View, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // While a finger is down on the list the sheet cannot be dragged, so a vertical
                // swipe scrolls the programs instead.
                behavior.isDraggable = false
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Dragging comes back on both lift and cancel, so an interrupted gesture does not
                // leave the sheet locked.
                behavior.isDraggable = true
            }
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still handles its own
        // scrolling.
        return false
    }

    private fun setupDateRow() {
        val dateAdapter = TabAdapter()
        val horizontalLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.channelList.layoutManager = horizontalLayoutManager
        (binding.channelList.itemAnimator as androidx.recyclerview.widget.DefaultItemAnimator).supportsChangeAnimations =
            false
        binding.channelList.adapter = dateAdapter
    }

    private fun setupProgramsList() {
        // The adapter is given the list it feeds.
        val adapter = EpgAdapter(binding.programsRv, null)
        val layoutManagerPrograms =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding.programsRv.layoutManager = layoutManagerPrograms
        (binding.programsRv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        binding.programsRv.adapter = adapter

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setDimAmount(0.4f) // 40% background dim

        dialog.setOnShowListener {
            // Deferred to show time because the bottom-sheet frame is looked up from the dialog's
            // view.
            setupBottomSheet(dialog)
        }

        // Taps outside the sheet do not dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(ResourceIdsSecondary.epg_channel_list, container)
        binding = EpgChannelListBinding.bind(view)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set fixed height
        binding.panel.layoutParams?.height = resources.displayMetrics.heightPixels

        setupDateRow()
        setupProgramsList()

        // Handle touch for scrolling and drag coordination
        binding.programsRv.setOnTouchListener { v, event ->
            handleSheetTouch(v, event)
        }
        // The program list starts at 40% of the screen height, for example 800px on a 2000px
        // screen, until SheetSlideCallback lets it wrap its content.
        binding.programsRv.layoutParams?.height = (resources.displayMetrics.heightPixels * 0.40).toInt()
    }


}
