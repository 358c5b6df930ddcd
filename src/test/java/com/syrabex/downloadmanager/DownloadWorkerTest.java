package com.syrabex.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    static WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
    }

    /** The download manager is process-wide: it starts again, as in a new process, for this test's application. */
    @org.junit.Before
    public void newProcess() throws ReflectiveOperationException {
        com.syrabex.create.mvvm.views.activities.DownloadsActivityTest.newProcess();
    }

    @Test
    public void withoutDownloadsTheProgressNotificationIsDismissed() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(DownloadWorker.CHANNEL, DownloadWorker.CHANNEL, NotificationManager.IMPORTANCE_LOW));
        manager.notify(DownloadWorker.NOTIFICATION_ID, new Notification.Builder(context, DownloadWorker.CHANNEL).build());

        ListenableWorker.Result result = new DownloadWorker(context, params()).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        assertNull(shadowOf(manager).getNotification(DownloadWorker.NOTIFICATION_ID));
        assertNotNull(manager.getNotificationChannel(DownloadWorker.CHANNEL));
    }
}
