/*
 * Splits one snapshot of stored download items into one list per download state, plus a combined
 * display order and an "active" subset. The constructor replaces null inputs with empty lists,
 * passes the items through the two DownloadStateComparator checks, then calls sort() once. After
 * construction nothing re-sorts, so every list reflects the states at that moment. A caller
 * wanting fresh results builds a new instance. All lists are CopyOnWriteArrayList, so readers
 * iterate over a snapshot even if another thread adds to a list.
 */
package com.syrabex.downloadmanager;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.media3.exoplayer.offline.Download;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.utils.DownloadAddedTimeComparator;
import com.syrabex.downloadmanager.utils.DownloadCompletedTimeComparator;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Suppresses the media3 opt-in lint error that comes from using the media3 Download type in this
 * class.
 */
@SuppressLint("UnsafeOptInUsageError")
public class SortedDownloads {
    /**
     * Subset of sortedDownloads for states where work is under way: preparing, preparing-complete,
     * downloading, pausing, resuming and stopping. Paused, queued, finished and failed items are
     * not included.
     */
    private final List<DownloadItem> activeDownloads;
    /**
     * Every bucketed item in a fixed state-priority order, filled by sort(); items whose state has
     * no case in the switch never appear here.
     */
    private final List<DownloadItem> sortedDownloads;
    private final List<DownloadItem> completedDownloads;
    private final List<DownloadItem> queuedDownloads;
    private final List<DownloadItem> preparingDownloads;
    private final List<DownloadItem> preparingCompletedDownloads;
    private final List<DownloadItem> inProgressDownloads;
    private final List<DownloadItem> userPausedDownloads;
    private final List<DownloadItem> systemPausedDownloads;
    private final List<DownloadItem> recoverableErrorDownloads;
    private final List<DownloadItem> expiredDownloads;
    private final List<DownloadItem> errorDownloads;
    private final List<DownloadItem> pendingCleanupDownloads;
    private final List<DownloadItem> dataRestrictedPausedDownloads;
    private final List<DownloadItem> pausingDownloads;
    private final List<DownloadItem> resumingDownloads;
    private final List<DownloadItem> removingDownloads;
    private final List<DownloadItem> stoppingDownloads;
    /**
     * Not final because the constructor swaps a null argument for an empty list before anything
     * reads it.
     */
    private List<DownloadItem> allDownloadItems;
    private List<Download> exoDownloads;

    /**
     * Either argument may be null and is treated as empty. A non-null allDownloadItems is not
     * copied, so the sort below reorders the caller's own list.
     */
    public SortedDownloads(List<DownloadItem> allDownloadItems, List<Download> exoDownloads) {
        this.allDownloadItems = allDownloadItems;
        this.exoDownloads = exoDownloads;
        if (this.allDownloadItems == null) {
            this.allDownloadItems = new CopyOnWriteArrayList<>();
        }
        if (this.exoDownloads == null) {
            this.exoDownloads = new CopyOnWriteArrayList<>();
        }
        activeDownloads = new CopyOnWriteArrayList<>();
        sortedDownloads = new CopyOnWriteArrayList<>();
        completedDownloads = new CopyOnWriteArrayList<>();
        queuedDownloads = new CopyOnWriteArrayList<>();
        preparingDownloads = new CopyOnWriteArrayList<>();
        preparingCompletedDownloads = new CopyOnWriteArrayList<>();
        inProgressDownloads = new CopyOnWriteArrayList<>();
        userPausedDownloads = new CopyOnWriteArrayList<>();
        systemPausedDownloads = new CopyOnWriteArrayList<>();
        recoverableErrorDownloads = new CopyOnWriteArrayList<>();
        expiredDownloads = new CopyOnWriteArrayList<>();
        errorDownloads = new CopyOnWriteArrayList<>();
        pendingCleanupDownloads = new CopyOnWriteArrayList<>();
        dataRestrictedPausedDownloads = new CopyOnWriteArrayList<>();
        pausingDownloads = new CopyOnWriteArrayList<>();
        resumingDownloads = new CopyOnWriteArrayList<>();
        removingDownloads = new CopyOnWriteArrayList<>();
        stoppingDownloads = new CopyOnWriteArrayList<>();


        // These run before sort() so the buckets are built from whatever states the two checks
        // leave on the items. The progress check gets the constructor argument exoDownloads, not
        // the field.
        DownloadStateComparator.checkAndUpdateExpiry(this.allDownloadItems);
        DownloadStateComparator.checkAndUpdateProgress(this.allDownloadItems, exoDownloads);
        sort();
    }


