package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.fragments.Accounts;
import com.quanenia.dcn.fragments.EditProfileFragment;
import com.quanenia.dcn.fragments.MyTVFragment;
import com.quanenia.dcn.fragments.ProfileFragment;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen that the home screen's side menu opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity signIn(Intent home, String email, String password) {
        LoginActivity activity = Accounts.loginScreen(home);
        ((EditText) activity.findViewById(R.id.et_login_user)).setText(email);
        ((EditText) activity.findViewById(R.id.et_login_pass)).setText(password);
        activity.findViewById(R.id.img_login).performClick();
        return activity;
    }

    private static Object shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void aKnownUserIsSignedInAndTheProfileEditorShowsTheAccount() {
        Intent launched = Accounts.launch();
        String email = Accounts.register("Maryam");
        Intent home = Loops.nextStarted(signIn(launched, email, "Passw0rd!"));
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Home, the pages menu's My TV, its profile, and the e-mail row's editor.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        activity.findViewById(R.id.top_menu).performClick();
        activity.findViewById(R.id.more_my_tv).performClick();
        assertTrue(Loops.until(() -> shown(activity) instanceof MyTVFragment));
        activity.findViewById(R.id.my_profile).performClick();
        assertTrue(Loops.until(() -> shown(activity) instanceof ProfileFragment));
        activity.findViewById(R.id.profile_mail).performClick();
        assertTrue(Loops.until(() -> shown(activity) instanceof EditProfileFragment));

        assertTrue("the profile was not loaded", Loops.until(() ->
                "Maryam".equals(((EditText) activity.findViewById(R.id.et_name)).getText().toString())));
        assertEquals(email, ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void aWrongPasswordStoresNothingAndSaysSo() {
        Intent launched = Accounts.launch();
        String email = Accounts.register("Maryam");
        LoginActivity activity = signIn(launched, email, "wrong");
        Loops.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.wrong_user_pass), ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getPref(Constants.PREFERENCE_USER_ID, activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsSendNoRequest() {
        LoginActivity activity = signIn(Accounts.launch(), "", "");
        assertNotNull(((EditText) activity.findViewById(R.id.et_login_user)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.et_login_pass)).getError());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
