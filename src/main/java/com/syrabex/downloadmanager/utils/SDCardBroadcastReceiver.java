package com.syrabex.downloadmanager.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrabex.downloadmanager.DownloadManager;

/**
 * Tells the download manager when the SD card is mounted, or removed, ejected or pulled out.
 */
public class SDCardBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            DownloadManager.getInstance(context).onSdCardMounted();
        } else if (Intent.ACTION_MEDIA_REMOVED.equals(action)
                || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
                || Intent.ACTION_MEDIA_EJECT.equals(action)) {
            DownloadManager.getInstance(context).onSdCardRemoved();
        }
    }
}
