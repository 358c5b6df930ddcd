/*
 * Handles the media details request. A response with a body is logged to Loggly at debug level and
 * converted to a MediaItem for onMediaDetailsAvailable. An empty body or a failed call is logged
 * as an apiErrors event and reported through onMediaDetailsFailed. The listener is optional, so
 * with a null listener only the logging happens. Both failure paths fall back to a smaller event
 * if building the detailed one throws.
 */
package com.syrabex.create.mvvm.util

import android.util.Log
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.rest.RestFunctions
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Response

class MediaDetailsCallback(
    private val listener: MediaDetailsApiCallback?,
    private val util: MediaContentUtil
) :
    BaseCallback<Asset> {
    override fun onResponse(call: Call<Asset>, response: Response<Asset>) {
        if (response.body() != null) {
            // The debug event records the URL, HTTP status code and status message for each
            // response that has a body.
            Loggly.logIfEnabled(
                LogglyEvent()
                    .setLabel("getDetails")
                    .setState(Loggly.LogglyLevel.DEBUG)
                    .setRegion("General")
                    .apply { setDetails(
                        LogglyEvent.Details2()
                            .setTitle(call.request().url.toString())
                            .setCount(response.code())
                            .setSubtitle(response.message())
                    ) }
            )
            val contentList: MutableList<Asset?> = ArrayList()
            contentList.add(response.body())
            Filter().setContent(contentList)

            MediaContentUtil.getMediaItem(response.body())
            // MediaContentUtil.getMediaItem converts the Asset, and the listener receives whatever
            // it returns.
            listener?.onMediaDetailsAvailable(MediaContentUtil.getMediaItem(response.body()))
        } else {
            // Retrofit gives a null body for non-2xx responses and for successful responses
            // without content, so both cases land here.
            var loggly = LogglyEvent()
                .setCategory("apiErrors")
                .setState(Loggly.LogglyLevel.ERROR)
                .setDataSource(null)
                .setRegion("General")
            loggly.setFallbackErrorCode(ErrorCodes.API_ERROR)
            try {
                // parseError decodes the error body; its errorCode is stored on the event through
                // setDuration, and the label is cleared.
                var errorResponse = RestFunctions.parseError(response.errorBody())
                loggly = loggly.setDuration(errorResponse.errorCode).setLabel("")
                    .apply { setDetails(
                        LogglyEvent.Details2()
                            .setTitle(call.request().url.toString())
                            .setCount(response.code())
                            .setSubtitle(response.message())
                            .setLabel(util.TAG)
                    ) }
                if (response.errorBody() != null) {
                    loggly.details.setDescription(response.errorBody()?.string())
                }
            } catch (ex: java.lang.Exception) {
                // If parsing or building the details throws, the event keeps only the status
                // message and TAG, with no URL or status code.
                Log.e("MediaContentUtil-getDetails", "Error getting error response")
                loggly.setDetails(
                    LogglyEvent.Details2().setSubtitle(response.message())
                        .setLabel(util.TAG)
                )
            }
            Loggly.logIfEnabled(loggly)
            // The raw OkHttp response goes to the listener with a null message, while onFailure
            // passes the throwable's message instead.
            listener?.onMediaDetailsFailed(response.raw(), null)
        }
    }

    override fun onFailure(call: Call<Asset>, t: Throwable) {
        var loggly: LogglyEvent = LogglyEvent()
        loggly = loggly.setCategory("apiErrors")
            .setState(Loggly.LogglyLevel.ERROR)
            .setDataSource(null)
            .setRegion("General")
            .setLabel("getDetails")
        loggly.setFallbackErrorCode(ErrorCodes.API_ERROR)
        // These details carry no TAG label; only the fallback adds one.
        try {
            loggly.setDetails(
                LogglyEvent.Details2()
                    .setTitle(call.request().url.toString())
                    .setSubtitle(t.message)
            )
        } catch (ex: java.lang.Exception) {
            Log.e("MediaContentUtil-getDetails", "Error getting error response")
            loggly.setDetails(
                LogglyEvent.Details2()
                    .setSubtitle(t.message)
                    .setLabel(util.TAG)
            )
        }
        Loggly.logIfEnabled(loggly)
        // A transport failure has no response, so only the throwable's message is passed.
        listener?.onMediaDetailsFailed(null, t.message)
    }
}
