package app.notification.summary

/**
 * Responsible for handling the summary notifications.
 */
interface SummaryNotificationHandler {

    /**
     * Updates the summary of the group after one of its notifications was removed.
     */
    suspend fun updateSummaryNotificationAfterChildRemoved(group: String, dismissed: Boolean)

    /**
     * Updates the summary that may depend on the dismissed notification.
     */
    suspend fun updatePossibleDependentSummaryOnDismiss(androidNotificationId: Int)

    /**
     * Clears the notifications of the group when its summary is clicked.
     */
    suspend fun clearNotificationOnSummaryClick(group: String)
}
