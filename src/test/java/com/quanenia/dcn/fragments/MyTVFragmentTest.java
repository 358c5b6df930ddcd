package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyTVFragmentTest {

    /** Signed in, as the login screen keeps the user, then the pages pop-up's My TV entry. */
    private static MainActivity myTV() {
        Accounts.signUp("Omar");
        Utils.setPref(Constants.PREFERENCE_USER_ID, Constants.CHANNEL_USER_ID, RuntimeEnvironment.getApplication());
        MainActivity activity = Accounts.open(null);
        DcnApp.menu(activity, R.id.more_my_tv);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof MyTVFragment));
        return activity;
    }

    @Test
    public void opensTheAppSettingsWhichStoreTheTimeZoneAndAutoplay() {
        MainActivity activity = myTV();
        assertEquals("My TV", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());

        activity.findViewById(R.id.my_settings).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DcnApp.shown(activity) instanceof AppSettings);
        assertEquals(activity.getString(R.string.app_setting), ((TextView) activity.findViewById(R.id.top_title)).getText().toString());

        activity.findViewById(R.id.sett_uae).performClick();
        assertFalse(Utils.getBooleanPref(Constants.PREF_GMT, activity));
        activity.findViewById(R.id.sett_gmt).performClick();
        assertTrue(Utils.getBooleanPref(Constants.PREF_GMT, activity));

        CompoundButton autoplay = activity.findViewById(R.id.switch1);
        boolean was = autoplay.isChecked();
        autoplay.setChecked(!was);
        assertEquals(!was, Utils.getBooleanPrefAuto(Constants.PREF_AUTO_PLAY, activity));

        activity.findViewById(R.id.top_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DcnApp.shown(activity) instanceof MyTVFragment);
    }

    @Test
    public void opensTheProfile() {
        MainActivity activity = myTV();
        activity.findViewById(R.id.my_profile).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DcnApp.shown(activity) instanceof ProfileFragment);
        assertEquals(activity.getString(R.string.edit_profile), ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
    }
}
