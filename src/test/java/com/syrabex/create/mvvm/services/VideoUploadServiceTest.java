package com.syrabex.create.mvvm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quanenia.dcn.Loops;
import com.syrabex.create.custom.NotifierEvent;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.create.rest.models.CreateVideoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StubServer;

/**
 * The video upload: the file goes to the upload bucket, then the platform makes it an asset; the
 * stages reach the app as local "com.syrabex.notifier" broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadServiceTest {

    private static final int SIZE = 600 * 1024;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<NotifierEvent> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // the program starts at its launcher: the splash asks the platform for the location
        // before the configuration (and its platform base URL) arrives
        Syrabex.launch();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add((NotifierEvent) intent.getSerializableExtra("Process"));
            }
        }, new IntentFilter("com.syrabex.notifier"));
    }

    /** Starts the service with the extras its onStartCommand reads. */
    private VideoUploadService upload(File video) {
        Intent intent = new Intent(app, VideoUploadService.class)
                .putExtra(VideoUploadService.EXTRA_FILE_URI, Uri.fromFile(video))
                .putExtra(VideoUploadService.EXTRA_DATA,
                        new CreateVideoData("A walk by the creek", "", null, "android", "Creek walk", "video"));
        VideoUploadService service = Robolectric.buildService(VideoUploadService.class, intent).create().startCommand(0, 1).get();
        Loops.until(() -> events.contains(NotifierEvent.STOP) || events.contains(NotifierEvent.DESTROY));
        return service;
    }

    private File video(String name) throws IOException {
        File file = new File(app.getCacheDir(), name + "-" + System.nanoTime() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[SIZE]);
        }
        return file;
    }

    private static File stored(File video) {
        return new File(System.getProperty("java.io.tmpdir"), "firebase-storage/video-uploads.example/Videos/" + video.getName());
    }

    @Test
    public void aSignedInUsersVideoIsStoredAndBecomesAnAsset() throws IOException {
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
        int assets = StubServer.start().count("asset.created");
        File video = video("creek");

        VideoUploadService service = upload(video);

        assertEquals(NotifierEvent.CREATE, events.get(0));
        assertTrue(events.toString(), events.contains(NotifierEvent.UPDATE));
        assertEquals(NotifierEvent.STOP, events.get(events.size() - 1));
        assertEquals(100.0, VideoUploadService.Companion.getUploadProgress(), 0.001);
        // the bucket holds the file, the phone's copy is gone
        assertEquals(SIZE, stored(video).length());
        assertFalse(video.exists());
        // the asset request names the stored file and its size
        CreateVideoData sent = VideoUploadService.Companion.getCreateVideo();
        assertEquals(video.getName(), sent.getFileKey());
        assertEquals(String.valueOf(SIZE), sent.getOriginalFileSize());
        assertEquals(assets + 1, StubServer.start().count("asset.created"));
        assertTrue(StubServer.start().requests().stream().anyMatch(r -> r.startsWith("POST mpx-api.example/v1/content/createAsset")));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutASignedInUserTheFileIsStoredButNoAssetIsMade() throws IOException {
        // a fresh start: the access token is read from the (empty) preferences
        BaseApi.setAccessToken(null);
        int assets = StubServer.start().count("asset.created");
        File video = video("refused");

        upload(video);

        assertEquals(SIZE, stored(video).length());
        assertEquals(NotifierEvent.DESTROY, events.get(events.size() - 1));
        assertFalse(events.contains(NotifierEvent.STOP));
        assertEquals(assets, StubServer.start().count("asset.created"));
    }
}
