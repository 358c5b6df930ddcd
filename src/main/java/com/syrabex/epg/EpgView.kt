/*
 * Shows a channel guide list with an expandable details panel and passes user actions to an
 * external EpgController. Callers chain setEpgController, setDetailsType and
 * setForegroundDrawable, then call setup(). setup() hands the controller to the data manager and
 * child views, builds the channel list and starts the fetch. Each fetch callback keeps the latest
 * successful wrapper in epgResult, which channel lookups, syncs and the details panel read later.
 * The toggle icon shows details either in the page or in a bottom sheet. Menu visibility starts
 * and stops the periodic sync runner.
 */
package com.syrabex.epg

import app.epg.list.EpgAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrabex.epg.extension.lazyEpgManager
import com.syrabex.epg.extension.toColorInt
import com.syrabex.epg.fragment.EpgBottomSheetFragment
import com.syrabex.epg.helper.EpgSyncListener
import com.syrabex.epg.helper.ForegroundSyncRunner
import com.syrabex.epg.manager.EpgDataManager
import config.DetailsType
import app.ui.binding.EpgDetailsBinding
import listener.EpgController
import listener.ItemListeners
import app.epg.EpgData
import app.epg.EpgData.Program
import app.epg.EpgTheme
import app.epg.EpgWrapper
import app.epg.FetchState
import app.epg.PagedData
import java.util.Locale

class EpgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ItemListeners, EpgSyncListener {
    /**
     * Inflated without attaching and then added by hand. The first access, in init, inflates the
     * layout and adds it.
     */
    private val binding by lazy { EpgDetailsBinding.inflate(LayoutInflater.from(context), this, false).also { addView(it.root) } }
    private val epgDataManager by lazyEpgManager()

    private var channelAdapter: EpgAdapter? = null
    /**
     * Latest successful wrapper from any fetch. findMatchingItem, loadChannel and onSyncRequested
     * all read it, so it stays null until a SUCCESS arrives.
     */
    private var epgResult: EpgWrapper<EpgData>? = null
    private var foreground: Drawable? = null
    private var currentEpgData: EpgData? = null
    /**
     * Set on the first toggle click and never reset in this class. It makes onChannelDataLoaded
     * push fresh data into the details view.
     */
    private var wasToggled = false
    private var expanded = false
    private var menuVisible = false
    /**
     * Set when the menu is hidden, so the next show restarts the runner exactly once.
     */
    private var refreshPending = false
    private var epgController: EpgController? = null
    private var theme: EpgTheme? = null

    init {
        binding.detailsView.setItemListeners(this)
        binding.toggleIcon.setOnClickListener { onToggleClicked() }
    }

    /**
     * Read only when the toggle is clicked or an item is selected, so it must be set before either
     * happens.
     */
    private var detailsType = DetailsType.IN_PAGE
    private fun getFragmentManager(): FragmentManager? {
        val activity = context as? FragmentActivity
        return activity?.supportFragmentManager
    }

    private fun isFloating() = detailsType == DetailsType.FLOATING
    private fun onReleaseResources() {

    }

