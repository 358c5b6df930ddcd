package com.syrabex.downloadmanager;

import static org.junit.Assert.assertEquals;

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadStateComparatorTest {

    private static DownloadItem item(String assetId, Download.STATE state, long validFor) {
        DownloadItem item = new DownloadItem("user", assetId);
        item.setCurrentDownloadState(state);
        item.setMaxValidity(System.currentTimeMillis() + validFor);
        return item;
    }

    @Test
    public void expiredDownloadsAwaitCleanupUnlessBeingRemoved() {
        List<DownloadItem> items = new ArrayList<>();
        items.add(item("expired", Download.STATE.COMPLETED, -TimeUnit.HOURS.toMillis(1)));
        items.add(item("removing", Download.STATE.REMOVING, -TimeUnit.HOURS.toMillis(1)));
        items.add(item("valid", Download.STATE.COMPLETED, TimeUnit.DAYS.toMillis(2)));

        List<DownloadItem> result = DownloadStateComparator.checkAndUpdateExpiry(items);

        assertEquals(Download.STATE.EXPIRED_PENDING_CLEANUP, result.get(0).getCurrentDownloadState());
        assertEquals(Download.STATE.COMPLETED, result.get(0).getPreviousDownloadState());
        assertEquals(Download.STATE.REMOVING, result.get(1).getCurrentDownloadState());
        assertEquals(Download.STATE.COMPLETED, result.get(2).getCurrentDownloadState());
    }
}
