/*
 * A Retrofit callback for saving playback: it ignores any response and only logs failures through
 * the fragment.
 */
package com.syrabex.create.mvvm.views.player.views

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerFragmentSavePlaybackCallback(
    private val fragment: PlayerFragment
) : Callback<Asset> {
    override fun onResponse(call: Call<Asset>, response: Response<Asset>) {
    }

    override fun onFailure(call: Call<Asset>, t: Throwable) {
        fragment.logApiError(call, t)
    }
}
