/*
 * Watches phone call state broadcasts and, when a call starts ringing, sends
 * ACTION_PHONE_STATE_RING through the app's local broadcast manager so in-app receivers can react.
 * Idle and off-hook states are received but cause no action.
 */
package com.syrabex.create.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStateBroadcastReceiver";

    /**
     * Does nothing unless the intent carries extras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (intent != null && intent.getExtras() != null) {
            // The state string is compared against the TelephonyManager EXTRA_STATE constants.
            String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                // Sent through the application context, so it reaches local receivers
                // independently of the broadcast's own context.
                LocalBroadcastManager.getInstance(CreateApp.getInstance().getApplicationContext()).sendBroadcast(new Intent(LanguageHelper.ACTION_PHONE_STATE_RING));
            }
            // Keeps the context of the most recent broadcast that carried extras.
            this.context = context;
        }
    }



    Context context;
    String state;
    private int callState;

}
