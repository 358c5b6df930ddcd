/*
 * Hosts a reels player that shows either a media list handed over through AppPreferences or items
 * loaded by ReelFragmentViewModel. onCreate reads the page and margin arguments, consumes any
 * stored reel media and binds the page to the view model. onViewCreated then attaches the items
 * observer before addPageComponent configures the reels view and requests items. The observer
 * either updates or replaces the reels and finishes a pending pull-to-refresh, while playback,
 * share and more-info callbacks resolve each ReelData through the view model for analytics or
 * navigation.
 */
package com.syrabex.create.mvvm.views.fragments

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.util.ReelsAnalyticsUtil
import com.syrabex.create.mvvm.viewModel.ReelFragmentViewModel
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.applyMarginLayoutParam
import com.syrabex.create.utils.toReelData
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.createv2.databinding.FragmentReelBinding
import com.syrabex.reels.ReelsView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.analytics.ReelData
import reelevents.ReelViewListener

class ReelFragment : Fragment(), ReelViewListener {
    private var mPage: Page? = null
    private var mPageComponent: PageComponent? = null
    private var binding: FragmentReelBinding? = null
    val viewModel: ReelFragmentViewModel by viewModels()
    private var isMarginNeeded = false
    private var isUserTriggeredRefresh = false
    /**
     * Non-null only when a media list was stored in preferences before onCreate. It selects the
     * handed-over mode, in which refresh is disabled and loaded items go to updateReels instead of
     * replacing the reels.
     */
    private var selectedMediaItemList: List<MediaItem>? = null
    /**
     * Set at construction, so a refresh requested within two seconds of creating the fragment is
     * answered without loading.
     */
    private var lastRefreshedTimeStamp = System.currentTimeMillis()
    /**
     * Set only by onRefreshItems and cleared after it is invoked once.
     */
    private var refreshCompletedCallback: (() -> Unit)? = null
    private var toolbarHeight:Int = 0
    /**
     * Stays true unless preferences report false, and is consulted only in the handed-over mode.
     */
    private var refreshReelApi = true

