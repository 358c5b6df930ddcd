/*
 * Handles the recently-watched request. A successful HTTP callback launches a GlobalScope
 * coroutine that runs saveRecentlyWatchedItems, so the database rewrite happens on a
 * Default-dispatcher thread. A failure logs an apiErrors event labelled getRecentlyWatched and
 * then asks MediaContentUtil.mapMediaItems to handle a null result with util's current source
 * type.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

class RecentlyWatchedCallback(
       private val pageComponentItemCallback: PageComponentItemCallback?,
        val util: MediaContentUtil
) :
    BaseCallback<Filter?> {
    override fun onFailure(call: Call<Filter?>, t: Throwable) {
        val event = LogglyEvent()
        event.setCategory("apiErrors")
        event.setState(Loggly.LogglyLevel.ERROR)
        event.setDataSource(null)
        event.setRegion("General")
        event.setFallbackErrorCode(ErrorCodes.API_ERROR)
        event.setLabel("getRecentlyWatched")
        // If reading the request URL throws, the details fall back to the message and TAG alone.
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
        // util.sourceType!! throws if no source type has been set, so the failure path needs it
        // assigned before the request completes.
        util.mapMediaItems(
            null,
            pageComponentItemCallback,
            util.sourceType!!
        )
    }

    override fun onResponse(call: Call<Filter?>, response: Response<Filter?>
    ) {
        // The coroutine is not tied to any lifecycle scope, so leaving the page does not cancel
        // the database rewrite.
        GlobalScope.launch {
            saveRecentlyWatchedItems(response,pageComponentItemCallback,util)
        }
    }
}
