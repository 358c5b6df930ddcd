/*
 * A Retrofit callback that passes the previous and next episodes to an optional listener; both
 * values are null when the body is missing or the request fails.
 */
package com.syrabex.create.mvvm.views.player.views

import com.syrabex.create.rest.models2.NextPreviousResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerFragmentNextPrevCallback(
    private val callback: PlayerFragment.OnNextEpisodeListener?
) : Callback<NextPreviousResponse> {
    override fun onResponse(
        call: Call<NextPreviousResponse>,
        response: Response<NextPreviousResponse>
    ) {
        // With no listener, the response is dropped.
        if (callback != null) {
            if (response.body() != null) {
                callback.onNextPrev(
                    response.body()?.previousEpisode,
                    response.body()!!.nextEpisode
                )
            } else {
                // Retrofit gives a null body for non-successful responses, so they arrive here
                // too.
                callback.onNextPrev(null, null)
            }
        }
    }

    override fun onFailure(call: Call<NextPreviousResponse>, t: Throwable) {
        callback?.onNextPrev(null, null)
    }
}
