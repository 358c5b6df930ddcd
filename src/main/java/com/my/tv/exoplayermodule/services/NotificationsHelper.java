package com.my.tv.exoplayermodule.services;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes the cast notification that CastService posts under CastService.NOTIFICATION_ID.
 */
public class NotificationsHelper {

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(CastService.NOTIFICATION_ID);
    }
}
