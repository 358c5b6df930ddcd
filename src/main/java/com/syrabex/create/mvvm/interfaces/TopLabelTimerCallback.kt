/*
 * Single-method callback for starting a timer from a Long and MediaItem list.
 */
package com.syrabex.create.mvvm.interfaces

import com.syrabex.create.mvvm.views.models.view.MediaItem

interface TopLabelTimerCallback {
    fun startTimer(earliest: Long, tempList: List<MediaItem>?)
}
