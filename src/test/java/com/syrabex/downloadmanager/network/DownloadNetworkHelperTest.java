package com.syrabex.downloadmanager.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadNetworkHelperTest {

    @Test
    public void losingTheConnectionSchedulesTheNetworkWorker() throws Exception {
        // The app's manifest starts WorkManager through androidx.startup's provider; Robolectric
        // creates providers only on request, after the application, whose push SDK may have
        // started WorkManager already.
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider.class, "com.quanenia.dcn.androidx-startup");
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DownloadNetworkHelper helper = new DownloadNetworkHelper(context);
        helper.startNetworkMonitoring(networkType -> { });

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> work = WorkManager.getInstance(context)
                .getWorkInfosByTag(NetworkWorker.class.getName()).get(10, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        helper.stopNetworkMonitoring();
    }
}
