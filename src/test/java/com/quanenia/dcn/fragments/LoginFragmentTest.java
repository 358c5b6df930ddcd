package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.CustomObjects.UserProfile;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The sign-in page of the home screen (the radio page and the register page open it). */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static MainActivity openLogin() {
        stubs.server.StubServer.start();
        MainActivity activity = DcnApp.main("HomeFragment", null);
        activity.replaceFragments(new LoginFragment());
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LoginFragment));
        return activity;
    }

    private static void signIn(MainActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.editText_login_user)).setText(user);
        ((EditText) activity.findViewById(R.id.editText_login_pass)).setText(password);
        activity.findViewById(R.id.text_login).performClick();
    }

    @Test
    public void signsInAndOpensTheProfileChooser() {
        MainActivity activity = openLogin();
        signIn(activity, "viewer@example.com", "Passw0rd!");
        Intent next = Loops.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ProfilesFragment", next.getStringExtra("Fragment"));
        // The account's profiles are kept for the chooser; the first is the main one.
        List<UserProfile> profiles = Utils.getArrayListUserProfileList(activity);
        assertEquals(2, profiles.size());
        assertEquals("primary", profiles.get(0).getProfile_type());
    }

    @Test
    public void emptyFieldsOrAWrongPasswordDoNotSignIn() {
        MainActivity activity = openLogin();
        signIn(activity, "viewer@example.com", "");
        assertEquals(activity.getString(R.string.field_required),
                String.valueOf(((EditText) activity.findViewById(R.id.editText_login_pass)).getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        signIn(activity, "viewer@example.com", "wrong-password");
        assertTrue(Loops.until(() -> activity.getString(R.string.wrong_user_pass).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSignInIsRememberedOnlyWhileTicked() {
        MainActivity activity = openLogin();
        // Unticked: nothing is kept.
        activity.findViewById(R.id.card_accept_terms).performClick();
        signIn(activity, "viewer@example.com", "Passw0rd!");
        Loops.nextStarted(activity);
        assertEquals("", Utils.getPref(Parameters.mobile, activity));

        // Ticked (as the page starts): the next sign-in page is filled in.
        activity.replaceFragments(new LoginFragment());
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LoginFragment && DcnApp.shown(activity).isResumed()));
        signIn(activity, "viewer@example.com", "Passw0rd!");
        Loops.nextStarted(activity);
        activity.replaceFragments(new LoginFragment());
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LoginFragment && DcnApp.shown(activity).isResumed()));
        assertEquals("viewer@example.com", ((EditText) activity.findViewById(R.id.editText_login_user)).getText().toString());
        assertEquals("Passw0rd!", ((EditText) activity.findViewById(R.id.editText_login_pass)).getText().toString());
    }
}
