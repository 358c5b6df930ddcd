/*
 * Fetches a single series Asset and turns it into a MediaItem for SeriesDetailsApiCallback. It
 * reports onSeriesMediaItemsFailed when there is no body or the call fails. Only the
 * transport-failure path logs an apiErrors event to Loggly; a response with a null body reaches
 * the listener without any logging.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SeriesDetailsCallback(
    private val listener: SeriesDetailsApiCallback?,
    private val util: MediaContentUtil
) : Callback<Asset> {
    override fun onResponse(call: Call<Asset>, response: Response<Asset>) {
        if (response.body() != null) {
            val contentList: MutableList<Asset?> = ArrayList()
            contentList.add(response.body())
            Filter().setContent(contentList)
            // The converted item is passed on exactly as getMediaItem returns it.
            val mediaItem = MediaContentUtil.getMediaItem(response.body())
            listener?.onSeriesMediaItemsAvailable(mediaItem)
        } else listener?.onSeriesMediaItemsFailed()
    }

    /**
     * The call parameter is nullable here, unlike in the other callbacks.
     */
    override fun onFailure(call: Call<Asset>?, t: Throwable) {
        var loggly = LogglyEvent()
        loggly = loggly.setCategory("apiErrors")
            .setState(Loggly.LogglyLevel.ERROR)
            .setDataSource(null)
            .setLabel("SeriesDetails")
            .setRegion("General")
        loggly.setFallbackErrorCode(ErrorCodes.API_ERROR)

        // With a null call no URL can be read, so the event is logged with no details at all.
        if (call != null){
            try {
                loggly.setDetails(
                    LogglyEvent.Details2()
                        .setTitle(call.request().url.toString())
                        .setSubtitle(t.message)
                        .setLabel(util.TAG)
                )
            } catch (ex: java.lang.Exception) {
                loggly.setDetails(
                    LogglyEvent.Details2()
                        .setSubtitle(t.message)
                        .setLabel(util.TAG)
                )
            }
        }
        Loggly.logIfEnabled(loggly)
        listener?.onSeriesMediaItemsFailed()
    }
}
