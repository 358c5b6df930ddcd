/*
 * Callbacks for match start, end, pause and minute changes.
 */
package com.syrabex.sports.views.commentary

interface CommentaryListener {
    fun onStarted()
    fun onEnded()
    fun onPaused()
    fun onMinuteChanged(min: String)
}
