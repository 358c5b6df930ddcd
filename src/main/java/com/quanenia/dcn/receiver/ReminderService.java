/*
 * Posts a reminder notification for each intent it receives, on the IntentService worker thread.
 * The text comes from the "title" extra, and tapping the notification opens MainActivity. The "id"
 * extra serves both as the notification id and as the key in the "Alarm" preferences. That key is
 * set to false once the notification is shown.
 */
package com.quanenia.dcn.receiver;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

public class ReminderService extends IntentService {
  private static final int NOTIF_ID=1;
  private static final String CHANNEL_ID="reminders";

  public ReminderService() {
    super("ReminderService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    NotificationManager mgr=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    // Android 8.0 and later require a channel before posting. Creating an existing channel id
    // again leaves it in place.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mgr.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                                                            NotificationManager.IMPORTANCE_DEFAULT));
    }
    long when=System.currentTimeMillis();
    Intent toLaunch=new Intent(this, MainActivity.class);
    // Request code 0 and the same target intent mean all reminders share one PendingIntent.
    PendingIntent pi=PendingIntent.getActivity(this, 0,
                                               toLaunch,PendingIntent.FLAG_MUTABLE);

       Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


    Notification note=new NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.awaan_green_logo_topbar)
        .setContentTitle("Awaan")
        .setContentText(intent.getStringExtra("title"))
        .setSound(uri)
        .setContentIntent(pi)
        .setAutoCancel(true)
        .build();

    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // The "id" extra must be a decimal integer string, or parseInt throws. Reminders with
    // different ids show as separate notifications, and a repeated id replaces the earlier one.
    notificationManager.notify(Integer.parseInt(intent.getStringExtra("id")), note);

    SharedPreferences prefs = getSharedPreferences("Alarm", Context.MODE_PRIVATE);
    // Marks this reminder's entry in "Alarm" as false after it fires.
    prefs.edit().putBoolean(intent.getStringExtra("id"), false).apply();
  }
}
