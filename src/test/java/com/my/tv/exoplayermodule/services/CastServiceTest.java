package com.my.tv.exoplayermodule.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.connectsdk.device.ConnectableDevice;
import com.my.tv.exoplayermodule.models.VideoPlayerMetadata;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CastServiceTest {

    @After
    public void forgetDevice() {
        CastService.connectableDevice = null;
    }

    private static Intent start(String title) {
        VideoPlayerMetadata video = new VideoPlayerMetadata();
        video.setVideo_name(title);
        video.setPlayback_url("https://media.example/hls/1111/index.m3u8");
        video.setImage_url("https://media.example/images/1111.png");
        return new Intent(RuntimeEnvironment.getApplication(), CastService.class).putExtra("videoMetaData", video);
    }

    @Test
    public void aTvThatRefusesTheVideoEndsTheSessionAndIsLetGo() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(CastService.NOTIFY_CAST_DELETE));
        ConnectableDevice tv = new ConnectableDevice("Living room TV");
        CastService.connectableDevice = tv;

        ServiceController<CastService> controller = Robolectric.buildService(CastService.class, start("The Well")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The stand-in TV answers the launch with an error: the service stops itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        controller.destroy();
        assertFalse("the TV was not disconnected", tv.isConnected());
        assertEquals(List.of(CastService.NOTIFY_CAST_DELETE), heard);
    }
}
