/*
 * Switches to the main dispatcher and hands the given PagingData to the view's adapter, suspending
 * the caller until done.
 */
package com.syrabex.create.mvvm.views.views

import androidx.paging.PagingData

import com.syrabex.create.mvvm.views.models.view.MediaItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PageComponentViewPaging.submitPagingData(data: PagingData<MediaItem>) {
    // Submit the data on the main dispatcher
    withContext(Dispatchers.Main) {
        // A null adapter means the data is dropped.
        mPageComponentAdapter?.submitData(data)
    }
}
