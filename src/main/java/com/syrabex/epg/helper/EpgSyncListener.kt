/*
 * Receives each periodic sync tick from ForegroundSyncRunner.
 */
package com.syrabex.epg.helper

interface EpgSyncListener {
    fun onSyncRequested()
}