    /**
     * Holds the sheet from the latest floating expand so a collapse or a new selection can dismiss
     * it. A new sheet is created on every expand.
     */
    private var detailsDialog: EpgBottomSheetFragment? = null
    /**
     * On expand, the floating mode shows a new bottom sheet. The in-page mode shows the epgResult
     * entry whose id matches currentEpgData, which is null if nothing was fetched or nothing
     * matches.
     */
    private fun onToggleClicked() {
        if (!expanded) {
            binding.toggleIcon.setImageResource(R.drawable.ic_details_expanded)
            wasToggled = true
            if (isFloating()) {
                detailsDialog = EpgBottomSheetFragment()
                getFragmentManager()?.let { fm -> detailsDialog?.show(fm, EpgBottomSheetFragment::class.java.simpleName) }
            } else {
                binding.detailsView.showEpgData(findMatchingItem(currentEpgData))
            }
        } else {
            binding.toggleIcon.setImageResource(R.drawable.ic_details_collapsed)
            wasToggled = true
            if (isFloating()) {
                detailsDialog?.dismiss()
            } else {
                binding.detailsView.hideAnimated()
            }
        }
        // Flipped after the branches so that each branch acts on the old state.
        expanded = !expanded
    }

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(position: Int, epgData: EpgData?) {
        epgData?.idValue?.let { EpgDataManager.saveChannelIdToPrefs(it) }
        EpgDataManager.setChannelId(epgData?.idValue ?: "")
        EpgDataManager.setCurrentDate(epgData?.idValue ?: "")
        currentEpgData = epgData

        // Radio channels always play the channel itself, never a program of its schedule
        val program =
            if (epgData?.channelTypeValue == CHANNEL_TYPE_RADIO) {
                createFallbackProgram(epgData)
            } else if (epgData.resolveProgram() != null) {
                epgData.resolveProgram()
            } else {
                createFallbackProgram(epgData)
            }
        // Copies the channel identity onto the chosen program. A missing channel number becomes
        // -1.
        program?.apply {
            channelId = epgData?.idValue ?: ""
            channelType = epgData?.channelTypeValue ?: ""
            channelImage = epgData?.channelInfo?.thumbnailsValue?.url
            channelNumber = epgData?.channelInfo?.channelNumberValue ?: -1
            channelGuid = epgData?.channelInfo?.channelGuidValue ?: ""
        }
        if (program != null) {
            epgController?.onProgramClicked(program, currentEpgData?.channelTypeValue, epgData?.nextProgram)
        }

        val imageUrl = epgData?.channelInfo?.thumbnailsValue?.url
        // A null or empty logo URL loads the placeholder resource instead of a URL.
        Glide.with(context).load(imageUrl.takeIf { !it.isNullOrEmpty() } ?: R.drawable.ic_channel_placeholder)
            .placeholder(R.drawable.ic_channel_placeholder).error(R.drawable.ic_channel_placeholder).into(binding.channelLogo)
        // The number is shown when it is positive, for example 7 becomes "7". Otherwise the title
        // falls back to the channel name, then the item title, then an empty string.
        if ((epgData?.channelInfo?.channelNumberValue ?: 0) > 0)
            binding.channelTitle.text = "${epgData?.channelInfo?.channelNumberValue ?: ""}"
        else {
            binding.channelTitle.text = epgData?.channelInfo?.channelNameValue ?: epgData?.titleValue ?: ""
        }

        // A new selection always collapses open details and resets the icon. It also hides the
        // loading shimmer, which onEpgResult only starts.
        if (expanded) {
            if (isFloating()) {
                detailsDialog?.dismiss()
            } else {
                binding.detailsView.hideAnimated()
            }
            expanded = false
        }
        binding.toggleIcon.setImageResource(R.drawable.ic_details_collapsed)
        if (binding.loaderLayout.loaderView.visibility == View.VISIBLE) {
            binding.loaderLayout.loaderView.stopShimmer()
            binding.loaderLayout.loaderView.visibility = View.GONE
        }
    }

    /**
     * Built only from channel-level data. The single thumbnail, if any, is wrapped in a
     * one-element list.
     */
    private fun createFallbackProgram(epgData: EpgData?): Program {
        return Program().apply {
            channel = epgData?.channelInfo
            liveUrl = epgData?.streamsValue
            titleValue = epgData?.titleValue
            images = epgData?.channelInfo?.thumbnailsValue?.let { listOf(it) }
        }
    }

    override fun onCatchUpClicked(program: Program?) {
        program?.let { epgController?.onCatchUpClicked(it, currentEpgData?.channelTypeValue) }
    }

    override fun onDetailsItemClicked(position: Int, program: Program?) {
        Log.e("onDetailsItemClicked", "$position")
    }

    /**
     * The controller must be set first. Without it the theme and refresh interval are null and no
     * child receives a controller.
     */
    fun setup(): EpgView {
        theme = epgController?.epgTheme
        refreshHelper.setRefreshInterval(epgController?.refreshInterval)
        epgController?.let {
            epgDataManager.setEpgController(it)
            binding.channelRv.setEpgController(it)
            binding.detailsView.setEpgController(it)
        }
        binding.detailsView.setTabConfig(epgDataManager.getTabConfig())
        // A drawable is applied only if it was set before this call.
        if (foreground != null) binding.contentContainer.foreground = foreground
        binding.contentContainer.setBackgroundColor(theme?.header?.accent?.primaryColor.toColorInt())
        loadEpgData()
        binding.detailsView.setTheme(theme)
        return this
    }

