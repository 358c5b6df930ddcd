package com.syrabex.create.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.views.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private static RemoteMessage push() {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New episode");
        data.putString("gcm.n.body", "Season 2 is out");
        data.putString("action", "details");
        data.putString("type", "series");
        return new RemoteMessage(data);
    }

    @Test
    public void aPushIsShownAndOpensTheSplashWithItsData() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        // With the profile's notifications off, nothing is shown.
        new AppPreferences().setProfileNotification(false);
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(push());
        assertEquals(0, notifications.size());

        new AppPreferences().setProfileNotification(true);
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(push());
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New episode", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("series", opens.getStringExtra("type"));
    }
}
