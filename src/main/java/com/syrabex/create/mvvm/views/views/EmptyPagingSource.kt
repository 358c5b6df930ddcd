/*
 * Backs a pager with a source that never yields items or further keys, so paging stops after the
 * first load.
 */
package com.syrabex.create.mvvm.views.views

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.syrabex.create.mvvm.views.models.view.MediaItem

/**
 * Paging source that always loads a single empty page.
 */
class EmptyPagingSource : PagingSource<Int, MediaItem>() {
    /**
     * No refresh key is offered, so a refresh falls back to the initial key.
     */
    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> =
        LoadResult.Page(
            data = emptyList(),
            prevKey = null,
            nextKey = null
        )
}
