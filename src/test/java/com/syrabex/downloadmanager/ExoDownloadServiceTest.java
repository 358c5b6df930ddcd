package com.syrabex.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;

import androidx.media3.common.StreamKey;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;

import com.quanenia.dcn.Loops;
import com.syrabex.downloadmanager.utils.IdUtil;
import com.syrabex.downloadmanager.utils.StreamUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExoDownloadServiceTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    /** Each test has its own application; a manager left by an earlier test would watch the old one's network. */
    @Before
    public void dropManagerOfEarlierTests() throws ReflectiveOperationException {
        com.syrabex.create.mvvm.views.activities.DownloadsActivityTest.newProcess();
    }

    /** The wrapper hands a prepared DASH request to ExoInternalDownloadService; Android then starts it. */
    @Test
    public void internalServiceDownloadsTheTitlesDashStreamIntoTheIndex() throws IOException {
        downloadThrough(ExoInternalDownloadService.class, false, "title-d4");
    }

    /** SD card downloads run through their own service, cache folder and index database on the card. */
    @Test
    @Config(shadows = ExoDownloadServiceTest.SdCard.class)
    public void externalServiceDownloadsOntoTheSdCard() throws IOException {
        SdCard.card = ShadowEnvironment.addExternalDir("sdcard");
        SdCard.card.mkdirs();
        downloadThrough(ExoExternalDownloadService.class, true, "title-d4-sd");
        assertTrue(new File(SdCard.card, "Offline/exo_external_downloads.db").exists());
    }

    /** Robolectric's context lists only the primary external folder; this one adds a second volume, the SD card. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class SdCard extends ShadowContextImpl {
        static File card;

        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            File[] dirs = super.getExternalFilesDirs(type);
            return card == null ? dirs : new File[]{dirs[0], card};
        }
    }

    private static void downloadThrough(Class<? extends DownloadService> service, boolean sdCard, String title) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        validatedNetwork(app);
        String stream = "https://media-cdn.example/streams/" + title + "/master.mpd";
        String id = IdUtil.getUniqueId("user-d4", title);
        DownloadRequest request = new DownloadRequest.Builder(id, Uri.parse(stream))
                .setStreamKeys(Collections.singletonList(new StreamKey(0, 0, 0)))
                .setMimeType(StreamUtil.getDownloadRequestType(stream))
                .build();

        DownloadService.sendAddDownload(app, service, request, false);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        Robolectric.buildService(service, started).create().startCommand(0, 1);

        androidx.media3.exoplayer.offline.DownloadManager exo = DownloadManager.getInstance(app).getExoDownloadManger(sdCard);
        boolean done = Loops.until(() -> state(exo, id) == Download.STATE_COMPLETED);
        Download download = exo.getDownloadIndex().getDownload(id);
        assertNotNull(download);
        assertTrue("state " + download.state + ", failure " + download.failureReason, done);
        assertTrue(download.getBytesDownloaded() > 0);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/streams/" + title + "/video-1.m4s")));
    }

    /** Robolectric's default network is not marked validated, which media3's NETWORK requirement asks for. */
    private static void validatedNetwork(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, caps);
        }
    }

    private static int state(androidx.media3.exoplayer.offline.DownloadManager exo, String id) {
        try {
            Download d = exo.getDownloadIndex().getDownload(id);
            return d == null ? -1 : d.state;
        } catch (IOException e) {
            return -1;
        }
    }
}
