/*
 * Refreshes the user's entitlement state. When the revenue feature's keywords include "svod", it
 * calls the subscription status endpoint and copies the returned subscription flag, active flag
 * and user type into app-wide settings. Without "svod", nothing is fetched. In every branch the
 * optional callback runs once, after any settings are written, so callers can wait on it before
 * reading them.
 */
package com.syrabex.create.mvvm.helpers

import android.content.Context
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.ProgramInfo
import com.syrabex.create.mvvm.rest.BaseRetrofit
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.rest.models2.EntitlementBody
import retrofit2.Call
import retrofit2.Response

class SubscriptionHelper(val context: Context) {

    fun checkAndUpdateSubscriptionStatus(onSubscriptionStatusUpdated: (() -> Unit)?) {
        ContentfulUtil.getFeatureRevenue().let {
            if (it?.getKeywords()?.contains("svod") == true) {
                BaseRetrofit.callRetrofit(
                    MpxApi.getInstance(context).subscriptionStatus,
                    object : BaseCallback<EntitlementBody?> {
                        override fun onResponse(
                            call: Call<EntitlementBody?>,
                            response: Response<EntitlementBody?>
                        ) {
                            // A missing body or entitlement counts as false. The subscription flag
                            // sets the autoplay preference, while isActive sets the subtitle
                            // preference.
                            val status = response.body()?.entitlement?.subscriptionStatus ?: false
                            CreateApp.setAutoPlayPreference(status)
                            val isActive = response.body()?.entitlement?.isActive ?: false
                            CreateApp.setSubtitlePreference(isActive)

                            ProgramInfo().setUserType(response.body()?.entitlement?.userType)
                            onSubscriptionStatusUpdated?.invoke()
                        }

                        // On failure, both preferences are reset to false rather than keeping
                        // earlier values, and the user type is not touched.
                        override fun onFailure(call: Call<EntitlementBody?>, t: Throwable) {
                            CreateApp.setAutoPlayPreference(false)
                            CreateApp.setSubtitlePreference(false)
                            onSubscriptionStatusUpdated?.invoke()
                        }
                    },
                    context
                )
            } else onSubscriptionStatusUpdated?.invoke()
        }
    }
}
