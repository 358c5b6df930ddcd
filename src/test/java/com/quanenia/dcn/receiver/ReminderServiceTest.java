package com.quanenia.dcn.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {

    @Test
    public void theReminderShowsTheProgrammeAndClearsItsAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Alarm", Context.MODE_PRIVATE).edit().putBoolean("77", true).apply();
        Intent intent = new Intent(context, ReminderService.class).putExtra("title", "Morning show").putExtra("id", "77");

        ReminderService service = Robolectric.buildService(ReminderService.class, intent).create().get();
        service.onHandleIntent(intent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(manager).getNotification(77);
        assertEquals("Morning show", shadowOf(note).getContentText());
        assertFalse(context.getSharedPreferences("Alarm", Context.MODE_PRIVATE).getBoolean("77", true));
    }
}
