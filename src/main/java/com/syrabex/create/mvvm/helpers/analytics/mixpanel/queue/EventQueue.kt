package com.syrabex.create.mvvm.helpers.analytics.mixpanel.queue

import com.syrabex.create.mvvm.helpers.analytics.mixpanel.UserEvents

/**
 * This class manages the in-memory queues of [UserEvents].
 *
 *
 * Events are added with [addToInternalQueue] or [addToNetworkQueue] to be processed for network event streaming.
 * Also, clients may remove batched event from the queue using [EventQueue.removeFromNetworkQueue]
 * once it consumes the network event.
 *
 */
class EventQueue {
    /**
     * The two lists are independent, so one event may be in both. ArrayList is not synchronized,
     * so touch these from one thread at a time.
     */
    private val internalEventList = ArrayList<UserEvents>()
    private val networkEventList = ArrayList<UserEvents>()
    /**
     * Nothing in this class reads this flag, and clearing the queues does not reset it.
     */
    private var flushInternalQueue = false

    /**
     * Clear all the event inside [EventQueue].
     */
    fun clearAllQueues() {
        clearInternalQueue()
        clearNetworkQueue()
    }

    /**
     * Return a copy of the [UserEvents] present in the internal queue.
     *
     */
    fun getInternalEventQueue() = ArrayList(internalEventList)

    /**
     * Return a copy of the [UserEvents] present in the network queue.
     *
     */
    fun getNetworkEventQueue() = ArrayList(networkEventList)


    /**
     * Add [UserEvents] inside
     * List.
     *
     */
    fun addToInternalQueue(engageEvent: UserEvents?) {
        // Null events are ignored. Duplicates are kept, so the same event can be queued twice.
        engageEvent?.let {
            internalEventList.add(engageEvent)
        }
    }
    /**
     * Add [UserEvents] inside
     * List.
     *
     */
    fun addToNetworkQueue(engageEvent: UserEvents?) {
        engageEvent?.let {
            networkEventList.add(engageEvent)
        }
    }

    /**
     * Remove the [UserEvents] after processing.
     *
     */
    fun removeFromNetworkQueue(engageEvent: UserEvents?) {
        // remove() drops only the first element equal to the event under UserEvents equality. It
        // does nothing if no element matches.
        engageEvent?.let {
            networkEventList.remove(engageEvent)
        }
    }

    /**
     * Remove the [UserEvents] after processing.
     *
     */
    fun removeFromInternalQueue(engageEvent: UserEvents?) {
        engageEvent?.let {
            internalEventList.remove(engageEvent)
        }
    }

    fun shouldFlushInternalQueue() = flushInternalQueue

    fun setFlushInternalQueue(shouldFlush: Boolean) {
        flushInternalQueue = shouldFlush
    }

    /**
     * Clear User Event Records.
     *
     */
    private fun clearInternalQueue() {
        internalEventList.clear()
    }

    /**
     * Clear User Event Records.
     *
     */
    fun clearNetworkQueue() {
        networkEventList.clear()
    }
}
