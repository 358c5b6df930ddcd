// Stand-in for the IMA part of Mux Data for media3 (com.mux.stats.sdk.muxstats:data-media3), which the
// registry does not serve: passes the ads loader's ad events and ad errors to the monitor and on to the
// app's own listeners.
package com.mux.stats.sdk.media3_ima

import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.mux.stats.sdk.muxstats.MuxStatsSdkMedia3

fun ImaAdsLoader.Builder.monitorWith(
    muxStats: MuxStatsSdkMedia3<*>,
    customerAdEventListener: (AdEvent) -> Unit = {},
    customerAdErrorListener: (AdErrorEvent) -> Unit = {}
): ImaAdsLoader.Builder {
    setAdEventListener { event ->
        muxStats.adEvent("ad event ${event.type}")
        customerAdEventListener(event)
    }
    setAdErrorListener { event ->
        muxStats.adEvent("ad error ${event.error?.message}")
        customerAdErrorListener(event)
    }
    return this
}
