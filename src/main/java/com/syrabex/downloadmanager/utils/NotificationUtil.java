/*
 * Builds the notification shown while downloads run. It first ensures a low-importance, silent
 * channel exists. It then wraps an optional start intent in a PendingIntent together with its
 * parent back stack. Finally it asks DownloadNotificationHelper for a progress notification
 * covering the cancelable items.
 */
package com.syrabex.downloadmanager.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import com.syrabex.downloadmanager.R;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.notification.DownloadNotificationHelper;

import java.util.List;

public class NotificationUtil {

    /**
     * The default id of the notification channel.
     */
    public static final String DEFAULT_CHANNEL_ID = "Media Download Manager";

    /**
     * Creating a channel whose id already exists does not make a duplicate, so calling this on
     * every update leaves a single channel. The channel id also serves as its visible name and
     * description.
     */
    public static Notification getDefaultNotification(Context context, List<DownloadItem> cancelableDownloadItems, Intent startIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_ID, importance);
        mChannel.setDescription(DEFAULT_CHANNEL_ID);
        mChannel.setSound(null, null);
        notificationManager.createNotificationChannel(mChannel);
        PendingIntent pendingIntent = null;
        if (startIntent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
            // and refresh its extras.
            pendingIntent = TaskStackBuilder.create(context).addNextIntentWithParentStack(startIntent).getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        DownloadNotificationHelper helper = new DownloadNotificationHelper(context, DEFAULT_CHANNEL_ID);
        return helper.buildProgressNotification(R.drawable.ic_download, pendingIntent, "Downloading in progress", cancelableDownloadItems);
    }
}
