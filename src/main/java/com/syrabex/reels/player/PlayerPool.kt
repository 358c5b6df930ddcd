/*
 * Pre-creates ReelPlayer instances and lends them out through a FIFO queue. The constructor sizes
 * the pool from prefetchCount, then creates, initializes and wires each player to the shared
 * callback before queueing it. acquire removes a player or gives null when the queue is empty.
 * recycle pauses a returned player and requeues it. release either releases queued players in
 * place or drains and destroys them.
 */
package com.syrabex.reels.player

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import callback.ItemViewCallback
import java.util.LinkedList
import java.util.Queue

@SuppressLint("UnsafeOptInUsageError")
class PlayerPool(context: Context, prefetchCount: Int, itemViewCallback: ItemViewCallback) {

    companion object {
        const val DEFAULT_POOL_SIZE = 14
    }

    private val TAG = "PlayerPool"

    private val players: Queue<ReelPlayer> = LinkedList()

    private var poolSize = DEFAULT_POOL_SIZE

    init {
        // This replaces DEFAULT_POOL_SIZE before the loop runs, so the player count comes from
        // prefetchCount.
        resizePool(prefetchCount)
        repeat(poolSize) {
            val player = ReelPlayer.create(context).initialize()
            player.setCallback(itemViewCallback)
            players.add(player)
            Log.e(TAG, "PlayerPool $it")
        }
    }

    private fun computeCapacity(prefetchCount: Int): Int {
        // For example, a prefetchCount of 3 gives 3 * 2 + 2 = 8 players.
        return prefetchCount * 2 + 2
    }

    fun acquire(): ReelPlayer? {
        return if (players.isNotEmpty()) players.poll() else null
    }

    private fun destroyAll() {
        while (players.isNotEmpty()) {
            players.poll()?.release(true)
        }
    }

    fun release(destroy: Boolean = false) {
        if (!destroy) {
            for (reelPlayer in players) {
                reelPlayer?.release(false)
            }
        } else {
            destroyAll()
        }
        Log.e("PlayerReleased", "All_Released")
    }

    fun recycle(player: ReelPlayer) {
        player.pauseProgressPlayback()
        // Skipping a player that is already queued keeps acquire from handing the same instance to
        // two callers.
        if (!players.contains(player)) {
            players.add(player)
        }
    }

    private fun resizePool(prefetchCount: Int): PlayerPool {
        poolSize = computeCapacity(prefetchCount)
        return this
    }

    fun setPoolSize(prefetchCount: Int) {
        this.poolSize = prefetchCount
    }
}
