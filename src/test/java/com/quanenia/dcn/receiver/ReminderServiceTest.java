package com.quanenia.dcn.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.fragments.Accounts;
import com.quanenia.dcn.fragments.RadioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** A radio programme's bell sets a reminder that, when the programme begins, shows it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {

    @Test
    public void theNextProgrammesBellRemindsOfItWhenItBegins() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Accounts.launch()).setup().get();
        activity.findViewById(R.id.radio_layout).performClick();
        assertTrue(Loops.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof RadioFragment));
        TextView next = activity.findViewById(R.id.title_next);
        assertTrue("nothing next shown", Loops.until(() -> next.getText().length() > 0));
        String title = next.getText().toString();

        long tapped = System.currentTimeMillis();
        activity.findViewById(R.id.next_notification).performClick();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull("no reminder was set", alarm);
        // The stand-in's programmes start on the hour; the next one within the hour.
        assertEquals(0, alarm.triggerAtTime % 3_600_000L);
        assertTrue(alarm.triggerAtTime > tapped - 60_000L && alarm.triggerAtTime <= tapped + 3_660_000L);

        // When it begins, the alarm starts the service, which shows the programme and clears its bell.
        shadowOf(alarms).fireAlarm(alarm);
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(ReminderService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no reminder shown", Loops.until(() -> shadowOf(manager).getAllNotifications().size() == 1));
        Notification note = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(title, shadowOf(note).getContentText());
        String id = started.getStringExtra("id");
        assertFalse(activity.getSharedPreferences("Alarm", Context.MODE_PRIVATE).getBoolean(id, true));
    }
}
