package com.my.tv.exoplayermodule.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Receives the buttons of the cast notification (CastService.setListeners): play and pause go to
 * CastService.PlayerHandler with the action as the message; stop removes the notification and ends
 * the service, whose onDestroy stops and disconnects the device.
 */
public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null)
            return;
        if (action.equals(CastService.NOTIFY_CAST_PLAY) || action.equals(CastService.NOTIFY_CAST_PAUSE)) {
            if (CastService.PlayerHandler != null)
                CastService.PlayerHandler.sendMessage(Message.obtain(CastService.PlayerHandler, 0, action));
        } else if (action.equals(CastService.NOTIFY_CAST_DELETE)) {
            NotificationsHelper.cancelNotification(context);
            context.stopService(new Intent(context, CastService.class));
        }
    }
}