    private void sort() {
        // Sorts in place first so each bucket, filled in iteration order, inherits added-time
        // order. Completed items are the one exception. An unmodifiable input list makes this call
        // throw UnsupportedOperationException.
        Collections.sort(allDownloadItems, new DownloadAddedTimeComparator());

        for (DownloadItem downloadItem : allDownloadItems) {
            // Null entries are skipped. DownloadItem.getCurrentDownloadState() turns a null state
            // into NONE, so the second test does not filter items of that class.
            if (downloadItem == null || downloadItem.getCurrentDownloadState() == null) {
                continue;
            }
            Log.e("Download", "sort: " + downloadItem.getCurrentDownloadState());

            // States without a case, such as NONE, fall through silently, so those items land in
            // no bucket and are left out of sortedDownloads, activeDownloads and every count.
            switch (downloadItem.getCurrentDownloadState()) {
                case PREPARING_COMPLETE:
                    preparingCompletedDownloads.add(downloadItem);
                    break;
                case COMPLETED:
                    completedDownloads.add(downloadItem);
                    break;
                case DOWNLOADING:
                    inProgressDownloads.add(downloadItem);
                    break;
                case SYSTEM_PAUSED:
                    systemPausedDownloads.add(downloadItem);
                    break;
                case ERROR:
                    errorDownloads.add(downloadItem);
                    break;
                case PREPARING:
                    preparingDownloads.add(downloadItem);
                    break;
                case DATA_RESTRICTED:
                    dataRestrictedPausedDownloads.add(downloadItem);
                    break;
                case EXPIRED_PENDING_CLEANUP:
                    pendingCleanupDownloads.add(downloadItem);
                    break;
                case EXPIRED:
                    expiredDownloads.add(downloadItem);
                    break;
                case USER_PAUSED:
                    userPausedDownloads.add(downloadItem);
                    break;
                case RECOVERABLE_ERROR:
                    recoverableErrorDownloads.add(downloadItem);
                    break;
                case QUEUE:
                    queuedDownloads.add(downloadItem);
                    break;
                case PAUSING:
                    pausingDownloads.add(downloadItem);
                    break;
                case RESUMING:
                    resumingDownloads.add(downloadItem);
                    break;
                case STOPPING:
                    stoppingDownloads.add(downloadItem);
                    break;
                case REMOVING:
                    removingDownloads.add(downloadItem);
                    break;
            }

        }

        // Only the completed bucket is re-sorted, by completion time. Every other bucket keeps the
        // added-time order from the first sort.
        Collections.sort(completedDownloads, new DownloadCompletedTimeComparator());
        // Concatenation order sets display priority: preparing, downloading and resuming first,
        // then the paused, stopping and queued groups, then completed, and failed or expired items
        // last. Changing this order changes what callers show first.
        sortedDownloads.addAll(preparingDownloads);
        sortedDownloads.addAll(preparingCompletedDownloads);
        sortedDownloads.addAll(inProgressDownloads);
        sortedDownloads.addAll(resumingDownloads);
        sortedDownloads.addAll(dataRestrictedPausedDownloads);
        sortedDownloads.addAll(userPausedDownloads);
        sortedDownloads.addAll(pausingDownloads);
        sortedDownloads.addAll(stoppingDownloads);
        sortedDownloads.addAll(systemPausedDownloads);
        sortedDownloads.addAll(queuedDownloads);
        sortedDownloads.addAll(completedDownloads);
        sortedDownloads.addAll(removingDownloads);
        sortedDownloads.addAll(recoverableErrorDownloads);
        sortedDownloads.addAll(errorDownloads);
        sortedDownloads.addAll(expiredDownloads);
        sortedDownloads.addAll(pendingCleanupDownloads);

        // Uses its own order, pausing before resuming, which differs from sortedDownloads. Code
        // that indexes into both lists must not assume they line up.
        activeDownloads.addAll(preparingDownloads);
        activeDownloads.addAll(preparingCompletedDownloads);
        activeDownloads.addAll(inProgressDownloads);
        activeDownloads.addAll(pausingDownloads);
        activeDownloads.addAll(resumingDownloads);
        activeDownloads.addAll(stoppingDownloads);

    }



    /**
     * These getters return the internal lists themselves, not copies, so anything a caller adds or
     * removes changes this object's buckets and counts.
     */
    public List<DownloadItem> getActiveDownloads() {
        return activeDownloads;
    }

    public List<DownloadItem> getCompletedDownloads() {
        return completedDownloads;
    }

    public List<DownloadItem> getDataRestrictedPausedDownloads() {
        return dataRestrictedPausedDownloads;
    }

    public List<DownloadItem> getErrorDownloads() {
        return errorDownloads;
    }

    public List<DownloadItem> getExpiredDownloads() {
        return expiredDownloads;
    }

    public List<DownloadItem> getInProgressDownloads() {
        return inProgressDownloads;
    }

    public List<DownloadItem> getPausingDownloads() {
        return pausingDownloads;
    }

    public List<DownloadItem> getPendingCleanupDownloads() {
        return pendingCleanupDownloads;
    }

    public List<DownloadItem> getPreparingCompletedDownloads() {
        return preparingCompletedDownloads;
    }

    public List<DownloadItem> getPreparingDownloads() {
        return preparingDownloads;
    }

    public List<DownloadItem> getQueuedDownloads() {
        return queuedDownloads;
    }

    public List<DownloadItem> getRecoverableErrorDownloads() {
        return recoverableErrorDownloads;
    }

    public List<DownloadItem> getRemovingDownloads() {
        return removingDownloads;
    }

    public List<DownloadItem> getResumingDownloads() {
        return resumingDownloads;
    }

    public List<DownloadItem> getSortedDownloads() {
        return sortedDownloads;
    }

    public List<DownloadItem> getStoppingDownloads() {
        return stoppingDownloads;
    }

    public List<DownloadItem> getSystemPausedDownloads() {
        return systemPausedDownloads;
    }

    public List<DownloadItem> getUserPausedDownloads() {
        return userPausedDownloads;
    }

    /**
     * Adds the six active buckets to user-paused, system-paused and data-restricted, leaving out
     * queued, completed, removing, error and expired items. Example: 2 downloading, 1 user-paused,
     * 3 queued and 4 completed gives 2 + 1 = 3.
     */
    public int getValidDownloadCount() {
        return preparingDownloads.size() + preparingCompletedDownloads.size() +
                inProgressDownloads.size() + userPausedDownloads.size() +
                systemPausedDownloads.size() +
                dataRestrictedPausedDownloads.size() +
                pausingDownloads.size() + resumingDownloads.size() + stoppingDownloads.size();
    }
}
