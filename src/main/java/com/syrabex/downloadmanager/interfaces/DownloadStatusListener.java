/*
 * Declares the events a DownloadManager reports to its listener, every one a default method with
 * an empty body, so an implementer overrides only the events it needs; getForegroundNotification
 * is the only method with a return value.
 */
package com.syrabex.downloadmanager.interfaces;

import android.app.Notification;

import androidx.annotation.Nullable;

import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.List;

/**
 * This is the interface which serves the purpose of the event notification regarding the
 * current status of the download
 */

public interface DownloadStatusListener {

    default void onDownloadAdded(final DownloadManager downloadManager, final DownloadItem downloadItem) {
    }

    default void onDownloadRemoved(final DownloadManager downloadManager, final DownloadItem downloadItem) {
    }

    default void onDownloadAddingFailed(final DownloadManager downloadManager, final DownloadItem downloadItem) {
    }

    default void onDownloadChanged(final DownloadManager downloadManager, final DownloadItem downloadItem) {
    }

    /**
     * The throwable may be null, so an error can be reported without an exception; canRetry is
     * passed through as the caller decided it.
     */
    default void onDownloadError(final DownloadManager downloadManager,
                                 final DownloadItem downloadItem,
                                 @Nullable final Throwable throwable,
                                 final boolean canRetry) {
    }

    default void onStreamDataRequired(final DownloadManager manager, final DownloadItem downloadItem) {
    }

    /**
     * Every argument may be null, so an implementation that formats them must check each one
     * first.
     */
    default void verboseLog(@Nullable DownloadManager manager, @Nullable String message, @Nullable DownloadItem downloadItem, @Nullable Throwable throwable) {
    }

    default void sdCardState(@Nullable DownloadManager manager, String state, String path) {
    }

    default void removeAllDownload(@Nullable DownloadManager manager, String reportCardId) {

    }

    /**
     * The default returns null, so unless this is overridden the caller receives no foreground
     * notification.
     */
    default Notification getForegroundNotification(final DownloadManager downloadManager, final List<DownloadItem> downloadItems) {
        return null;
    }

    default void onDownloadCompleted(final DownloadItem downloadItem) {

    }

    default void onDownloadNetworkChange() {

    }
}
