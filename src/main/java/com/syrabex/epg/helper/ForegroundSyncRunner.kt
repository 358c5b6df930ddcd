/*
 * Runs a repeating coroutine on the Default dispatcher that calls the listener once per interval,
 * so the listener runs off the main thread. The interval is read again before every wait, so a new
 * value applies from the next delay. Only the first start of an instance waits a full interval
 * before syncing; later starts sync at once.
 */
package com.syrabex.epg.helper

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ForegroundSyncRunner(
    private val listener: EpgSyncListener
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null
    private var refreshInterval: Long? = null
    private var enabled: Boolean = true

    /**
     * With no interval set, this is 3,600,000 ms, which is one hour.
     */
    private fun resolveInterval(): Long = refreshInterval ?: 60 * 60 * 1000L

    private fun requestSync() {
        listener.onSyncRequested()
        Log.d("ForegroundApiRunner", "Calling API at ${System.currentTimeMillis()}")
    }

    fun setRefreshInterval(value: Long?) {
        refreshInterval = value
    }

    fun start() {
        // Calling start while a job exists does nothing, so only one loop runs at a time.
        if (job != null) return

        job = scope.launch {
            // The very first run waits one full interval before the first sync
            if (enabled) {
                // Clearing the flag means a restart after stop skips the initial wait.
                enabled = false
                Log.d("ForegroundApiRunner", "InitialThing")
                delay(resolveInterval())
            }
            while (isActive) {
                requestSync()
                delay(resolveInterval())
            }
        }

        Log.d("ForegroundApiRunner", "Started API runner")
    }

    fun stop() {
        // Cancellation takes effect at the next delay; clearing `job` lets start launch a new
        // loop.
        job?.cancel()
        job = null
        Log.d("ForegroundApiRunner", "Stopped API runner")
    }
}
