/*
 * Suspending contract for handling one notification, optionally delayed, or running processing.
 */
package app.work

import app.notifications.Notifications.Notification

interface Processor {

  suspend fun processNotification(notification: Notification, delay: Int = 0)

  suspend fun process()
}
