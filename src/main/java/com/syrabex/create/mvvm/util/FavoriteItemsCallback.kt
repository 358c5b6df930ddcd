/*
 * Receives the result of the favorite-items request and passes it to
 * MediaContentUtil.mapFavoriteItem, along with the optional page callback, whether the request
 * succeeded or failed. On failure it first builds and logs an apiErrors Loggly event labelled
 * getFavoriteItems, then calls the mapper with a null response so that one path handles both
 * cases.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import retrofit2.Call
import retrofit2.Response

class FavoriteItemsCallback(
        val util: MediaContentUtil,
        private val pageComponentItemCallback: PageComponentItemCallback?
) : BaseCallback<Filter?> {
    override fun onFailure(call: Call<Filter?>, t: Throwable) {
        val event = LogglyEvent()
        event.setCategory("apiErrors")
        event.setState(Loggly.LogglyLevel.ERROR)
        event.setDataSource(null)
        event.setRegion("General")
        event.setLabel("getFavoriteItems")
        event.setFallbackErrorCode(ErrorCodes.API_ERROR)
        // If reading the request URL throws, the catch rebuilds the details without a title, so
        // the failure is still logged with the throwable's message and util's TAG.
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
        // The event is logged before mapping, so a failure is recorded even if the mapper or the
        // page callback throws afterwards.
        Loggly.logIfEnabled(event)
        // As in onResponse, the page callback is passed here, so the caller's callback is
        // handed to the mapper on failure.
        util.mapFavoriteItem(null, pageComponentItemCallback)
    }

    override fun onResponse(
        call: Call<Filter?>,
        response: Response<Filter?>
    ) {
        // The response is passed unchanged, even when it is unsuccessful or has a null body, so
        // any body check is left to mapFavoriteItem.
        util.mapFavoriteItem(response, pageComponentItemCallback)
    }
}
