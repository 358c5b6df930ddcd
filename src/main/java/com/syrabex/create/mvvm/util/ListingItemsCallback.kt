/*
 * Hands the listing-items response to MediaContentUtil.mapMediaItems, together with the items to
 * leave out and the util's current sourceType. On failure it logs an apiErrors event to Loggly and
 * still calls mapMediaItems with a null response, so the mapping call is made on both paths.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.views.models.view.MediaItem
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Response

class ListingItemsCallback(
    private val util: MediaContentUtil,
    private val pageComponentItemCallback: PageComponentItemCallback?,
    private val ignoreMediaItems: ArrayList<MediaItem>?
) : BaseCallback<Filter> {
    override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
        // sourceType must be set on util before the response arrives, or the !! throws
        // NullPointerException.
        util.mapMediaItems(
            response,
            pageComponentItemCallback,
            ignoreMediaItems,
            util.sourceType!!
        )
    }

    override fun onFailure(call: Call<Filter>, t: Throwable) {
        var loggly: LogglyEvent = LogglyEvent()
            .setCategory("apiErrors")
            .setState(Loggly.LogglyLevel.ERROR)
            .setDataSource(null)
            .setRegion("General")
            .setLabel("getListingItems")
        loggly.setFallbackErrorCode(ErrorCodes.API_ERROR)
        // Reading the request URL can throw; the catch logs the same event without the URL title.
        try {
            loggly.setDetails(
                LogglyEvent.Details2()
                    .setTitle(call.request().url.toString())
                    .setSubtitle(t.message)
                    .setLabel(util.TAG)
            )
        } catch (ex: Exception) {
            loggly.setDetails(
                LogglyEvent.Details2()
                    .setSubtitle(t.message)
                    .setLabel(util.TAG)
            )
        }
        Loggly.logIfEnabled(loggly)
        // This overload takes no ignoreMediaItems list.
        util.mapMediaItems(null, pageComponentItemCallback, util.sourceType!!)
    }
}
