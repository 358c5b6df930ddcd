package com.syrabex.create.mvvm.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSelectorReceiverTest {

    @Test
    public void theAppPickedInTheShareChooserIsPassedOnByPackageName() {
        Application app = RuntimeEnvironment.getApplication();
        String[] picked = new String[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                picked[0] = intent.getStringExtra("APP_NAME");
            }
        }, new IntentFilter(ApplicationSelectorReceiver.SHARE_LINK_SELECTED_APP));

        // What the system sends to the chooser's callback (DetailPageHelper's share): the receiver's
        // intent with the chosen component added.
        app.sendBroadcast(new Intent(app, ApplicationSelectorReceiver.class)
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("org.example.chat", "org.example.chat.Share")));
        ShadowLooper.idleMainLooper();
        assertEquals("org.example.chat", picked[0]);
    }
}
