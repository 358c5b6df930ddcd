/*
 * Reacts to a network reachability check for the given media: restarts the stream when reachable,
 * or shows the player error view when not.
 */
package com.syrabex.create.mvvm.views.player.views

import app.media.MediaContent
import com.syrabex.create.helpers.NetworkMonitor

class PlayerFragmentRestrictionCallback(
    private val fragment: PlayerFragment,
    private val mediaObj: MediaContent
) : NetworkMonitor.ReachabilityCallback {
    override fun onReachable() {
        // Saves the current position before callStream so that playback can resume from there.
        fragment.player?.let {
            mediaObj.progress = it.currentPosition
        }
        fragment.binding.playerErrorView.hideError()
        fragment.callStream(!mediaObj.isLiveType)
        fragment.playerControlBridge?.showProgress()
        // Set before setConfiguration, which then always receives true.
        fragment.isOnPlayBackStarted = true
        fragment.playerControllerFragment?.setConfiguration(
            fragment.playerControlConfig,
            fragment.isOnPlayBackStarted
        )
    }

    override fun onFailed() {
        fragment.binding.playerErrorView.showError()
    }
}
