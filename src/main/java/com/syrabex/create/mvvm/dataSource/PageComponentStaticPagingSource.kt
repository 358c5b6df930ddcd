/*
 * Serves an in-memory list of media items as forward-only pages keyed by a zero-based index; page
 * n is the slice from n*apiPageSize up to the next multiple or the end of the list. With 45 items
 * and a page size of 20, page 2 holds items 40 to 44. It gets no next key, since 60 is not below
 * 45.
 */
package com.syrabex.create.mvvm.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.syrabex.create.mvvm.views.models.view.MediaItem

class PageComponentStaticPagingSource(private val data: List<MediaItem>, private var apiPageSize: Int) :
    PagingSource<Int, MediaItem>() {


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        val pageNumber = params.key ?: 0
        val mediaList = data.subList(pageNumber * apiPageSize,
            (pageNumber * apiPageSize + apiPageSize).coerceAtMost(data.size))
        val nextPage = if (pageNumber * apiPageSize + apiPageSize < data.size) pageNumber + 1 else null

        return LoadResult.Page(
            data = mediaList,
            prevKey = null,
            nextKey = nextPage, // Only paging forward.
        )
    }


    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(
                1
            ) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