    private fun loadEpgData() {
        // The adapter must exist before the fetch, because a LOADING callback already updates it.
        setupChannelList()
        epgDataManager.fetchEpgData(context) {
            onEpgResult(it)
        }
    }

    /**
     * LOADING passes partial data to the adapter and starts the shimmer. SUCCESS stores the
     * wrapper, updates the adapter only when the wrapper has entries, and starts the refresh
     * runner even when it has none. ERROR only logs.
     */
    private fun onEpgResult(result: Result<EpgWrapper<EpgData>>) {
        result.getOrNull()?.let { epgResponse ->
            when (epgResponse.fetchStateRef) {
                FetchState.LOADING -> {
                    Log.e(TAG_SHOW_ERROR, "Data Loading...")
                    channelAdapter?.updateEpg(epgResponse, menuVisible)
                    binding.loaderLayout.loaderView.visibility = View.VISIBLE
                    binding.loaderLayout.loaderView.startShimmer()
                }

                FetchState.SUCCESS -> {
                    Log.e(TAG_SHOW_ERROR, "Data Success..." + epgResponse.pagedDataRef.size)
                    epgResult = epgResponse
                    if (epgResponse.pagedDataRef.isNotEmpty()) {
                        channelAdapter?.updateEpg(epgResponse, menuVisible)
                    } else {
                        Log.e(TAG_SHOW_ERROR, "No Data")
                    }
                    refreshHelper.start()
                }

                FetchState.ERROR -> {
                    Log.e(TAG_SHOW_ERROR, "Data Error")
                }
            }
        }
        // A failed Result has no wrapper, so only its exception message is logged.
        val exception = result.exceptionOrNull()
        if (exception != null)
            Log.e(TAG_SHOW_ERROR, "Data Error ${exception.message}")
    }

    override fun loadChannel(channelId: String) {
        // Looks up one channel against the stored wrapper and sends the outcome to
        // onChannelDataLoaded.
        epgDataManager.fetchChannelById(channelId, epgResult) {
            onChannelDataLoaded(it)
        }
    }

    /**
     * Called by the sync runner. Ticks are ignored while the menu is hidden.
     */
    override fun onSyncRequested() {
        if (!menuVisible) return
        epgDataManager.refresh(epgResult) {
            onPlayerEpgLoaded(it)
        }
    }

    /**
     * On SUCCESS, stores the wrapper and tells the controller to update player data. It then
     * refreshes the list and scrolls to the current item if the wrapper has entries. LOADING is
     * ignored here.
     */
    private fun onPlayerEpgLoaded(result: Result<EpgWrapper<EpgData>>) {
        result.getOrNull()?.let { epgResponse ->
            when (epgResponse.fetchStateRef) {
                FetchState.SUCCESS -> {
                    Log.e(TAG_SHOW_ERROR, "Data Success..." + epgResponse.pagedDataRef.size)
                    epgResult = epgResponse
                    epgController?.updatePlayerEpgData()
                    if (epgResponse.pagedDataRef.isNotEmpty()) {
                        channelAdapter?.updateEpg(epgResponse, menuVisible)
                        channelAdapter?.scrollToCurrentIfReady()
                    } else {
                        Log.e(TAG_SHOW_ERROR, "No Data")
                    }
                }

                FetchState.ERROR -> Log.e(TAG_SHOW_ERROR, "Data Error")
                FetchState.LOADING -> {}
            }
        }
        val exception = result.exceptionOrNull()
        if (exception != null)
            Log.e(TAG_SHOW_ERROR, "Data Error ${exception.message}")
    }

