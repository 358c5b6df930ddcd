/*
 * Static helpers that reconcile stored download items with ExoPlayer's download list. They mark
 * expired items for cleanup and copy progress and byte counts from matching ExoPlayer downloads.
 * An item whose ExoPlayer download is gone goes back to the queue or gets an error. The result is
 * wrapped in SortedDownloads. Items are paired with ExoPlayer downloads by request id, ignoring
 * case. Both check methods edit the given list in place and return that same list.
 */
package com.syrabex.downloadmanager;

import android.annotation.SuppressLint;

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.utils.DownloadUtil;

import java.util.List;

@SuppressLint("UnsafeOptInUsageError")
class DownloadStateComparator {
    public DownloadStateComparator() {
    }

    public static List<DownloadItem> checkAndUpdateExpiry(List<DownloadItem> downloadInfoList) {
        for (int i = 0; i < downloadInfoList.size(); i++) {

            // Expired, removing and pending-cleanup items are skipped. Only a remaining-day count
            // of exactly 0 moves an item to EXPIRED_PENDING_CLEANUP; a negative count does not.
            if (downloadInfoList.get(i).getCurrentDownloadState() != Download.STATE.EXPIRED &&
                    downloadInfoList.get(i).getCurrentDownloadState() != Download.STATE.REMOVING) {
                if (downloadInfoList.get(i).getCurrentDownloadState() != Download.STATE.EXPIRED_PENDING_CLEANUP &&
                        downloadInfoList.get(i).getRemainingDays() == 0) {
                    downloadInfoList.set(i, DownloadUtil.updateState(downloadInfoList.get(i), Download.STATE.EXPIRED_PENDING_CLEANUP));

                }
            }

        }
        return downloadInfoList;
    }

    public static List<DownloadItem> checkAndUpdateProgress(List<DownloadItem> downloadInfoList, List<androidx.media3.exoplayer.offline.Download> downloadList) {
        for (int i = 0; i < downloadInfoList.size(); i++) {
            if (downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.DOWNLOADING ||
                    downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.COMPLETED ||
                    downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.SYSTEM_PAUSED ||
                    downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.PAUSING ||
                    downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.USER_PAUSED ||
                    downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.RESUMING) {

                androidx.media3.exoplayer.offline.Download download = getExoDownload(downloadInfoList.get(i), downloadList);
                // With no matching ExoPlayer download, only COMPLETED, RESUMING and SYSTEM_PAUSED
                // items change. DOWNLOADING, PAUSING and USER_PAUSED items are left as they are.
                if (download == null) {
                    if (downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.COMPLETED ||
                            downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.RESUMING ||
                            downloadInfoList.get(i).getCurrentDownloadState() == Download.STATE.SYSTEM_PAUSED) {

                        // An item coming from a preparing state, or stopped on one of these
                        // errors, goes back to QUEUE. Every other item gets the MISSING_FILES
                        // error.
                        if (downloadInfoList.get(i).getPreviousDownloadState() == Download.STATE.PREPARING ||
                                downloadInfoList.get(i).getPreviousDownloadState() == Download.STATE.PREPARING_COMPLETE ||
                                downloadInfoList.get(i).getErrorReason() == Download.ERROR.SMIL_FETCH ||
                                downloadInfoList.get(i).getErrorReason() == Download.ERROR.SMIL_PARSE ||
                                downloadInfoList.get(i).getErrorReason() == Download.ERROR.GEO_BLOCKED ||
                                downloadInfoList.get(i).getErrorReason() == Download.ERROR.VPN_BLOCKED ||
                                downloadInfoList.get(i).getErrorReason() == Download.ERROR.PREPARE_FAILED) {
                            downloadInfoList.set(i, DownloadUtil.updateState(downloadInfoList.get(i), Download.STATE.QUEUE));

                        } else {
                            downloadInfoList.set(i, DownloadUtil.updateError(downloadInfoList.get(i), Download.ERROR.MISSING_FILES, true, new Exception()));

                        }
                    }
                } else {
                    // Rounds to the nearest whole percent, so 99.5 becomes 100 and 97.4 becomes
                    // 97.
                    int currentProgress = Math.round(download.getPercentDownloaded());
                    downloadInfoList.get(i).setProgress(currentProgress);
                    downloadInfoList.get(i).setBytesDownloaded(download.getBytesDownloaded());
                    // An item not yet COMPLETED completes at a rounded 100. Any item completes
                    // when ExoPlayer reports STATE_COMPLETED at 98 or more. So 97.6, which rounds
                    // to 98, completes only if ExoPlayer says completed. An item already COMPLETED
                    // that meets the second clause gets its completed time reset on every call.
                    if ((downloadInfoList.get(i).getCurrentDownloadState() != Download.STATE.COMPLETED && currentProgress == 100) || (download.state == androidx.media3.exoplayer.offline.Download.STATE_COMPLETED && currentProgress >= 98)) {
                        DownloadItem downloadNew = DownloadUtil.updateState(downloadInfoList.get(i), Download.STATE.COMPLETED);
                        downloadNew.setCompletedTime(System.currentTimeMillis());
                        downloadInfoList.set(i, downloadNew);


                        download = getExoDownload(downloadInfoList.get(i), downloadList);
                    }
                }
            }
        }
        return downloadInfoList;

    }

    /**
     * updated is used only to fill an empty database list, which is changed in place. A non-empty
     * database list is passed on as is.
     */
    public static SortedDownloads compareDownload(List<DownloadItem> database, List<DownloadItem> updated, List<androidx.media3.exoplayer.offline.Download> exoDownloadList) {

        if (database.size() == 0) {
            database.addAll(updated);
        }

        return new SortedDownloads(database, exoDownloadList);
    }

    /**
     * Returns the first non-null download whose request id equals the item's id ignoring case.
     * Returns null when the list is null or nothing matches.
     */
    private static androidx.media3.exoplayer.offline.Download getExoDownload(DownloadItem downloadItem, List<androidx.media3.exoplayer.offline.Download> downloadList) {
        if (downloadList != null) {
            for (androidx.media3.exoplayer.offline.Download download : downloadList) {
                if (download != null && download.request.id.equalsIgnoreCase(downloadItem.getExoDownloadId()))
                    return download;
            }
        }
        return null;
    }

}
