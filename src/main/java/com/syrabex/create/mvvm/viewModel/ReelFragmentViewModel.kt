/*
 * Holds the page whose first component drives a reel of media items. It loads that component's
 * playlist through MediaContentUtil, converts the items to ReelData for reelItems, and keeps the
 * raw MediaItem list so a tapped reel can be mapped back to its item. bindPage must be called
 * first: without it, getReelItems does nothing and getApiPageSize falls back to 20.
 */
package com.syrabex.create.mvvm.viewModel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.analytics.ReelConfig
import app.analytics.ReelData

import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.utils.toReelData

class ReelFragmentViewModel : ViewModel() {
    /**
     * Null when the page is null or has no components.
     */
    var mPageComponent: PageComponent? = null
    private var mPage: Page? = null
    private val _reelItems = MutableLiveData<List<ReelData>>()
    val reelItems: LiveData<List<ReelData>> get() = _reelItems
    private var mediaItemsList: List<MediaItem>? = null

    fun bindPage(page: Page?) {
        mPage = page
        mPageComponent = page?.pageComponents?.firstOrNull()
    }

    /**
     * Checks selectedList first and then the cached list; the first item whose id matches wins,
     * and null is returned when neither list has one.
     */
    fun fetchMediaItemFromReel(
        item: ReelData,
        selectedList: List<MediaItem>? = null
    ): MediaItem? {
        run loop@{
            selectedList?.forEach { mediaItem ->
                if (mediaItem.id == item.id) {
                    // Returning inside forEach exits fetchMediaItemFromReel itself, not just the
                    // lambda.
                    return mediaItem
                }
            }
        }
        if (!mediaItemsList.isNullOrEmpty()) {
            mediaItemsList!!.forEach { mediaItem ->
                if (mediaItem.id == item.id) {
                    return mediaItem
                }
            }
        }
        return null
    }

    fun getApiPageSize(): Int {
        val defaultMaxItem = 20
        var apiPageSize: Int? = null
        if (null != mPageComponent) {
            val playlist = mPageComponent!!.playlist
            apiPageSize = playlist?.apiPageSize
            val maxItems: Int? = mPageComponent?.maxItems
            if (playlist != null && null != apiPageSize && null != maxItems) {
                // Takes the smaller of the two limits: maxItems 12 with apiPageSize 30 gives 12,
                // apiPageSize 30 with no maxItems gives 30, and no apiPageSize gives the default
                // 20.
                return if (maxItems < apiPageSize) maxItems else apiPageSize
            } else if (null != apiPageSize) return apiPageSize
        }
        return defaultMaxItem
    }

    fun getReelConfig(): ReelConfig {
        // The labels are translated again on every call, so a change of language shows up the next
        // time the config is built.
        val reelConfig = ReelConfig()
        // Map keys carry a trailing space, the translation keys do not
        val reelLabelHashMap = mapOf(
            "label_reels_more_info " to Translations.translate(
                "label_reels_more_info"
            ),
            "label_reels_share " to Translations.translate(
                "label_reels_share"
            ),
            "label_reels_watchlist " to Translations.translate(
                "label_reels_watchlist"
            )
        )
        reelConfig.showProgress = false
        reelConfig.labelMap = reelLabelHashMap
        return reelConfig
    }

    fun getReelItems(requireContext: Context) {
        val component = mPageComponent ?: return
        val mediaContentUtil = MediaContentUtil(requireContext)
        val playList = component.playlist
        // The callback's Int argument is ignored.
        val onApiResponse = { list: List<MediaItem>, a: Int ->
            run {
                val reelDataList = toReelData(mediaItems = list)
                // The list is cached before reelItems is set, so observers reacting to the new
                // reels can already resolve them with fetchMediaItemFromReel.
                mediaItemsList = list
                _reelItems.value = reelDataList
            }
        }
        val priority = 1
        // The request size comes from getApiPageSize, so it is capped by the component's maxItems.
        mediaContentUtil.getGridListItems(
            playList,
            priority,
            getApiPageSize(),
            onApiResponse,
            component
        )
    }
}
