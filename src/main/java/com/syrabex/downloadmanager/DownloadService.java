/*
 * Android service that, when started, shows a foreground progress notification listing in-progress
 * and then active downloads. It stops itself when there is no DownloadManager instance or no
 * sorted download list. The static isRunning flag is set on create and cleared on destroy.
 * onCreate starts download processing only when it finds that flag false.
 */
package com.syrabex.downloadmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.notification.DownloadNotificationHelper;
import com.syrabex.downloadmanager.notification.NotificationObj;

import java.util.List;

public class DownloadService extends Service {
    public static final int NOTIFICATION_ID = 9889;
    public static final String CHANNEL = "Download Manager";
    /**
     * Static, so it is shared across service instances; DownloadWorker keeps its own separate
     * flag.
     */
    public static boolean isRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!isRunning) {
            DownloadManager downloadManager = DownloadManager.getInstance();
            if (downloadManager != null) {
                downloadManager.processDownloads();
            }
        }
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(CHANNEL, "onStartCommand");
        // The channel must exist before startForeground posts on it, so it is created on every
        // start.
        createNotificationChannel();

        DownloadManager downloadManager = DownloadManager.getInstance();
        // With no manager or no sorted downloads there is nothing to show. The service drops its
        // foreground state, stops, and returns START_NOT_STICKY so the system does not recreate
        // it.
        if (downloadManager == null || downloadManager.getAllDownloadsSorted(null) == null) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        NotificationObj notificationObj = downloadManager.getNotificationObj();
        DownloadNotificationHelper downloadNotificationHelper = new DownloadNotificationHelper(this, CHANNEL);
        List<DownloadItem> downloadingList = downloadManager.getAllDownloadsSorted(null).getInProgressDownloads();
        downloadingList.addAll(downloadManager.getAllDownloadsSorted(null).getActiveDownloads());
        Notification notification = downloadNotificationHelper.buildProgressNotification(notificationObj.getIconId(), notificationObj.getPendingIntent(), notificationObj.getTitle(), downloadingList);
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
