/*
 * Handles the callback Android sends after the user picks a target in a share chooser. It relays
 * the chosen app's package name inside the process as a local SHARE_LINK_SELECTED_APP broadcast
 * with the APP_NAME extra.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;

public class ApplicationSelectorReceiver extends BroadcastReceiver {

    public static final String SHARE_LINK_SELECTED_APP = "action_share_link_selected_app";

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);

        // If the chosen-component extra is absent, nothing is broadcast, so local listeners only
        // hear about actual selections.
        if (componentName != null) {
            String packageName = componentName.getPackageName();

            LocalBroadcastManager.getInstance(CreateApp.getInstance().getApplicationContext())
                    .sendBroadcast(new Intent(SHARE_LINK_SELECTED_APP).putExtra("APP_NAME", packageName));
        }
    }
}
