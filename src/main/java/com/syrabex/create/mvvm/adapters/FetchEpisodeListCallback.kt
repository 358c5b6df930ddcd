/*
 * Bridges a Retrofit callback to a suspended coroutine. Each response's content assets become
 * media items, tagged as related with the body's total count, and are appended to the caller's
 * list. The continuation is then resumed with that list. Failures are logged and still resume with
 * the list as it was, so the awaiting code never receives an exception from this path.
 */
package com.syrabex.create.mvvm.adapters

import android.util.Log
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchEpisodeListCallback(
    private val mediaItems: ArrayList<MediaItem>,
    private val cont: Continuation<List<MediaItem>>
) : Callback<Filter> {

    override fun onFailure(
        call: Call<Filter>,
        t: Throwable
    ) {
        Log.e("API_ERROR", "Failed to fetch episodes: ${t.message}", t)
        // Resuming with success means the caller gets whatever the list already held instead of an
        // error.
        cont.resumeWith(Result.success(mediaItems))
    }

    override fun onResponse(
        call: Call<Filter>,
        response: Response<Filter>
    ) {
        // A missing body or content adds nothing, but the continuation is still resumed below.
        response.body()?.content?.let { content ->
            content.forEach { asset ->
                MediaContentUtil.getMediaItem(asset)?.also {
                    // Every item from one response gets the same count, for example 12, or 0 when
                    // the body has none.
                    it.episodeCount = response.body()?.totalElements ?: 0
                    it.sourceType = MediaItem.SOURCE_TYPE.RELATED
                    mediaItems.add(it)
                }
            }
            // When the server reports 0 but the list has items, the body's total is set to the
            // list size. Items tagged with 0 take the list size as well.
            if (response.body()?.totalElements == 0 && mediaItems.isNotEmpty()) {
                response.body()?.totalElements = mediaItems.size
                mediaItems.forEach { if (it.episodeCount == 0) it.episodeCount = mediaItems.size }
            }
        }
        cont.resumeWith(Result.success(mediaItems))
    }
}
