/*
 * WorkManager worker that does DownloadService's job without a foreground service. It starts
 * download processing while its static isRunning flag is false, then posts or cancels the progress
 * notification. It reports success in every case.
 */
package com.syrabex.downloadmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.notification.DownloadNotificationHelper;
import com.syrabex.downloadmanager.notification.NotificationObj;

import java.util.List;

public class DownloadWorker extends Worker {
    /**
     * Same id and channel name as DownloadService, so both post to one channel and one
     * notification slot, and each replaces the other's notification.
     */
    public static final int NOTIFICATION_ID = 9889;
    public static final String CHANNEL = "Download Manager";
    public static boolean isRunning = false;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        createNotificationChannel();
        if (!isRunning) {
            DownloadManager downloadManager = DownloadManager.getInstance();
            if (downloadManager != null) {
                downloadManager.processDownloads();
            }
        }
        // Nothing in this class clears the flag, so later runs only refresh the notification.
        isRunning = true;
        DownloadManager downloadManager = DownloadManager.getInstance();
        // When there is no manager or no sorted downloads, the notification is cancelled rather
        // than left showing old progress.
        if (downloadManager == null || downloadManager.getAllDownloadsSorted(null) == null) {
            //DownloadManager or its downloads are not there, dismiss notification
            dismissNotification();
        } else {
            createNotification(downloadManager);
        }

        return Result.success();
    }

    private void createNotification(DownloadManager downloadManager) {
        NotificationObj notificationObj = downloadManager.getNotificationObj();
        DownloadNotificationHelper downloadNotificationHelper = new DownloadNotificationHelper(getApplicationContext(), CHANNEL);
        List<DownloadItem> downloadingList = downloadManager.getAllDownloadsSorted(null).getInProgressDownloads();
        downloadingList.addAll(downloadManager.getAllDownloadsSorted(null).getActiveDownloads());
        // Lists in-progress downloads followed by active ones, with the icon, tap intent and title
        // from the manager's NotificationObj.
        Notification notification = downloadNotificationHelper.buildProgressNotification(notificationObj.getIconId(), notificationObj.getPendingIntent(), notificationObj.getTitle(), downloadingList);
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // A Worker has no startForeground, so this is posted as an ordinary notification. A later
        // call with the same id updates it in place.
        NotificationManagerCompat.from(getApplicationContext()).notify(NOTIFICATION_ID, notification);
    }

    private void dismissNotification() {
        NotificationManagerCompat.from(getApplicationContext()).cancel(NOTIFICATION_ID);
    }

    private void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        NotificationManagerCompat.from(getApplicationContext()).createNotificationChannel(notificationChannel);
    }
}
