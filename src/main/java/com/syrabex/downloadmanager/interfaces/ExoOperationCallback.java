/*
 * Callback reporting success or failure of an operation on a DownloadItem, plus a verbose logging
 * hook.
 */
package com.syrabex.downloadmanager.interfaces;

import com.syrabex.downloadmanager.database.DownloadItem;

public interface ExoOperationCallback {
    void onExoOperationSuccess(DownloadItem downloadItem);

    void onExoOperationFailed(DownloadItem downloadItem);

    void verboseLog(final DownloadItem item, final String message, final Throwable error);
}
