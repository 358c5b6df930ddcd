package com.syrabex.create.mvvm.rest

import android.content.Context
import android.util.Log
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ErrorUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Retrofit helper that checks reachability before passing network-like failures to the caller.
 */
object BaseRetrofit {

    @JvmStatic
    fun <T> callRetrofit(call: Call<T>?, baseCallback: BaseCallback<T>?, context: Context) {
        // A null call is ignored. While disconnected the call is not enqueued; the no-network
        // failure goes through the reachability check as a failed call would.
        call?.let {
            if (NetworkMonitor.isConnected()) {
                it.enqueue(createCallback(baseCallback, context))
            } else {
                checkNetworkStatus(baseCallback, it, UnknownHostException("No active internet connection"), context)
            }
        }
    }

    /**
     * Checks network status using a reachability callback.
     * If the network is not available, shows an error message.
     */
    internal fun <T> checkNetworkStatus(
        baseCallback: BaseCallback<T>?,
        call: Call<T>,
        t: Throwable,
        context: Context
    ) {
        // If reachable, the failure had another cause and is forwarded. If not, baseCallback is
        // never called and a no-network error is shown instead.
        NetworkMonitor.checkReachability(object : NetworkMonitor.ReachabilityCallback {
            override fun onReachable() {
                baseCallback?.onFailure(call, t)
            }

            override fun onFailed() {
                val errorUtil = ErrorUtil(context)
                // Nothing new is shown while an error is already up.
                if (!errorUtil.isShowing) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Show an error message to the user if no network connectivity, using main thread.
                        LogglyEvent().apply {
                            message = "No active internet connection"
                            state = Loggly.LogglyLevel.DEBUG
                            region = "General"
                            fallbackErrorCode = ErrorCodes.APP_NO_NETWORK
                            quality = t.message
                        }.let { Loggly.logIfEnabled(it) }
                        errorUtil.showError(ErrorCodes.APP_NO_NETWORK.value)
                    }
                }
            }
        })
    }

    /**
     * Handles onFailure responses and checks for network issues.
     */
    private fun <T> createCallback(
        baseCallback: BaseCallback<T>?,
        context: Context
    ): Callback<T> {
        return object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                //Check network issues and call the original onFailure() method if available.
                if (t is SocketTimeoutException || t is UnknownHostException) {
                    // Timeouts and unknown hosts may mean the device went offline, so they go
                    // through the reachability check instead of straight to baseCallback.
                    checkNetworkStatus(baseCallback, call, t, context)
                    Log.e("BaseRetrofit", "No network exception error while making a network call")
                    return
                }
                //Call the original onFailure() method if available.
                baseCallback?.onFailure(call, t)
            }

            /**
             * Retrofit also lands here for non-2xx HTTP responses, which are passed through
             * unchanged.
             */
            override fun onResponse(call: Call<T>, response: Response<T>) {
                baseCallback?.onResponse(call, response)
            }
        }
    }
}
