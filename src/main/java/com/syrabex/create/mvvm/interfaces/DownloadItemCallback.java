/*
 * Callbacks a downloads list raises for a single DownloadItem: action menu, PIN dialog or
 * playback. It also has one call with no item that asks for a sync.
 */
package com.syrabex.create.mvvm.interfaces;

import android.view.View;

import com.syrabex.downloadmanager.database.DownloadItem;

public interface DownloadItemCallback {

    void onActionMenuClicked(View view, DownloadItem downloadItem);

    void showPinDialog(DownloadItem downloadItem);

    void onPlay(DownloadItem downloadItem);

    void onSyncRequired();
}
