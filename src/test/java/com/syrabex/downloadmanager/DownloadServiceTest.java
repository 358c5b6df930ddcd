package com.syrabex.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void startWithoutStartedDownloadManagerStopsTheService() {
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = controller.get();
        assertTrue(DownloadService.isRunning);

        int result = service.onStartCommand(new Intent(), 0, 1);

        assertEquals(Service.START_NOT_STICKY, result);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertFalse(DownloadService.isRunning);
    }

    @Test
    public void withStartedDownloadManagerTheProgressNotificationRunsInTheForeground() {
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        manager.start();
        try {
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();

            int result = service.onStartCommand(new Intent(), 0, 1);

            assertEquals(Service.START_STICKY, result);
            assertEquals(DownloadService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        } finally {
            manager.stop(false);
        }
    }
}
