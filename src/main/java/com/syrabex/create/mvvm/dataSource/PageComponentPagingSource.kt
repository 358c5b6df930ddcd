/*
 * Feeds a Paging 3 list from a playlist that is fetched page by page through the util's
 * callback-based getGridListItems; load turns that callback into a suspend call with
 * suspendCoroutine. Each response updates totalItemCount. calMaxItems then combines that total
 * with component.maxItems and apiPageSize into a cap, and itemsInAdapter tracks how many items
 * have been emitted against it. Once the cap is reached, load stops fetching and returns an error
 * result. callNextPage and isPagingAvailable check the same cap, so a caller can drive appending
 * by hand.
 */
package com.syrabex.create.mvvm.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.syrabex.create.helpers.ComingSoonLabelManager
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import kotlinx.coroutines.job
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PageComponentPagingSource(
    var util: MediaContentUtil?,
    var api: MpxApi,
    var component: PageComponent,
    private var apiPageSize: Int,
    private var topLabelHelper: ComingSoonLabelManager?
) :
    PagingSource<Int, MediaItem>() {
    /**
     * Total reported by the last response; calMaxItems treats both 0 and null as an unknown total.
     */
    private var totalItemCount: Int? = 0
    private var currentPage: Int = 0
    /**
     * Count of items already emitted in pages; calculateListSize keeps it no higher than the cap.
     */
    private var itemsInAdapter: Int = 0
    /**
     * Every item fetched so far, across all loads; only its size is read, to tell when the cap has
     * been passed.
     */
    private val globalList: ArrayList<MediaItem> = ArrayList<MediaItem>()


    /**
     * Works out the cap on items. A positive maxItems is limited by a known total: maxItems 30
     * with a total of 100 gives 30, and with a total of 12 gives 12. With no total, maxItems 30
     * and a page size of 20 give 30, while maxItems 10 gives 20, so at least one full page is
     * allowed. maxItems 0 means the page size. A null maxItems uses the total, or the page size if
     * there is none.
     */
    private fun calMaxItems(totalElement: Int? = null): Int {
        when {
            component.maxItems != null -> {
                if (component.maxItems == 0)
                    return apiPageSize

                if (totalElement != null && totalElement != 0) {
                    if (component.maxItems!! < totalElement) {
                        return component.maxItems!!
                    }
                    return totalElement
                } else {
                    if (component.maxItems!! > apiPageSize)
                        return component.maxItems!!
                }
                return apiPageSize
            }
            component.maxItems == null -> {
                return if (totalElement != null && totalElement != 0)
                    totalElement
                else
                    apiPageSize
            }
            else -> {
                return apiPageSize
            }
        }
    }

    /**
     * The page is trimmed so no more than maxItems items are counted. With maxItems 30 and pages
     * of 20, the first page adds 20 and the second adds 10, since globalList then holds 40.
     */
    private fun calculateListSize(
        maxItems: Int,
        list: ArrayList<MediaItem>,
        globalList: ArrayList<MediaItem>
    ): List<MediaItem> {
        if (maxItems <= globalList.size) {
            val remaining = maxItems - itemsInAdapter
            itemsInAdapter = maxItems
            return list.take(remaining)
        } else {
            itemsInAdapter += list.size
        }
        return list
    }

    /**
     * A page shorter than apiPageSize is taken as the last one, so no further key is offered.
     */
    private fun calculateNextKey(nextKey: Int?, list: ArrayList<MediaItem>): Int? {
        return if (list.size < apiPageSize) null else nextKey
    }

    private fun canLoadMore(maxItems: Int): Boolean {
        return if (itemsInAdapter < maxItems) true else false
    }

    /**
     * Resumes only while the coroutine's job is still active; after cancellation the continuation
     * is left unresumed.
     */
    internal fun resumeCoroutine(continuation: Continuation<Unit>) {
        if (continuation.context.job.isActive) {
            try {
                continuation.resume(Unit)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * This function is used to call the next page of the paging source, keep in mind
     * this function should be called only when you have made sure about the
     * pagination availability
     * call isPagingAvailable function first
     * @return LoadResult<Int, MediaItem>?
     */
    suspend fun callNextPage(): LoadResult<Int, MediaItem>? {
        val nextPage = this.currentPage + 1

        // Returns null here, where load would instead give an error result once the cap is
        // reached.
        if (canLoadMore(calMaxItems(totalItemCount))) {
            return load(
                LoadParams.Append(nextPage, apiPageSize, true)
            )
        }
        return null
    }

    /**
     * This function is used to check paging can be available or not
     * @return Boolean
     */
    fun isPagingAvailable(): Boolean {
        return canLoadMore(calMaxItems(totalItemCount))
    }


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        val list = ArrayList<MediaItem>()
        // Keys are one-based; the first load has no key and fetches page 1.
        val currentPage = params.key ?: 1
        this.currentPage = currentPage
        return try {
            // Suspends until the callback resumes it. If the cap is already reached, nothing is
            // fetched, list stays empty, and it resumes at once.
            suspendCoroutine<Unit> { continuation ->
                if (canLoadMore(calMaxItems(totalItemCount))) {
                    util?.getGridListItems(
                        component.playlist,
                        currentPage, apiPageSize,
                        object : PageComponentItemCallback {
                            override fun onMediaItemsAvailable(mediaItems: List<MediaItem>?, totalCount: Int?) {
                                try {
                                    mediaItems?.let {
                                        list.clear()
                                        list.addAll(it)
                                        // Stored before the cap is recomputed below, so the cap
                                        // for this page already uses the new total.
                                        this@PageComponentPagingSource.totalItemCount = totalCount
                                        globalList.addAll(it)
                                        topLabelHelper?.refreshDisplayTags(list)
                                    }
                                    resumeCoroutine(continuation)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    if (e is IllegalStateException) {
                                        // the continuation is not resumed for IllegalStateException
                                    } else {
                                        resumeCoroutine(continuation)
                                    }
                                }
                            }
                        },
                        component
                    )
                } else {
                    resumeCoroutine(continuation)
                }
            }

            val prevKey = if (currentPage == 1) null else currentPage - 1
            val nextKey = if (list.size < apiPageSize) null else currentPage + 1
            // This is checked before calculateListSize raises itemsInAdapter, so the page that
            // reaches the cap is still returned. The next load then finds no room left and returns
            // an error.
            if (canLoadMore(calMaxItems(totalItemCount))) {
                LoadResult.Page(
                    data = calculateListSize(calMaxItems(totalItemCount), list, globalList),
                    prevKey = prevKey,
                    nextKey = calculateNextKey(nextKey, list)
                )
            } else {
                LoadResult.Error(Throwable("All data loaded"))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * This function is used to update the mediaContentUtil
     * @param isApiRefreshNeeded: Boolean
     */
    fun updateMediaContentUtil(isApiRefreshNeeded: Boolean) {
        this.util?.setApiRefreshNeeded(isApiRefreshNeeded)
    }

    /**
     * Picks the key of the page nearest the anchor: one past its previous key, or one before its
     * next key when it is the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(
                1
            ) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
