/*
 * ExoPlayer download service that hands the library the exo download manager from
 * getExoDownloadManger(true); ExoInternalDownloadService asks for false instead.
 * removeHelperReference deletes the static helper entry that ExoPlayer's base service keeps for
 * this class.
 */
package com.syrabex.downloadmanager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.scheduler.Scheduler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UnsafeOptInUsageError")
public class ExoExternalDownloadService extends androidx.media3.exoplayer.offline.DownloadService {

    public ExoExternalDownloadService() {
        // 0 is the library's value for no foreground notification, matching the null from
        // getForegroundNotification.
        super(0);
    }

    @Override
    public androidx.media3.exoplayer.offline.DownloadManager getDownloadManager() {
        DownloadManager downloadManager = DownloadManager.getInstance(this);
        return downloadManager.getExoDownloadManger(true);
    }

    @Nullable
    @Override
    public Scheduler getScheduler() {
        // No scheduler, so no jobs are scheduled to restart this service
        return null;
    }

    @Override
    public Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        // This service runs without a foreground notification
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reflection reads a private static map, hence get(null). Any failure, such as the field not
     * existing, is caught and logged, and the map is left untouched.
     */
    public static void removeHelperReference() {
        try {
            // Drops this service's entry from the helper map that the ExoPlayer download service keeps
            Field field = androidx.media3.exoplayer.offline.DownloadService.class.getDeclaredField("downloadManagerHelpers");
            field.setAccessible(true);
            HashMap downloadManagerHelpersList = (HashMap) field.get(null);
            if (downloadManagerHelpersList != null) {
                if (downloadManagerHelpersList.get(ExoExternalDownloadService.class) != null) {
                    downloadManagerHelpersList.remove(ExoExternalDownloadService.class);
                }
            }
        } catch (Exception e) {
            Log.e("Download", "ExoExternalDownloadService# removeHelperReference", e);
        }
    }
}
