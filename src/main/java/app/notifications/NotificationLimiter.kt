/*
 * Suspending contract to evict oldest notifications, with a cap of 49.
 */
package app.notifications

interface NotificationLimiter {
    suspend fun clearOldestOverLimit(notificationsToMakeRoomFor: Int)

    companion object NotificationLimits {
        val maxNumberOfNotifications = 49
    }
}
