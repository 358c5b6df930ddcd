/*
 * Receives the liked-items request and hands the outcome to MediaContentUtil.mapLikedItem, with no
 * page callback involved. On failure it logs an apiErrors event labelled getLikedItems before
 * calling the mapper with null.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.rating.LikeResponse
import retrofit2.Call
import retrofit2.Response

class LikedItemsCallback(private val util: MediaContentUtil) :
        BaseCallback<LikeResponse?> {
    override fun onFailure(
            call: Call<LikeResponse?>,
            t: Throwable
    ) {
        val event = LogglyEvent()
        event.setCategory("apiErrors")
        event.setState(Loggly.LogglyLevel.ERROR)
        event.setDataSource(null)
        event.setRegion("General")
        event.setLabel("getLikedItems")
        event.setFallbackErrorCode(ErrorCodes.API_ERROR)
        // If building the URL title throws, the details are rebuilt with only the throwable's
        // message and the TAG.
        try {
            event.setDetails(
                LogglyEvent.Details2()
                    .setTitle(call.request().url.toString())
                    .setSubtitle(t.message)
                    .setLabel(util.TAG)
            )
        } catch (ex: Exception) {
            event.setDetails(
                LogglyEvent.Details2()
                    .setSubtitle(t.message)
                    .setLabel(util.TAG)
            )
        }
        Loggly.logIfEnabled(event)
        // Passing null sends a failed call through the same mapper that handles responses.
        util.mapLikedItem(null)
    }

    override fun onResponse(
        call: Call<LikeResponse?>,
        response: Response<LikeResponse?>
    ) {
        // The raw response is passed on, so null-body handling happens in the mapper.
        util.mapLikedItem(response)
    }

}
