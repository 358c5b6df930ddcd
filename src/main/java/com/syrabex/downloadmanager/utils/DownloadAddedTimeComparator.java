/*
 * Orders DownloadItem objects by added time, oldest first. Long.compare avoids the overflow that
 * subtracting two timestamps could cause, and any pair involving null counts as equal.
 */
package com.syrabex.downloadmanager.utils;

import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.Comparator;

public class DownloadAddedTimeComparator implements Comparator<DownloadItem> {

    @Override
    public int compare(DownloadItem downloadItem1, DownloadItem downloadItem2) {
        if (downloadItem1 != null && downloadItem2 != null) {
            return Long.compare(downloadItem1.getAddedTime(), downloadItem2.getAddedTime());
        }
        return 0;
    }
}
