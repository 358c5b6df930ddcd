/*
 * In-memory list of download items, looked up and updated by their ExoPlayer download id compared
 * without case, and filtered by user and state. Bulk calls such as removeAllDownload and
 * stopAllDownloads keep every entry. Instead they pass matching items to DownloadUtil.updateState
 * with a new state. updateState(List) replaces the whole list.
 */
package com.syrabex.downloadmanager;

import android.annotation.SuppressLint;

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.utils.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UnsafeOptInUsageError")
final class DownloadState {
    private List<DownloadItem> downloadItems = new ArrayList<>();

    public DownloadState() {
    }

    public List<DownloadItem> getAllDownload() {
        return getAllDownload(null, null);
    }

    /**
     * A null userId matches every user, but a null assetId matches nothing and yields null. The
     * first item matching both ids, ignoring case, is returned.
     */
    public DownloadItem getDownload(String userId, String assetId) {
        for (int i = 0; i < downloadItems.size(); i++) {
            if ( (userId == null || userId.equalsIgnoreCase(downloadItems.get(i).getUserId()))
                    && assetId != null && assetId.equalsIgnoreCase(downloadItems.get(i).getAssetId())) {
                return downloadItems.get(i);
            }
        }
        return null;
    }

    /**
     * When an item with the same id is already stored, the old entry is removed and the new one
     * appended, so it moves to the end. The item's id must be non-null, or equalsIgnoreCase
     * throws.
     */
    public void addDownload(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }

        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItem.getExoDownloadId().equalsIgnoreCase(downloadItems.get(i).getExoDownloadId())) {
                removeDownload(downloadItem);
                break;
            }
        }
        downloadItems.add(downloadItem);

    }

    public void removeDownload(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }
        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItem.getExoDownloadId().equalsIgnoreCase(downloadItems.get(i).getExoDownloadId())) {
                downloadItems.remove(i);
                return;
            }
        }
    }

    /**
     * A null userId applies REMOVING to every item.
     */
    public void removeAllDownload(String userId) {
        for (int i = 0; i < downloadItems.size(); i++) {
            if (userId == null || userId.equalsIgnoreCase(downloadItems.get(i).getUserId())) {
                DownloadUtil.updateState(downloadItems.get(i), Download.STATE.REMOVING);
            }
        }
    }

    /**
     * Builds a new list on each call, so adding or removing in it leaves the stored list as it
     * was. A null filter means no filtering on that field.
     */
    public List<DownloadItem> getAllDownload(String userId, Download.STATE state) {
        List<DownloadItem> downloadItemList = new ArrayList<>();
        for (int i = 0; i < downloadItems.size(); i++) {
            if ((userId == null || userId.equalsIgnoreCase(downloadItems.get(i).getUserId()))
                    && (state == null || state == downloadItems.get(i).getCurrentDownloadState())) {
                downloadItemList.add(downloadItems.get(i));
            }
        }
        return downloadItemList;
    }

    /**
     * Clears first, so a null argument leaves the state empty.
     */
    public void updateState(List<DownloadItem> downloadItemList) {
        downloadItems.clear();
        if (downloadItemList != null) {
            downloadItems.addAll(downloadItemList);
        }
    }

    /**
     * Unlike addDownload, an existing entry keeps its position; an unknown id is appended.
     */
    public void updateDownload(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }
        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItem.getExoDownloadId().equalsIgnoreCase(downloadItems.get(i).getExoDownloadId())) {
                downloadItems.set(i, downloadItem);
                return;
            }
        }
        downloadItems.add(downloadItem);
    }

    public DownloadItem getDownload(androidx.media3.exoplayer.offline.Download download) {
        if (download != null) {
            for (int i = 0; i < downloadItems.size(); i++) {
                if (download.request.id.equalsIgnoreCase(downloadItems.get(i).getExoDownloadId())) {
                    return downloadItems.get(i);
                }
            }
        }
        return null;
    }

    public void stopAllDownloads() {
        for (int i = 0; i < downloadItems.size(); i++) {
            Download.STATE state = downloadItems.get(i).getCurrentDownloadState();
            // Only downloading, resuming and preparing items become SYSTEM_PAUSED; items in any
            // other state keep it.
            if (state == Download.STATE.DOWNLOADING || state == Download.STATE.RESUMING || state == Download.STATE.PREPARING || state == Download.STATE.PREPARING_COMPLETE) {
                DownloadUtil.updateState(downloadItems.get(i), Download.STATE.SYSTEM_PAUSED);
            }
        }
    }
}
