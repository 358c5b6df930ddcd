package com.syrabex.downloadmanager.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.syrabex.downloadmanager.DownloadManager;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class NetworkWorkerTest {

    private static WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
    }

    @Test
    public void onWifiTheDownloadManagerIsStarted() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);

        ListenableWorker.Result result = new NetworkWorker(context, params()).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        DownloadManager started = DownloadManager.getInstance();
        assertNotNull(started);
        started.stop(false);
    }

    @Test
    public void withoutConnectionTheWorkIsRetried() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        ListenableWorker.Result result = new NetworkWorker(context, params()).doWork();

        assertEquals(ListenableWorker.Result.retry(), result);
    }
}
