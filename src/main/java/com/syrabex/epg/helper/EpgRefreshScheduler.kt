/*
 * Times row refreshes for the channel and program pairs held in the adapter's `pairs`. Each round
 * gathers every pair that shares the first pair's start time and posts a single delayed runnable.
 * When it runs, those pairs are removed, their visible rows are redrawn, and the next round is
 * scheduled until `pairs` is empty. onPairBound reschedules when a newly bound pair may be due
 * sooner than the queued batch.
 */
package com.syrabex.epg.helper

import android.os.Handler
import android.os.Looper
import app.epg.EpgData
import app.epg.list.EpgAdapter

class EpgRefreshScheduler(private val channelsAdapter: EpgAdapter) {

    private var scheduled = false
    /**
     * Null when built on a thread without a Looper, and then no refresh is ever posted.
     */
    private val handler: Handler? = Looper.myLooper()?.let { Handler(it) }
    private val pendingPairs: ArrayList<Pair<EpgData.Program?, EpgData?>> = arrayListOf()

    private val refreshRunnable = Runnable { removeFinishedPairs(pendingPairs) }

    private fun removeFinishedPairs(epgPairList: ArrayList<Pair<EpgData.Program?, EpgData?>>) {
        for (epgPair in epgPairList) {
            // The row is found by matching channel id; when it is null or -1 the pair is still
            // removed, but no row is notified.
            val index = channelsAdapter
                .epgWrapper
                ?.pagedData
                ?.indexOfFirst { it.dataRef?.idValue == epgPair.second?.idValue }

            channelsAdapter.pairs.remove(epgPair)
            if (index != null && index != -1) {
                channelsAdapter.notifyItemChanged(index)
            }
        }

        // Drops any other post of the same runnable before the next round is scheduled.
        handler?.removeCallbacks(refreshRunnable)
        updateScheduling()
    }

    private fun scheduleNextRefresh() {
        pendingPairs.clear()

        // The caller guarantees `pairs` is non-empty; the batch key is the first element's start
        // time, not necessarily the earliest one.
        val firstStartTime = channelsAdapter.pairs[0].first?.startTimeValue
        pendingPairs += channelsAdapter.pairs.filter { it.first?.startTimeValue == firstStartTime }

        val remainingTime = computeDelay(pendingPairs[0])
        if (remainingTime != -1L) {
            handler?.postDelayed(refreshRunnable, remainingTime)
        }
    }

    private fun computeDelay(epgPair: Pair<EpgData.Program?, EpgData?>): Long {
        val now = System.currentTimeMillis()

        val upcoming = epgPair.first ?: return -1L
        val current = epgPair.second?.currentProgram

        // For example, if the current program ends at 10:00 and the next starts at 10:05, the gap
        // is five minutes and the refresh waits for 10:00; with no current program the gap is 0.
        val gap = current?.let { upcoming.startTimeValue - it.endTime } ?: 0L

        val target = when {
            gap == 0L && now < upcoming.startTimeValue -> upcoming.startTimeValue
            gap != 0L && current != null && now < current.endTime -> current.endTime
            else -> return 0L
        }

        // -1 means the target is unknown, and nothing is posted. A passed target refreshes at once.
        return target - now
    }

    private fun updateScheduling() {
        if (channelsAdapter.pairs.isNotEmpty()) {
            scheduleNextRefresh()
            scheduled = true
        } else {
            scheduled = false
        }
    }

    fun update() {
        updateScheduling()
    }

    fun isScheduled(): Boolean {
        return scheduled
    }

    fun setScheduled(value: Boolean) {
        scheduled = value
    }

    /**
     * Nothing is pending: ignored. Otherwise, the call returns early when the bound pair starts
     * after the queued batch or is already in it. Example: with a queued start of 10:00, a pair
     * starting at 9:30 forces a reschedule, while one starting at 10:30 is ignored.
     */
    fun onPairBound(binding: EpgData?) {
        if (pendingPairs.isNotEmpty() && channelsAdapter.pairs.isNotEmpty()) {
            val incomingPair =
                channelsAdapter.pairs.find { it.second?.idValue == binding?.idValue }

            if (pendingPairs[0].first != null) {
                val incomingFirst = incomingPair?.first ?: return
                val queuedStart = pendingPairs[0].first?.startTimeValue ?: 0L

                if (queuedStart < incomingFirst.startTimeValue) return
                if (pendingPairs.contains(incomingPair)) return
            }

            handler?.removeCallbacks(refreshRunnable)
            updateScheduling()
        }
    }
}
