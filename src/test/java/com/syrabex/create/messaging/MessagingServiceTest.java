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
        // the system shows it only in a channel that the app registered
        org.junit.Assert.assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("series", opens.getStringExtra("type"));
    }

    @Test
    public void tappingAPushWithATitleOpensTheTitlesDetails() {
        com.syrabex.create.mvvm.views.activities.Syrabex.launch();
        Application app = RuntimeEnvironment.getApplication();
        // the profile's notifications are on
        new AppPreferences().setProfileNotification(true);
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Now showing");
        data.putString("type", "MEDIA");
        data.putString("action", "movie~2002");
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);

        // the tap opens the splash with the message, which leads home and on to the title
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        android.app.Activity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        android.app.Activity home = com.syrabex.create.mvvm.views.activities.Syrabex.follow(splash);
        assertEquals(com.syrabex.create.mvvm.views.activities.HomeActivity.class, home.getClass());
        android.app.Activity details = com.syrabex.create.mvvm.views.activities.Syrabex.follow(home);
        assertEquals(com.syrabex.create.mvvm.views.activities.DetailsViewActivity.class, details.getClass());
        org.junit.Assert.assertTrue(com.quanenia.dcn.Loops.until(() -> com.syrabex.create.mvvm.views.activities.Syrabex
                .texts(details.getWindow().getDecorView()).contains("Night Market")));
    }
}
