package com.syrabex.create.utils

/**
 * Callbacks that tell a listener whether the current program's geo rules block the media.
 */
interface EpgGeoRestriction {
    /*
    * When media is in the active program, change the state of geo validity based on program geo block
    */
    fun onMediaGeoBlocked()

    fun onMediaAvailable()
}
