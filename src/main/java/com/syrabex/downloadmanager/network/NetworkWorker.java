/*
 * WorkManager job that checks connectivity and, when online, starts the shared DownloadManager;
 * while still offline it returns retry, so WorkManager runs it again after the backoff set on the
 * request that queued it.
 */
package com.syrabex.downloadmanager.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syrabex.downloadmanager.DownloadManager;

public class NetworkWorker extends Worker {

    public NetworkWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        final DownloadNetworkHelper.NetworkType currentNetwork =
                DownloadNetworkHelper.getCurrentNetwork(getApplicationContext());
        Log.e("Download", "Worker: " + currentNetwork);
        // Re-checks here because the job's constraint may be met and then lost again before this
        // code runs.
        if (currentNetwork != DownloadNetworkHelper.NetworkType.NOT_CONNECTED) {
            DownloadManager downloadManager = DownloadManager.getInstance(getApplicationContext());
            downloadManager.start();
            return Result.success();
        } else
            return Result.retry();
    }
}
