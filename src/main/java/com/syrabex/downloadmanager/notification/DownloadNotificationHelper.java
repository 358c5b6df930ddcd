/*
 * Builds the ongoing progress notification for active downloads. buildProgressNotification
 * averages the items' progress into one percentage and hands it to buildNotification, which fills
 * the single builder created in the constructor and returns a Notification. Because that builder
 * is reused, each call overwrites the settings of the previous one.
 */
package com.syrabex.downloadmanager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.List;

/**
 * The download-manager default implementation of notification creation so that it
 * can be used if no other custom implementation is provided. Notification creation is done using
 * the android notification framework compatibility API
 */

public final class DownloadNotificationHelper {

    /**
     * Shared by every call; buildNotification sets each field it uses on every call so nothing
     * stale from an earlier notification survives.
     */
    private final NotificationCompat.Builder notificationBuilder;

    public DownloadNotificationHelper(Context context, String channelID) {
        this.notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), channelID);
    }

    private Notification buildNotification(@DrawableRes int smallIconResourceId,
                                           @Nullable PendingIntent contentIntent,
                                           @Nullable String message,
                                           @NonNull String title,
                                           int progress,
                                           boolean progressIndeterminate) {
        // A vibrate pattern of one zero-length delay and a null sound keep repeated progress
        // updates from buzzing or ringing.
        notificationBuilder.setVibrate(new long[]{0L}).setSound(null);
        notificationBuilder.setSmallIcon(smallIconResourceId);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentIntent(contentIntent);
        // Setting a null style when there is no message clears a BigTextStyle left by an earlier
        // call.
        notificationBuilder.setStyle(message != null ? new NotificationCompat.BigTextStyle().bigText(message) : null);
        // Maximum 100 makes progress a percentage; when indeterminate is true the bar animates and
        // the value is ignored.
        notificationBuilder.setProgress(100, progress, progressIndeterminate);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setShowWhen(false);
        return notificationBuilder.build();
    }

    public Notification buildProgressNotification(@DrawableRes int smallIconResourceId,
                                                  @Nullable PendingIntent contentIntent,
                                                  @NonNull String title,
                                                  List<DownloadItem> downloadItems) {
        int totalProgress = 0;
        int downloadTaskCount = 0;
        boolean allDownloadPercentsUnknown = true;
        for (DownloadItem downloadItem : downloadItems) {
            int progress = downloadItem.getProgress();
            // Zero is treated as unknown: it adds nothing to the total yet still counts in the
            // divisor. For items at 0, 50 and 100 the total is 150 over 3, so 50%, and the bar is
            // determinate.
            if (progress != 0) {
                totalProgress += progress;
                allDownloadPercentsUnknown = false;
            }
            downloadTaskCount++;
        }
        // Integer division truncates, for example 101 over 2 gives 50; an empty list gives 0 and
        // leaves the bar indeterminate.
        int progress = downloadTaskCount > 0 ? (totalProgress / downloadTaskCount) : 0;
        final String formattedMessage =  progress + "%";
        return buildNotification(
                smallIconResourceId, contentIntent, formattedMessage, title,
                progress, allDownloadPercentsUnknown);
    }
}
