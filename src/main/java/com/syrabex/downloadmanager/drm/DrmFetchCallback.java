/*
 * Reports the outcome of an offline DRM license fetch for one download item.
 */
package com.syrabex.downloadmanager.drm;

import com.syrabex.downloadmanager.database.DownloadItem;

public interface DrmFetchCallback {
    void onDrmFetchSuccess(DownloadItem item);

    void onDrmFetchFailed(DownloadItem item, Exception cause);
}
