package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.activity.SignUpActivity;
import com.quanenia.dcn.activity.WelcomeScreen;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void aGuestIsOfferedRegistration() {
        Constants.CHANNEL_USER_ID = "";
        MainActivity activity = Accounts.open("SettingsFragment");
        assertTrue(DcnApp.shown(activity) instanceof SettingsFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.logout_info).getVisibility());

        activity.findViewById(R.id.constraint_register).performClick();
        Intent next = Loops.nextStarted(activity);
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserSeesTheAccountAndLogsOut() {
        Accounts.signUp("Rana");
        Constants.USER_NAME = "Rana";
        Utils.setPref(Constants.PREFERENCE_USER_ID, Constants.CHANNEL_USER_ID, org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity activity = Accounts.open("SettingsFragment");
        assertEquals(View.GONE, activity.findViewById(R.id.login_info).getVisibility());
        assertEquals("Rana", ((TextView) activity.findViewById(R.id.sett_user)).getText().toString());

        activity.findViewById(R.id.constraint_logout).performClick();
        Intent next = Loops.nextStarted(activity);
        assertEquals(WelcomeScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("", Constants.CHANNEL_USER_ID);
        assertTrue(Utils.getPref(Constants.PREFERENCE_USER_ID, activity) == null
                || Utils.getPref(Constants.PREFERENCE_USER_ID, activity).isEmpty());
    }
}
