package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

/** The sign-up form that the guest account screen's register button opens. */
@RunWith(RobolectricTestRunner.class)
public class SignUPFragmentTest {

    /*
     * The form's gender listener selects the position it is told of again. On a device that is a
     * no-op (AbsSpinner reports a selection only when it changed); Robolectric's legacy spinner
     * shadow instead calls the listener again on every setSelection, so choosing a gender would
     * recurse until the stack overflows. This switch gives the spinner its real behaviour.
     */
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void legacySpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static MainActivity signUpScreen() {
        MainActivity activity = SignINFragmentTest.signInScreen();
        activity.findViewById(R.id.register).performClick();
        assertTrue("the sign-up form did not open",
                Loops.until(() -> SignINFragmentTest.inFrame(activity) instanceof SignUPFragment));
        return activity;
    }

    private static void fill(MainActivity activity, String email, boolean agreed) {
        fill(activity, email, "Passw0rd!", agreed);
    }

    private static void fill(MainActivity activity, String email, String password, boolean agreed) {
        ((EditText) activity.findViewById(R.id.first_name)).setText("Hessa");
        ((EditText) activity.findViewById(R.id.last_name)).setText("Saleh");
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.user_name)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        Spinner gender = activity.findViewById(R.id.gender);
        gender.setSelection(1);
        Loops.until(() -> gender.getSelectedItemPosition() == 1);
        ((CheckBox) activity.findViewById(R.id.check_agreement)).setChecked(agreed);
        activity.findViewById(R.id.register).performClick();
    }

    @Test
    public void aNewAccountIsRegisteredAndHomeOpens() {
        MainActivity activity = signUpScreen();
        fill(activity, "t3-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com", true);

        SignINFragmentTest.homeOpensSignedIn(activity);
    }

    @Test
    public void aUsedAddressIsRefused() {
        Accounts.launch();
        String email = Accounts.register("Mariam");
        MainActivity activity = signUpScreen();
        fill(activity, email, true);

        String used = activity.getString(R.string.error_email_was_used);
        assertTrue(Loops.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && used.equals(SignINFragmentTest.message())));
        assertFalse(activity.isFinishing());
        assertTrue(Utils.getPref(Constants.PREFERENCE_USER_ID, activity).isEmpty());
    }

    @Test
    public void aFormTheServerRefusesIsToldAndNoOneIsSignedIn() {
        MainActivity activity = signUpScreen();
        // The server takes no password under six characters; its reply names an error and no user.
        fill(activity, "t3-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com", "abc12", true);

        String refused = activity.getString(R.string.something_went_wrong);
        assertTrue(Loops.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && refused.equals(SignINFragmentTest.message())));
        assertFalse(activity.isFinishing());
        assertTrue(Utils.getPref(Constants.PREFERENCE_USER_ID, activity).isEmpty());
    }

    @Test
    public void theFormAndTheNetworkAreCheckedBeforeAnythingIsSent() {
        MainActivity activity = signUpScreen();
        activity.findViewById(R.id.register).performClick();
        assertEquals(activity.getString(R.string.register_empty_fields), SignINFragmentTest.message());

        fill(activity, "t3-unagreed@example.com", false);
        assertEquals(activity.getString(R.string.msg_term_of_use), SignINFragmentTest.message());

        fill(activity, "not-an-address", true);
        assertEquals(activity.getString(R.string.invalid_mail), SignINFragmentTest.message());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        fill(activity, "t3-offline@example.com", true);
        assertEquals(activity.getString(R.string.connection_error), SignINFragmentTest.message());
        assertFalse(activity.isFinishing());
    }
}
