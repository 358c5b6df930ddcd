/*
 * Holds the title, icon and content intent for the download notification, starting from a default
 * title and icon; update copies another instance's values over this one.
 */
package com.syrabex.downloadmanager.notification;

import android.app.PendingIntent;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.syrabex.downloadmanager.R;

/**
 * Notification Helper class to send the notification data--title, icon and content intent.
 * Use this object while starting the downloadManager or while the downloadManager is running.
 */
public class NotificationObj {
    private String title = "Téléchargement";
    private int iconId = R.drawable.ic_download;

    private PendingIntent pendingIntent;

    public NotificationObj() {
    }

    public int getIconId() {
        return iconId;
    }


    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public String getTitle() {
        return this.title;
    }


    public NotificationObj setPendingIntent(final PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
        return this;
    }

    /**
     * Title and icon are replaced only when set (non-null, non-zero), but the pending intent is
     * always copied, so an incoming null clears the current one.
     */
    public void update(final NotificationObj obj) {
        if (obj == null) return;
        if (obj.title != null)
            this.title = obj.title;
        if (obj.iconId != 0)
            this.iconId = obj.iconId;
        this.pendingIntent = obj.pendingIntent;
    }

    /**
     * Chains to the no-argument constructor, whose defaults are then overwritten by both
     * arguments.
     */
    public NotificationObj(@NonNull final String title, @DrawableRes final int iconId) {
        this();
        this.title = title;
        this.iconId = iconId;
    }
}
