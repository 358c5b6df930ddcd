/*
 * A single callback for when a media URL turns out unavailable.
 */
package com.syrabex.create.mvvm.views.activities

interface MediaUrlAvailabilityListener {
    fun onMediaUrlNotAvailable()
}
