/*
 * Turns a channel listing response into EPG data and caches it through EpgDataManager, stamped
 * with the current time in milliseconds.
 */
package com.syrabex.create.mvvm.util

import android.content.Context
import com.syrabex.epg.manager.EpgDataManager
import com.syrabex.tvguide.model.ChannelResponse
import com.syrabex.tvguide.util.EpgDataWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChannelDataCallback(
    private val context: Context
) : Callback<ChannelResponse> {
    override fun onResponse(call: Call<ChannelResponse>, response: Response<ChannelResponse>) {
        // A null body, as on an HTTP error, returns before anything is cached.
        val channelResponse = response.body() ?: return
        EpgDataManager.cacheEpgData(
            context,
            System.currentTimeMillis(),
            EpgDataWrapper.convertToEpgData(channelResponse)
        )
    }

    /**
     * Network failures cache nothing.
     */
    override fun onFailure(call: Call<ChannelResponse>, t: Throwable) {
    }
}
