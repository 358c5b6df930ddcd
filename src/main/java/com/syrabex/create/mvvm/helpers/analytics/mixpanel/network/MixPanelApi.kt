/*
 * Sends analytics events to a collection service over Retrofit. The constructor builds the service
 * once, with a fixed base URL and a Gson converter. streamEvent then makes an asynchronous PUT to
 * endPoint, which as a Retrofit @Url either replaces that base URL or is resolved against it. The
 * token goes in an x-api-key header and the RawEvent is serialized as the body. Results are only
 * logged: nothing is returned to the caller and nothing is retried.
 */
package com.syrabex.create.mvvm.helpers.analytics.mixpanel.network

import android.util.Log
import com.syrabex.create.mvvm.helpers.analytics.mixpanel.models.RawEvent
import com.google.gson.GsonBuilder
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Service to capture event using MixPanel API
 *
 */
class MixPanelApi(private val endPoint: String?) {
    private var mCaptureEventInterface: CaptureEventInterface? = null

    init {
        initRetrofit()
    }

    private fun initRetrofit() {
        // Dates in the event body are written in this pattern, ending in a numeric zone offset.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val retrofit = Retrofit.Builder().baseUrl("https://events.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        mCaptureEventInterface = retrofit.create(CaptureEventInterface::class.java)
    }

    interface CaptureEventInterface {

        @PUT
        fun captureEvents(@Header("x-api-key") apiKey: String?,
                          @Url url: String,
                          @Body rawData: RawEvent?): Call<ResponseBody>

    }

    fun streamEvent(data: RawEvent?, mToken: String?) {
        Log.e("StreamEvent::Name", data?.data?.eventName.toString())
        val call = mCaptureEventInterface?.captureEvents(mToken, endPoint.toString(), rawData = data)
        call?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Log.e("resposne", response.toString())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("resposne", t.toString())
            }
        })
    }
}
