package com.syrabex.downloadmanager.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.downloadmanager.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The download manager's network watch, as home starts it: a lost connection queues the network
 * work, which is retried while offline and starts the download manager again once connected.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkWorkerTest {

    /** The worker of a queued work request, with the request's id and tags. */
    private static NetworkWorker worker(WorkInfo request) {
        WorkerParameters params = new WorkerParameters(request.getId(), Data.EMPTY, request.getTags(),
                new WorkerParameters.RuntimeExtras(), request.getRunAttemptCount(), request.getGeneration(), Runnable::run, null, null, null, null);
        return new NetworkWorker(RuntimeEnvironment.getApplication(), params);
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aLostConnectionQueuesTheWorkThatStartsTheDownloadManagerAgain() throws Exception {
        // as in a new process, the download manager (and its network watch) is built for this application
        clear(DownloadManager.class, "sDownloadManager");
        clear(DownloadHelper.class, "sDownloadManger");
        clear(DownloadHelper.class, "sDownloadHelper");
        Application app = RuntimeEnvironment.getApplication();
        Syrabex.open(HomeActivity.class, Syrabex.launch());

        WorkManager work = WorkManager.getInstance(app);
        int before = work.getWorkInfosByTag(NetworkWorker.class.getName()).get().size();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        List<WorkInfo> queued = work.getWorkInfosByTag(NetworkWorker.class.getName()).get();
        assertEquals(before + 1, queued.size());
        WorkInfo request = queued.get(queued.size() - 1);
        assertEquals(ListenableWorker.Result.retry(), worker(request).doWork());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals(ListenableWorker.Result.success(), worker(request).doWork());
    }
}
