// Stand-in for Mux Data for media3 (com.mux.stats.sdk.muxstats:data-media3), which the registry does not
// serve. Analytics are not sent anywhere: the monitor watches its player and writes the view's playback
// changes, and its errors while automatic error tracking is on, to the log with the customer data.
package com.mux.stats.sdk.muxstats

import android.content.Context
import android.util.Log
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.mux.stats.sdk.core.model.CustomerData

class MuxStatsSdkMedia3<P : Player> internal constructor(
    private val player: P,
    private val customerData: CustomerData,
    private var playerView: View?
) {
    private var automaticErrorTracking = true
    private var screenWidth = 0
    private var screenHeight = 0

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Log.d(TAG, (if (isPlaying) "playing " else "paused ") + customerData)
        }

        override fun onPlayerError(error: PlaybackException) {
            if (automaticErrorTracking) {
                Log.w(TAG, "playback error ${error.errorCodeName} " + customerData, error)
            }
        }
    }

    init {
        player.addListener(listener)
    }

    fun setAutomaticErrorTracking(enabled: Boolean) {
        automaticErrorTracking = enabled
    }

    fun setPlayerView(view: View?) {
        playerView = view
    }

    fun setScreenSize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }

    internal fun adEvent(description: String) {
        Log.d(TAG, "$description $customerData")
    }

    private companion object {
        const val TAG = "MuxStats"
    }
}

fun ExoPlayer.monitorWithMuxData(
    context: Context,
    envKey: String,
    customerData: CustomerData,
    playerView: View? = null
): MuxStatsSdkMedia3<ExoPlayer> {
    require(envKey.isNotEmpty()) { "Mux needs an environment key" }
    return MuxStatsSdkMedia3(this, customerData, playerView)
}
