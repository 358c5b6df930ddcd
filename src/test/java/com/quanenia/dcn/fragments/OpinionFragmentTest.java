package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpinionFragmentTest {

    @Test
    public void showsTheContactPageInTheChosenLanguage() {
        Utils.setPref(Constants.PREF_LANG, Constants.PREF_EN, RuntimeEnvironment.getApplication());
        MainActivity activity = Accounts.open("OpinionFragment");

        WebView page = activity.findViewById(R.id.webview);
        assertEquals(Constants.websiteLink + "contact-us/no_layout/en", shadowOf(page).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.your_opinion), ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_back).getVisibility());
    }

    @Test
    public void thePrivacyPageComesBackAsItselfAfterARotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, DcnApp.splashToHome()).setup();
        MainActivity activity = controller.get();
        Loops.until(() -> DcnApp.shown(activity) != null);
        // Settings' privacy policy, then Settings again from the pages pop-up; the device turns, the user goes back.
        DcnApp.menu(activity, R.id.settings_linear);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof SettingsFragment));
        activity.findViewById(R.id.privacy_constraint).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof OpinionFragment));
        DcnApp.menu(activity, R.id.settings_linear);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof SettingsFragment));
        MainActivity turned = controller.recreate().get();
        Loops.until(() -> DcnApp.shown(turned) != null);
        turned.onBackPressed();

        assertTrue(Loops.until(() -> DcnApp.shown(turned) instanceof OpinionFragment));
        assertEquals(turned.getString(R.string.privacy_policy), ((TextView) turned.findViewById(R.id.top_title)).getText().toString());
        assertEquals(Constants.websiteLink + "privacy-policy/no_layout/ar",
                shadowOf((WebView) DcnApp.shown(turned).getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
