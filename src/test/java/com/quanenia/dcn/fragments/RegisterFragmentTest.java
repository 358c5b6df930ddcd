package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The sign-up page, reached from the sign-in page (which the audio page's sign-in popup opens). */
    private static MainActivity signUpPage() {
        MainActivity activity = DcnApp.main(null, null);
        activity.replaceFragments(new LoginFragment());
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LoginFragment));
        activity.findViewById(R.id.tv_login_dont).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof RegisterFragment));
        return activity;
    }

    private static void fill(MainActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.editText_signUp_name)).setText("Nour");
        ((EditText) activity.findViewById(R.id.editText_signUp_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_signUp_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.et_signUp_pass_confirm)).setText(password);
        activity.findViewById(R.id.signup_card).performClick();
    }

    @Test
    public void aNewAccountIsRegisteredAndTheAppRestartsSignedIn() {
        MainActivity activity = signUpPage();
        fill(activity, "nour@example.com", "Passw0rd1");
        Intent next = Loops.nextStarted(activity);
        assertNotNull("the app was not restarted", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Loops.until(() -> StubServer.start().count("register") > 0));
    }

    @Test
    public void aWeakPasswordIsRefusedAndATakenAddressIsNamed() {
        MainActivity activity = signUpPage();
        int registered = StubServer.start().count("register");
        fill(activity, "nour2@example.com", "password1");
        assertEquals(activity.getString(R.string.password_must_contain_uppercase),
                String.valueOf(((EditText) activity.findViewById(R.id.et_signUp_pass)).getError()));

        fill(activity, "viewer@example.com", "Passw0rd1");
        String taken = activity.getString(R.string.email_already);
        assertTrue("no taken-address message", Loops.until(() -> taken.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(registered, StubServer.start().count("register"));
    }
}
