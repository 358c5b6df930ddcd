/*
 * Receives Firebase Cloud Messaging messages and turns those carrying a notification payload into
 * a system notification on one high-importance channel. onMessageReceived logs the message and
 * hands the notification and its data map to showNotification. showNotification checks the profile
 * notification preference, builds a SplashActivity intent whose extras come from the data map, and
 * posts the notification under a time-derived id.
 */
package com.syrabex.create.messaging;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.PushNotificationHelper;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.SplashActivity;
import com.quanenia.dcn.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The lint check is suppressed because the class overrides onMessageReceived but not onNewToken.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MessagingService extends FirebaseMessagingService {

    /**
     * Used both by the builder and by the channel registered in showNotification, so the two must
     * stay equal.
     */
    private static final String CHANNEL_ID = "messages";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.e("Message From: " + remoteMessage.getFrom());

        // Data-only messages have no notification block, so they are logged but never shown.
        if (remoteMessage.getNotification() != null) {
            Logger.e("Notification Message Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification(), remoteMessage.getData());
        }
    }

    /**
     * Keeps the last seven decimal digits of the millisecond clock, so ids range from 0 to
     * 9,999,999 and fit in an int. The ids repeat every 10,000 seconds, about 2 h 47 min, and two
     * messages in the same millisecond share an id, so the later one replaces the earlier.
     */
    private static int generateNotificationId() {
        return (int) (System.currentTimeMillis() % 10000000L);
    }

    private void showNotification(RemoteMessage.Notification notification, Map<String, String> notificationMap) {
        AppPreferences preferences = new AppPreferences();
        if (!preferences.isProfileNotification()) return;

        HashMap<String, String> currentNotification = new HashMap<>(notificationMap);
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(PushNotificationHelper.buildIntent(currentNotification));

        int notificationId = generateNotificationId();
        // The notification id doubles as the request code, which keeps each PendingIntent
        // distinct; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // All notifications share one channel, which is registered before posting.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(notification.getTitle() == null ? "StreamHub" : notification.getTitle())
                .setContentText(notification.getBody() == null ? "" : notification.getBody())
                .setAutoCancel(true)
                .setColor(Color.RED)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);
        // Only the presence of a sound in the payload is checked; the default notification sound
        // is used whatever sound the payload names.
        if (notification.getSound() != null)
            notificationBuilder.setSound(defaultSound);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH));
        if (notificationManager != null) notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
