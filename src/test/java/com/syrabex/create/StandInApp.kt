package com.syrabex.create

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.mvvm.rest.ContentfulApi
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import stubs.server.StubServer

/**
 * The app's configuration from the stand-in server, fetched and handed to the application as the
 * syrabex splash does once it has it (contentfulData, initHelpers, onContentfulDataReceived).
 */
object StandInApp {

    fun start(): ContentfulData {
        StubServer.start()
        val app = CreateApp.getInstance()
        // the emulated device is on Wi-Fi
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // as the app's activities do, the network monitor takes the device's connection
        NetworkMonitor(app).startMonitoring(null)
        var data: ContentfulData? = null
        ContentfulApi.getInstance(app).fetchAppData(object : Callback<ContentfulData> {
            override fun onResponse(call: Call<ContentfulData>, response: Response<ContentfulData>) {
                data = response.body()
            }

            override fun onFailure(call: Call<ContentfulData>, t: Throwable) {
                throw AssertionError(t)
            }
        }, "en")
        waitFor { data != null }
        app.contentfulData = data
        app.initHelpers()
        app.onContentfulDataReceived(data)
        return data!!
    }

    fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }
}
