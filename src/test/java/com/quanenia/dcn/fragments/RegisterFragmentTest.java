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
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** The register page, as the sign-in page's "no account" link opens it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    private static MainActivity openRegister() {
        stubs.server.StubServer.start();
        MainActivity activity = DcnApp.main("HomeFragment", null);
        activity.replaceFragments(new RegisterFragment());
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof RegisterFragment));
        return activity;
    }

    private static EditText field(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void register(MainActivity activity, String name, String email, String password, String confirm) {
        field(activity, R.id.editText_signUp_name).setText(name);
        field(activity, R.id.editText_signUp_email).setText(email);
        field(activity, R.id.et_signUp_pass).setText(password);
        field(activity, R.id.et_signUp_pass_confirm).setText(confirm);
        activity.findViewById(R.id.signup_card).performClick();
    }

    @Test
    public void aNewAccountIsSignedIn() {
        MainActivity activity = openRegister();
        String email = "r2-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        register(activity, "Noor", email, "Passw0rd1", "Passw0rd1");
        Intent next = Loops.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, Utils.getPref(Parameters.user_email, activity));
        assertEquals("true", Utils.getPref(Parameters.logged_in, activity));
    }

    @Test
    public void theFormRulesAndAUsedAddressStopIt() {
        MainActivity activity = openRegister();
        register(activity, "", "noor@example.com", "Passw0rd1", "Passw0rd1");
        assertEquals(activity.getString(R.string.field_required), String.valueOf(field(activity, R.id.editText_signUp_name).getError()));

        register(activity, "Noor", "noor@example.com", "password1", "password1");
        assertEquals(activity.getString(R.string.password_must_contain_uppercase), String.valueOf(field(activity, R.id.et_signUp_pass).getError()));

        register(activity, "Noor", "noor@example.com", "Passw0rd1", "Passw0rd2");
        assertEquals(activity.getString(R.string.confirm_password_doesn_t_match), String.valueOf(field(activity, R.id.et_signUp_pass_confirm).getError()));

        register(activity, "Noor", "noor-at-example.com", "Passw0rd1", "Passw0rd1");
        assertEquals(activity.getString(R.string.plz_enter_valid_email), String.valueOf(field(activity, R.id.editText_signUp_email).getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The stand-in's user viewer@example.com.
        register(activity, "Noor", "viewer@example.com", "Passw0rd1", "Passw0rd1");
        assertTrue(Loops.until(() -> activity.getString(R.string.email_already).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
