/*
 * Reduces an access-check call to one yes/no answer for MediaDetailsApiCallback, passing isChannel
 * and isSportingEvent through unchanged.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.views.player.models.CheckAccess
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckAccessCallback(
    private val listener: MediaDetailsApiCallback,
    private val isChannel: Boolean,
    private val isSportingEvent: Boolean
) : Callback<CheckAccess> {
    override fun onResponse(call: Call<CheckAccess>, response: Response<CheckAccess>) {
        // Access is granted only when a body exists and hasAccess is true; a null body or
        // hasAccess false falls through to false.
        if (response.body() != null) {
            val checkAccess: CheckAccess = response.body()!!
            if (checkAccess.hasAccess) {
                listener.onMediaAccessCheck(true, isChannel, isSportingEvent)
                return
            }
        }
        listener.onMediaAccessCheck(false, isChannel, isSportingEvent)
    }

    /**
     * Transport failures report no access, not an error.
     */
    override fun onFailure(call: Call<CheckAccess>, t: Throwable) {
        listener.onMediaAccessCheck(false, isChannel, isSportingEvent)
    }
}
