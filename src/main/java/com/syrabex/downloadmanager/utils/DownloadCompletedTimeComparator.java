/*
 * Orders DownloadItem objects by added time with the arguments swapped, so the newest comes first.
 * Any pair involving a null item counts as equal.
 */
package com.syrabex.downloadmanager.utils;

import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.Comparator;

public class DownloadCompletedTimeComparator implements Comparator<DownloadItem> {

    @Override
    public int compare(DownloadItem downloadItem1, DownloadItem downloadItem2) {
        if (downloadItem1 != null && downloadItem2 != null) {
            return Long.compare(downloadItem2.getAddedTime(), downloadItem1.getAddedTime());
        }
        return 0;
    }
}
