/*
 * Callback for a new seek bar position in the current live item's playback.
 */
package com.syrabex.create.utils

interface PlayerSeekBarListener {
    fun onSeekBarPositionChanged(currentLiveItemPlayBackPosition: Long)
}
