/*
 * Shows a slide-up panel holding a horizontal tab strip and a vertical program list for one
 * channel's paged EPG data. Callers supply listeners, controller, tab config and theme, then call
 * showEpgData, which rebuilds the adapters only when the channel id changes. Later pages arrive
 * through updateEpgData. Tab clicks come back through TabSelectionListener, pick catch-up or
 * upcoming programs and, when more pages exist, ask itemListeners to load the channel again.
 */
package com.syrabex.epg.customview

import app.epg.list.ProgramListAdapter
import app.epg.list.TabAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.epg.extension.slideVisibility
import com.syrabex.epg.extension.toColorInt
import constants.TabType
import app.ui.binding.EpgChannelListBinding
import listener.EpgController
import listener.ItemListeners
import app.epg.EpgData
import app.epg.EpgData.Program
import app.epg.EpgTheme
import app.epg.EpgWrapper
import app.epg.PagedData
import app.epg.ProgramState
import app.epg.TabConfig
import app.epg.TabConfig.TabItem

class EpgDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TabSelectionListener {

    /**
     * The layout is inflated and attached on the first access of binding, so any setter that
     * touches binding, such as setTheme or setEpgController, triggers inflation.
     */
    private val bindingLazy = lazy(BindingInflater(this))
    private val binding: EpgChannelListBinding get() = bindingLazy.value

    private var tabConfig: TabConfig? = null
    private var selectedTab: TabItem? = null
    private var programsAdapter: ProgramListAdapter? = null
    private var epgController: EpgController? = null
    private var itemCache: EpgWrapper<Program>? = null
    private var currentEpgData: PagedData<EpgData>? = null

    private var itemListeners: ItemListeners? = null
    private var theme: EpgTheme? = null