    companion object {
        const val ARG_PAGE = "launcher_page"
        const val PAGE_MARGIN = "margin_needed"

        @JvmStatic
        fun newInstance(mPage: Page) = ReelFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PAGE, mPage)
            }
        }

        /**
         * this is used when the reels fragment needs margin on different pages.
         */
        @JvmStatic
        fun newInstance(mPage: Page, isMarginNeeded: Boolean,toolbarHeight:Int) = ReelFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PAGE, mPage)
                putBoolean(PAGE_MARGIN, isMarginNeeded)
                // This literal key is read again in onCreate, so both places must use the same
                // string.
                putInt("toolbar_margin", toolbarHeight)
            }
        }
    }

    private fun setDataListeners() {
        // Bound to viewLifecycleOwner so it is dropped with the view. It must be registered before
        // addPageComponent requests items, or the first result would not be applied.
        viewModel.reelItems.observe(viewLifecycleOwner) { reelItemsList ->
            if(selectedMediaItemList != null && !isUserTriggeredRefresh) {
                // The !! throws if the view model emits null on this path.
                binding?.reelsView?.updateReels(reelItemsList!!)
            } else {
                // Null or empty results are ignored here, so the reels already shown stay in
                // place.
                if (reelItemsList.isNullOrEmpty().not()) {
                    binding?.reelsView?.setReelData(reelItemsList)
                }
            }

            // The callback runs even when the result was empty, so a waiting refresh always
            // completes once items arrive.
            if(isUserTriggeredRefresh && refreshCompletedCallback != null) {
                refreshCompletedCallback?.invoke()
                refreshCompletedCallback = null
                isUserTriggeredRefresh = false
            }
        }
    }

    fun addPageComponent() {
        binding?.reelsView?.setVisible(isVisible)
        binding?.reelsView?.setReelViewListener(this)
        if (selectedMediaItemList != null) {
            val reelItemsList: List<ReelData>? = selectedMediaItemList?.toReelData()
            val appPreferences = AppPreferences()
            // The start position and more-info flag are read and then cleared, so they apply to
            // this launch only.
            binding?.reelsView?.setStartPosition(appPreferences.getReelPosition())
            binding?.reelsView?.setMoreInfoIcon(appPreferences.isReelMoreInfo())
            binding?.reelsView?.disableRefresh()
            binding?.reelsView?.setReelConfig(viewModel.getReelConfig())
            appPreferences.clearReelPosition()
            appPreferences.clearReelMoreInfo()
            // The handed-over list is shown at once, and a network load follows only when
            // refreshReelApi is still true.
            binding?.reelsView?.setReelData(reelItemsList!!)
            if(refreshReelApi) {
                // Because selectedMediaItemList is set, this result reaches the observer's
                // updateReels branch unless a user refresh is pending.
                viewModel.getReelItems(requireContext())
            }
        } else {
            binding?.reelsView?.setReelConfig(viewModel.getReelConfig())
            viewModel.getReelItems(requireContext())
        }
    }

    fun getReelsView(): ReelsView? {
        if (binding?.reelsView != null) {
            return binding?.reelsView
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 and above use the typed getSerializable. Older versions cast the result,
            // which throws if arguments exist without ARG_PAGE. Both factories always put it.
            mPage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ARG_PAGE, Page::class.java)
            } else {
                @Suppress("DEPRECATION")
                (it.getSerializable(ARG_PAGE)) as Page
            }
            isMarginNeeded = it.getBoolean(PAGE_MARGIN)
            toolbarHeight = it.getInt("toolbar_margin")
        }
        // A stored false turns the follow-up load off; null or true leaves it on.
        if (AppPreferences().getRefreshReelsApi() == false) {
            refreshReelApi = AppPreferences().getRefreshReelsApi() ?: false
        }

        // The stored JSON is cleared right after reading, so it is consumed by one fragment only.
        // TypeToken keeps the generic list type for Gson.
        selectedMediaItemList = if (AppPreferences().getReelMedia() != null) {
            val listType = object : TypeToken<List<MediaItem>>() {}.type
            val mediaItems = AppPreferences().getReelMedia()!!
            AppPreferences().clearReelMedia()
            Gson().fromJson<List<MediaItem>>(mediaItems, listType)
        } else {
            null
        }
        // bindPage must run first because mPageComponent is read from the view model afterwards.
        viewModel.bindPage(mPage)
        mPageComponent = viewModel.mPageComponent
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReelBinding.inflate(inflater, container, false)
        // Uses the margin flag and toolbar height read from the arguments in onCreate.
        binding?.root?.applyMarginLayoutParam(isMarginNeeded, toolbarHeight)
        return binding?.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If any part of the theme chain is missing, ThemeEngine receives null.
        binding?.root?.setBackgroundColor(ThemeEngine.getColor(mPage?.theme?.body?.background?.primaryColor?.code))
        setDataListeners()
        addPageComponent()
    }

    override fun onVideoCreate() {}

    override fun onItemPlaybackBuffering(item: ReelData, position: Int) {
        // The detail id may be null and is still passed to analytics.
        val detailId = viewModel.fetchMediaItemFromReel(item, selectedMediaItemList)
        ReelsAnalyticsUtil.onPlaybackBuffer(detailId, item)
    }

    override fun onItemPlaybackEnded(item: ReelData, position: Int) {
        val detailId = viewModel.fetchMediaItemFromReel(item, selectedMediaItemList)
        ReelsAnalyticsUtil.onPlaybackEnded(detailId, item)
    }

    override fun onItemPlaybackReady(item: ReelData, position: Int) {
        val detailId = viewModel.fetchMediaItemFromReel(item, selectedMediaItemList)
        ReelsAnalyticsUtil.onPlaybackReady(detailId, item)
    }

    override fun onLoadMoreItems() {}
    override fun onLastItemReached() {}

    override fun onMoreInfo(item: ReelData) {
        // Without a matching detail id, no details screen is opened.
        val detailId = viewModel.fetchMediaItemFromReel(item, selectedMediaItemList) ?: return
        startActivity(
            DetailsViewActivity.getStartIntent(
                requireContext(), detailId,
                true, true
            )
        )
    }

    override fun onReelPause(item: ReelData, position: Int) {
        val detailId = viewModel.fetchMediaItemFromReel(item, selectedMediaItemList)
        ReelsAnalyticsUtil.pauseReel(detailId, item)
    }

    override fun onReelPlay(item: ReelData, position: Int) {
        val detailId = viewModel.fetchMediaItemFromReel(item, selectedMediaItemList)
        ReelsAnalyticsUtil.playReel(detailId, item)
    }

    /**
     * Reloads the reel items, unless the previous refresh request was less than two seconds ago.
     */
    override fun onRefreshItems(refreshed: () -> Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: last request at 10,000 ms and a new one at 11,500 ms gives 1,500, which is not
        // over 2000, so refreshed() runs at once with no load.
        if(currentTimeMillis - lastRefreshedTimeStamp > 2000) {
            isUserTriggeredRefresh = true
            refreshCompletedCallback = refreshed
            viewModel.getReelItems(requireContext())
        } else {
            refreshed()
        }
        // Updated in both branches, so repeated pulls less than two seconds apart keep being
        // answered without loading.
        lastRefreshedTimeStamp = currentTimeMillis
    }

    override fun onUserProfile() {}

    override fun onShare(item: ReelData) {
        // With no handed-over list, the one-argument lookup is used.
        val detailId = if (selectedMediaItemList.isNullOrEmpty()) {
            viewModel.fetchMediaItemFromReel(item)
        } else {
            viewModel.fetchMediaItemFromReel(item, selectedMediaItemList)
        }
        // The share link needs a detail id and an attached activity, and both are checked before
        // it is created.
        if (detailId != null && activity != null) {
            val detailPageHelper = DetailPageHelper()
            val link: String = detailPageHelper.createShareLink(detailId, requireActivity())
            ReelsAnalyticsUtil.shareReelAnalytics(detailId, link)
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback follows the fragment's pause and resume, so it stops while the screen is not in
        // the foreground.
        binding?.reelsView?.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        binding?.reelsView?.resumePlayback()
    }

    override fun onStart() {
        super.onStart()
        val baseActivity = activity as? BaseActivity ?: return
        // Registered again on each onStart. Only a lost connection is acted on; reconnecting does
        // not resume playback here.
        baseActivity.getNetworkHelper().setSecondaryListener { isConnected, isValidated ->
            if(!isConnected){
                binding?.reelsView?.pausePlayback()
            }
        }
    }

    /**
     * Passes the menu visibility on to the reels view.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        Log.e("REELFRAGMENT","setMenuVisibility")
        // Before onCreateView the binding is null, so visibility changes made earlier are dropped;
        // addPageComponent later applies the fragment's isVisible instead.
        binding?.reelsView?.setVisible(menuVisible)
    }
}
