/*
 * Tracks the device's connection type (Wi-Fi, mobile or none) and tells a listener when it
 * changes. The constructor records the starting type; startNetworkMonitoring registers a receiver
 * for connectivity broadcasts, and each broadcast re-reads the type, notifies the listener only if
 * it differs from the last one seen, and, when the device is offline, queues a NetworkWorker job
 * through WorkManager that runs once a connection exists. stopNetworkMonitoring clears the
 * listener and unregisters the receiver.
 */
package com.syrabex.downloadmanager.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public final class DownloadNetworkHelper {
    private Context mContext;
    private NetworkStatusChangeListener mNetworkStatusChangeListener;
    private NetworkType currentNetworkType;
    private NetworkType prevNetworkType;
    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads through the stored mContext rather than the context passed in with the
            // broadcast.
            currentNetworkType = getCurrentNetwork(mContext);
            // Notifies only on a change: WIFI then MOBILE notifies once, while two WIFI broadcasts
            // in a row notify nothing.
            if (prevNetworkType != currentNetworkType && mNetworkStatusChangeListener != null) {
                mNetworkStatusChangeListener.onNetworkStateChange(currentNetworkType);
            }
            prevNetworkType = currentNetworkType;
            // Runs on every broadcast, changed or not; scheduleWorker itself returns early unless
            // the device is offline.
            scheduleWorker();
        }
    };

    public DownloadNetworkHelper(Context context) {
        mContext = context;
        // Both start equal, so a first broadcast reporting the same type as at construction does
        // not notify.
        currentNetworkType = prevNetworkType = getCurrentNetwork(context);
    }

    /**
     * Static so NetworkWorker can call it without an instance; a null context or a missing
     * connectivity service counts as NOT_CONNECTED.
     */
    public static NetworkType getCurrentNetwork(Context context) {
        if (context == null) {
            return NetworkType.NOT_CONNECTED;
        }
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NetworkType.NOT_CONNECTED;
        }
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return NetworkType.NOT_CONNECTED;
        }
        // From Q onward the type comes from the active network's capabilities, and Wi-Fi is
        // checked first, so a network with both transports reports WIFI; any other transport, such
        // as ethernet, counts as NOT_CONNECTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null) {
                return NetworkType.NOT_CONNECTED;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetworkType.WIFI;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetworkType.MOBILE;
            } else {
                return NetworkType.NOT_CONNECTED;
            }
        } else {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.MOBILE;
            } else {
                return NetworkType.NOT_CONNECTED;
            }
        }
    }

    private void scheduleWorker() {
        // Work is queued only while offline; the worker's CONNECTED constraint holds it until a
        // connection returns.
        if (currentNetworkType != NetworkType.NOT_CONNECTED) {
            return;
        }
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
                .build();
        // Starts no sooner than 3 seconds after enqueue; with LINEAR backoff each retry waits 10
        // seconds times the attempt count, so 10, 20, 30 seconds and so on.
        OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(NetworkWorker.class)
                .setInitialDelay(3, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .build();
        // Plain enqueue, not unique work, so each offline broadcast adds another request.
        WorkManager.getInstance(mContext).enqueue(myWorkRequest);
    }

    public void startNetworkMonitoring(NetworkStatusChangeListener listener) {
        mNetworkStatusChangeListener = listener;
        mContext.registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager
                .CONNECTIVITY_ACTION));
    }

    public void stopNetworkMonitoring() {
        mNetworkStatusChangeListener = null;
        // unregisterReceiver throws if the receiver is not registered, so the catch absorbs a stop
        // without a prior start or a second stop.
        try {
            mContext.unregisterReceiver(mNetworkChangeReceiver);
        } catch (IllegalArgumentException ilex) {
            // Thrown when the receiver is not registered
        }
    }

    public interface NetworkStatusChangeListener {
        void onNetworkStateChange(NetworkType networkType);
    }

    /**
     * NOT_CONNECTED also covers a live connection whose transport is neither Wi-Fi nor cellular.
     */
    public enum NetworkType {
        WIFI, MOBILE, NOT_CONNECTED
    }
}