    init {
        visibility = GONE
        // The view starts hidden and is sized to 71% of the screen height, e.g. 1420 px on a 2000
        // px display; showEpgData uses the same fraction as its slide offset.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            (resources.displayMetrics.heightPixels * 0.71).toInt()
        )
    }

    private fun showCatchupPrograms() {
        // Catch-up programs are listed only for the "full" presentation type; any other value, or
        // null data, hides the list and shows the subtitle instead.
        if (currentEpgData?.dataRef?.presentationTypeValue == "full") {
            binding.programsRv.isVisible = true
            binding.subtitle.isVisible = false
            var list = currentEpgData?.dataRef?.catchUpPrograms
            // When more pages remain, a trailing placeholder item marks where the next page will
            // load.
            if (currentEpgData?.hasPaginationRef == true) {
                list = list.withPlaceholder()
            }
            programsAdapter?.updatePrograms(list)
        } else {
            binding.programsRv.isVisible = false
            binding.subtitle.isVisible = true
        }
    }

    private fun showUpcomingPrograms() {
        val presentationType = currentEpgData?.dataRef?.presentationTypeValue
        // Upcoming programs accept "full" or "forward", so forward-only channels still list their
        // upcoming items.
        if (presentationType == "full" || presentationType == "forward") {
            binding.programsRv.isVisible = true
            binding.subtitle.isVisible = false
            var list = currentEpgData?.dataRef?.upcomingPrograms
            if (currentEpgData?.hasPaginationRef == true) {
                list = list.withPlaceholder()
            }
            programsAdapter?.updatePrograms(list)
        } else {
            binding.programsRv.isVisible = false
            binding.subtitle.isVisible = true
        }
    }

    /**
     * Copies the list and appends one PLACE_HOLDER program, e.g. [a, b] becomes [a, b,
     * placeholder]; a null receiver gives an empty list with no placeholder.
     */
    private fun List<Program>?.withPlaceholder(): List<Program> {
        val list = mutableListOf<Program>()
        this?.let {
            list += it
            list += Program(type = ProgramState.PLACE_HOLDER)
        }
        return list
    }

    /**
     * Used as the lazy initializer: it inflates the channel list layout without attaching it, then
     * adds the root to the group itself.
     */
    private class BindingInflater(val group: ViewGroup) : () -> EpgChannelListBinding {
        override fun invoke(): EpgChannelListBinding {
            val inflater = LayoutInflater.from(group.context)
            val binding = EpgChannelListBinding.inflate(inflater, group, false)
            group.addView(binding.root)
            return binding
        }
    }

    private fun notifyItemSelected() {
        // Requests another load for the current channel id; nothing is sent when the data or its
        // id is null.
        currentEpgData?.dataRef?.idValue?.let {
            itemListeners?.loadChannel(it)
        }
    }

    /**
     * The adapters read theme, itemListeners and tabConfig at this moment, so those setters must
     * run before showEpgData for their values to apply.
     */
    private fun setupViews() {
        setupTabs()
        setupProgramsList()
        applyTitleColor()
    }

    private fun setupTabs() {
        // Setup tabs adapter
        val tabAdapter = TabAdapter()
        // This view receives tab clicks through onTabSelected.
        tabAdapter.setTabListeners(this)

        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.channelList.layoutManager = manager
        (binding.channelList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        binding.channelList.adapter = tabAdapter

        // Without a tab config the tab adapter stays empty.
        tabConfig?.let {
            tabAdapter.updateTabs(it)
        }
    }

    private fun setupProgramsList() {
        programsAdapter = ProgramListAdapter(binding.programsRv, theme).apply {
            itemListeners?.let {
                setItemListeners(it)
            }
        }

        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.programsRv.layoutManager = manager
        (binding.programsRv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false
        binding.programsRv.adapter = programsAdapter
    }

    private fun applyTitleColor() {
        val color = Color.WHITE
        binding.subtitle.setTextColor(color)
    }

    override fun onTabSelected(tabItem: TabItem?) {
        // Stored so that updateEpgData knows which list to refresh; an unknown or null tab id
        // changes no list but can still trigger pagination.
        selectedTab = tabItem
        // Update schedule list based on tab selection
        when (tabItem?.itemId) {
            TabType.UPCOMING.type -> showUpcomingPrograms()
            TabType.CATCHUP.type -> showCatchupPrograms()
        }

        // Trigger pagination
        if (currentEpgData?.hasPaginationRef == true) {
            notifyItemSelected()
        }
    }

    fun setItemListeners(itemListeners: ItemListeners) {
        this.itemListeners = itemListeners
    }

    fun hideAnimated() {
        val panel = binding.rootLayoutCL
        // After the slide-out finishes, the whole view goes back to GONE, matching its initial
        // state.
        panel.slideVisibility(GONE) {
            visibility = GONE
        }
    }

    fun showEpgData(currentEpgData: PagedData<EpgData>?) {
        // Places the panel one panel height below its resting spot so that slideVisibility can
        // animate it up into view.
        binding.rootLayoutCL.translationY = (resources.displayMetrics.heightPixels * 0.71).toFloat()
        visibility = VISIBLE
        // Views are rebuilt only when the channel id differs from the stored one; when the ids
        // match, including both null, the existing data and adapters stay in place.
        if (currentEpgData?.dataRef?.idValue != this.currentEpgData?.dataRef?.idValue) {
            this.currentEpgData = currentEpgData
            setupViews()
        }
        binding.rootLayoutCL.slideVisibility(VISIBLE)
    }

    fun updateEpgData(currentEpgData: PagedData<EpgData>?) {
        // The data is replaced whatever its id; unlike the show methods, this path appends no
        // placeholder and does not check the presentation type.
        this.currentEpgData = currentEpgData

        // Refresh the program list of the selected tab
        when (selectedTab?.itemId) {
            TabType.CATCHUP.type -> {
                val list = this.currentEpgData?.dataRef?.catchUpPrograms
                programsAdapter?.updatePrograms(list)
            }

            TabType.UPCOMING.type -> {
                val list = this.currentEpgData?.dataRef?.upcomingPrograms
                programsAdapter?.updatePrograms(list)
            }
        }
    }

    fun setEpgController(epgController: EpgController) {
        this.epgController = epgController
        // The controller is also handed to the program list so its scrolling can drive the bottom
        // view.
        binding.programsRv.setEpgController(epgController)
    }

    fun setTabConfig(tabConfig: TabConfig) {
        this.tabConfig = tabConfig
    }

    fun setTheme(theme: EpgTheme?) {
        this.theme = theme
        // Colors the panel with the theme's primary body background color after conversion by
        // toColorInt.
        binding.rootLayoutCL.setBackgroundColor(theme?.bodyRef?.backgroundColorRef?.primaryColorRef.toColorInt())
    }
}
