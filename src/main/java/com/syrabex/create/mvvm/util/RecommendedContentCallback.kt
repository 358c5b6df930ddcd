/*
 * Passes the recommended-content response to MediaContentUtil.mapMediaItems with the util's
 * current sourceType. On failure it logs an apiErrors event labelled getRecommendedContentForUser
 * to Loggly, then calls mapMediaItems with a null response, so the mapping step runs on both
 * paths.
 */
package com.syrabex.create.mvvm.util

import android.util.Log
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import retrofit2.Call
import retrofit2.Response

class RecommendedContentCallback(
    private val util: MediaContentUtil,
    private val pageComponentItemCallback: PageComponentItemCallback?
) : BaseCallback<Filter> {
    override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
        // No ignore list is passed here; sourceType must be non-null, or the !! throws
        // NullPointerException.
        util.mapMediaItems(response, pageComponentItemCallback, util.sourceType!!)
    }

    override fun onFailure(call: Call<Filter>, t: Throwable) {

        var loggly: LogglyEvent = LogglyEvent()
            .setCategory("apiErrors")
            .setState(Loggly.LogglyLevel.ERROR)
            .setDataSource(null)
            .setRegion("General")
            .setLabel("getRecommendedContentForUser")
        loggly.setFallbackErrorCode(ErrorCodes.API_ERROR)
        // Reading the request URL can throw; the fallback drops the title and also writes a logcat
        // error.
        try {
            loggly.setDetails(
                LogglyEvent.Details2()
                    .setTitle(call.request().url.toString())
                    .setSubtitle(t.message)
                    .setLabel(util.TAG)
            )
        } catch (ex: java.lang.Exception) {
            Log.e("MediaContentUtil-recommendationForUser", "Error getting error response")
            loggly.setDetails(
                LogglyEvent.Details2()
                    .setSubtitle(t.message)
                    .setLabel(util.TAG)
            )
        }
        Loggly.logIfEnabled(loggly)
        // Mapping is still invoked, with null in place of a response.
        util.mapMediaItems(null, pageComponentItemCallback, util.sourceType!!)
    }
}
