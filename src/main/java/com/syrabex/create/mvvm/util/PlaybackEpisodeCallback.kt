/*
 * Resolves the episode to play for a series page by converting the fetched Asset with
 * MediaContentUtil.getMediaItem and delivering the result to the optional
 * SeriesDetailsApiCallback. Whenever the listener is set, each HTTP response leads to exactly one
 * onSeriesPlaybackEpisodeAvailable call, carrying either a media item with a non-null id or null.
 * A transport failure instead calls onSeriesMediaItemsFailed.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlaybackEpisodeCallback(
    private val listener: SeriesDetailsApiCallback?,
    private val util: MediaContentUtil
) : Callback<Asset?> {
    override fun onFailure(call: Call<Asset?>, t: Throwable) {
        try {
            // The event is logged only when a user id is present, and the empty catch swallows any
            // exception from building or sending it, so the listener below is still notified.
            if (MediaContentUtil.getUserId() != null) {
                val event = LogglyEvent()
                event.setCategory("apiErrors")
                event.setState(Loggly.LogglyLevel.ERROR)
                event.setDataSource(null)
                event.setRegion("General")
                event.setLabel("SeriesDetails")
                event.setFallbackErrorCode(ErrorCodes.API_ERROR)
                event.setDetails(
                    LogglyEvent.Details2()
                        .setTitle(call.request().url.toString())
                        .setSubtitle(t.message)
                        .setLabel(util.TAG)
                )
                Loggly.logIfEnabled(event)
            }
        } catch (ignored: Exception) {
        }
        if (listener != null) {
            listener.onSeriesMediaItemsFailed()
        }
    }

    override fun onResponse(
        call: Call<Asset?>,
        response: Response<Asset?>
    ) {
        // Retrofit gives unsuccessful HTTP responses a null body, so they land in the else branch
        // and the listener gets null rather than the failure callback.
        if (response.body() != null) {
            val mediaItem = MediaContentUtil.getMediaItem(response.body())
            if (mediaItem != null) {
                // An item without an id is reported as null, the same as a missing body.
                if (mediaItem.id != null) {
                    if (listener != null) {
                        listener.onSeriesPlaybackEpisodeAvailable(mediaItem)
                    }
                } else {
                    listener?.onSeriesPlaybackEpisodeAvailable(null)
                }
            } else {
                if (listener != null) {
                    listener.onSeriesPlaybackEpisodeAvailable(null)
                }
            }
        } else {
            listener?.onSeriesPlaybackEpisodeAvailable(null)
        }
    }
}
