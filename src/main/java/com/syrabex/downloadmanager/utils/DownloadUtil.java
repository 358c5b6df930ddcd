/*
 * Helpers for download bookkeeping: finding an asset id in a DownloadItem list, building a media3
 * DownloadHelper for a URL, detecting whether a polled list of media3 Download objects differs
 * from the previous one, and moving a DownloadItem to a new state. updateError goes through
 * updateState, so error transitions also record the previous state.
 */
package com.syrabex.downloadmanager.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.RestrictTo;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadHelper;

import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.List;

@SuppressLint("UnsafeOptInUsageError")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DownloadUtil {

    /**
     * Matches asset ids ignoring case; an empty list gives false.
     */
    public static boolean containsAssetId(List<DownloadItem> downloadItemList, String assetId) {
        for (DownloadItem downloadItem : downloadItemList) {
            if (downloadItem.getAssetId().equalsIgnoreCase(assetId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the URL in a MediaItem and pairs it with a default renderers factory and a default
     * data source built from the context.
     */
    public static DownloadHelper getDownloadHelper(Context context, String url) {
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
        DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(context);
        return DownloadHelper.forMediaItem(
                context, MediaItem.fromUri(Uri.parse(url)), defaultRenderersFactory, dataSourceFactory);
    }

    /**
     * Compares the two lists position by position on state and percent downloaded, so the same
     * downloads in a different order count as a change. Two nulls count as unchanged, and exactly
     * one null counts as a change.
     */
    public static boolean hasDownloadsChanged(List<Download> listOne, List<Download> listTwo) {
        if (listOne == null && listTwo == null) {
            return false;
        }
        if (listOne == null || listTwo == null) {
            return true;
        }
        if (listOne.size() != listTwo.size()) {
            return true;
        }
        for (int i = 0, count = listOne.size(); i < count; i++) {
            Download download1 = listOne.get(i);
            Download download2 = listTwo.get(i);
            if (download1.state != download2.state) {
                return true;
            }
            // Exact float comparison, so any progress step, however small, counts as a change.
            if (download1.getPercentDownloaded() != download2.getPercentDownloaded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutates and returns the same item. The state becomes RECOVERABLE_ERROR or ERROR depending on
     * isRecoverable, and the error reason and exception are attached.
     */
    public static DownloadItem updateError(DownloadItem downloadItem,
            com.syrabex.downloadmanager.constants.Download.ERROR error, boolean isRecoverable, Exception exception) {
        DownloadItem failedItem = updateState(downloadItem, isRecoverable
                ? com.syrabex.downloadmanager.constants.Download.STATE.RECOVERABLE_ERROR
                : com.syrabex.downloadmanager.constants.Download.STATE.ERROR);
        failedItem.setErrorReason(error);
        failedItem.setException(exception);
        return failedItem;
    }

    public static DownloadItem updateState(DownloadItem downloadItem,
            com.syrabex.downloadmanager.constants.Download.STATE state) {
        // Saves the current state as previous before overwriting it, so the item remembers the
        // transition it just made.
        downloadItem.setPreviousDownloadState(downloadItem.getCurrentDownloadState());
        downloadItem.setCurrentDownloadState(state);
        return downloadItem;
    }
}