    private fun onChannelDataLoaded(result: Result<EpgWrapper<EpgData>>) {
        result.getOrNull()?.let { epgResponse ->
            when (epgResponse.fetchStateRef) {
                FetchState.SUCCESS -> {
                    Log.e(TAG_SHOW_ERROR, "Data Success..." + epgResponse.pagedDataRef.size)
                    epgResult = epgResponse
                    // Only after the panel has been toggled, the current channel is looked up
                    // again in the new data. If it is absent, currentEpgData becomes null and the
                    // details view gets null.
                    if (wasToggled) {
                        val pagedData = epgResponse.pagedDataRef?.find {
                            it.data?.idValue == currentEpgData?.idValue
                        }
                        currentEpgData = pagedData?.data
                        binding.detailsView.updateEpgData(pagedData)
                    }
                }

                FetchState.ERROR -> Log.e(TAG_SHOW_ERROR, "Data Error")
                else -> {}
            }
        }
        val exception = result.exceptionOrNull()
        if (exception != null)
            Log.e(TAG_SHOW_ERROR, "Data Error ${exception.message}")
    }

    /**
     * Declared after init, so init cannot use it. setup() supplies its interval.
     */
    private var refreshHelper = ForegroundSyncRunner(this)
    private fun findMatchingItem(currentEpgData: EpgData?): PagedData<EpgData>? {
        // Matches on idValue. When both ids are null, the first entry with a null id matches.
        return epgResult?.pagedDataRef?.find { it.data?.idValue == currentEpgData?.idValue }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the saved language, with "en" as the default, and sets the JVM default locale.
        // isRtl reads that locale.
        val sharedPref = context.getSharedPreferences("perma_settings", Context.MODE_PRIVATE)
        val currentLanguage = sharedPref.getString("KEY_LANGUAGE", "en")
        val locale = toLocale(currentLanguage)
        Locale.setDefault(locale)

        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        context.createConfigurationContext(config)
    }

    private fun setupChannelList() {
        // A new adapter on each call, so a second setup() replaces the old list state.
        channelAdapter = EpgAdapter(recyclerView = binding.channelRv, theme = theme)
        channelAdapter?.setItemListeners(this)
        binding.channelRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            adapter = channelAdapter
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onReleaseResources()
    }

    /**
     * Hiding stops the runner and marks it pending. Showing scrolls to the current item and
     * restarts the runner only if the view was hidden before. Example: hide, then show, starts the
     * runner. Showing twice with no hide in between starts nothing.
     */
    fun setMenuVisibility(isVisible: Boolean) {
        menuVisible = isVisible
        if (isVisible) {
            channelAdapter?.scrollToCurrentIfReady()
            if (refreshPending) {
                refreshHelper.start()
                refreshPending = false
            }
        } else {
            refreshHelper.stop()
            refreshPending = true
        }
    }

    fun refreshChannels() {
        // Only scrolls and does not refetch.
        channelAdapter?.scrollToCurrentChannel()
    }

    fun setForegroundDrawable(drawable: Drawable?): EpgView {
        foreground = drawable
        return this
    }

    fun setEpgController(epgController: EpgController): EpgView {
        this.epgController = epgController
        return this
    }

    fun setDetailsType(detailsType: DetailsType): EpgView {
        this.detailsType = detailsType
        return this
    }

    /**
     * Underscores become hyphens, so "pt_BR" turns into the tag "pt-BR". Null or blank input, a
     * tag that parses to Locale.ROOT, or any exception gives Locale.ENGLISH.
     */
    private fun toLocale(languageCode: String?): Locale {
        return runCatching {
            languageCode
                ?.takeIf { it.isNotBlank() }
                ?.replace("_", "-")
                ?.let(Locale::forLanguageTag)
                ?.takeIf { it != Locale.ROOT }
        }.getOrNull() ?: Locale.ENGLISH
    }

    companion object {
        private const val TAG_SHOW_ERROR = "ShowError"
        private const val CHANNEL_TYPE_RADIO = "radio"

        /**
         * True exactly when the default locale lays out right to left.
         */
        fun useAlternateExpandIcon(): Boolean = isRtl()

        /**
         * Uses Locale.getDefault(), so the result follows the language applied in
         * onConfigurationChanged.
         */
        fun isRtl(): Boolean {
            Log.e("RailFocusHandler", "isRTL: ${TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL}")
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        }
    }
}

// The current program, else the next one, else the last catch-up program.
private fun EpgData?.resolveProgram(): Program? = this?.currentProgram ?: this?.nextProgram ?: this?.lastCatchUpProgram
