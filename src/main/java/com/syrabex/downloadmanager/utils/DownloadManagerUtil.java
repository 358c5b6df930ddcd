package com.syrabex.downloadmanager.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.syrabex.downloadmanager.DownloadService;

public class DownloadManagerUtil {

    /**
     * Cancels the download progress notification that DownloadService and DownloadWorker post.
     */
    public static void dismissNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(DownloadService.NOTIFICATION_ID);
    }
}
