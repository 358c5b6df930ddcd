/*
 * ExoPlayer download service that hands the library the exo download manager from
 * getExoDownloadManger(false), with no scheduler and no foreground notification.
 */
package com.syrabex.downloadmanager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.scheduler.Scheduler;

import java.util.List;

@SuppressLint("UnsafeOptInUsageError")
public class ExoInternalDownloadService extends androidx.media3.exoplayer.offline.DownloadService {
    public ExoInternalDownloadService() {
        // 0 means the service shows no foreground notification of its own.
        super(0);
        Log.e("Download", "ExoInternalDownloadService# constructor ");
    }

    @Override
    public androidx.media3.exoplayer.offline.DownloadManager getDownloadManager() {
        DownloadManager downloadManager = DownloadManager.getInstance(this);
        // Fetched on each call through DownloadManager.getInstance(this), with the service passed
        // as context.
        return downloadManager.getExoDownloadManger(false);
    }

    @Nullable
    @Override
    public Scheduler getScheduler() {
        return null;
    }

    @Override
    public Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return null;
    }
}
