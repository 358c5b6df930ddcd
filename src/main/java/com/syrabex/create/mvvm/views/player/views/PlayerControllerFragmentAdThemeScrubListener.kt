/*
 * A time bar scrub listener whose three callbacks are empty, so scrubbing while it is attached
 * triggers nothing here.
 */
package com.syrabex.create.mvvm.views.player.views

import androidx.media3.ui.TimeBar

class PlayerControllerFragmentAdThemeScrubListener : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
    }
}
