package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

/** The guest account screen: sign in, and the forgotten-password form it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SignINFragmentTest {

    static Fragment inFrame(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)
                .getChildFragmentManager().findFragmentById(R.id.root_frame) != null
                ? activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)
                .getChildFragmentManager().findFragmentById(R.id.root_frame)
                : activity.getSupportFragmentManager().findFragmentById(R.id.root_frame);
    }

    static MainActivity signInScreen() {
        // A guest's account page, as in a new process (the test sandbox keeps static fields between tests).
        Constants.CHANNEL_USER_ID = "";
        MainActivity activity = Accounts.open("AccountFragment");
        assertTrue("the sign-in form did not open", Loops.until(() -> inFrame(activity) instanceof SignINFragment));
        return activity;
    }

    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no message was shown", dialog);
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    private static void login(MainActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    /** The signed-in user's id is kept, and the screen gives way to home, whose menu offers to sign out. */
    static void homeOpensSignedIn(MainActivity activity) {
        Intent home = Loops.nextStarted(activity);
        assertNotNull("home was not opened", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(Utils.getPref(Constants.PREFERENCE_USER_ID, activity).isEmpty());

        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        signedIn.findViewById(R.id.icon_menu).performClick();
        PopupWindow menu = Shadows.shadowOf(signedIn.getApplication()).getLatestPopupWindow();
        assertEquals(signedIn.getString(R.string.signout_text),
                ((TextView) menu.getContentView().findViewById(R.id.login)).getText().toString());
    }

    @Test
    public void aKnownUserSignsInAndHomeOpens() {
        Accounts.launch();
        String email = Accounts.register("Noura");
        MainActivity activity = signInScreen();
        login(activity, email, "Passw0rd!");
        homeOpensSignedIn(activity);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Accounts.launch();
        String email = Accounts.register("Noura");
        MainActivity activity = signInScreen();
        login(activity, email, "wrong-pass");
        assertTrue(Loops.until(() -> "Incorrect Username/Password".equals(ShadowAlertDialog.getLatestAlertDialog() == null
                ? null : message())));
        assertFalse(activity.isFinishing());
        assertTrue(Utils.getPref(Constants.PREFERENCE_USER_ID, activity).isEmpty());
    }

    /** The server's answer is shown once the progress dialog gave way to a plain alert. */
    private static boolean answered() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && !(dialog instanceof android.app.ProgressDialog) && dialog.isShowing();
    }

    private static MainActivity forgotScreen(String email) {
        MainActivity activity = signInScreen();
        activity.findViewById(R.id.forgotton_passworrd).performClick();
        assertTrue("the reset form did not open", Loops.until(() -> inFrame(activity) instanceof ForgottPassword));
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.resetPassword).performClick();
        return activity;
    }

    @Test
    public void aResetCodeIsSentToAKnownAddressOnly() {
        MainActivity known = forgotScreen(Accounts.signUp("Noura"));
        assertTrue(Loops.until(SignINFragmentTest::answered));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("confirming the sent code does not leave the screen", Loops.until(known::isFinishing));

        ShadowAlertDialog.reset();
        MainActivity unknown = forgotScreen("nobody-" + UUID.randomUUID() + "@example.com");
        assertTrue(Loops.until(SignINFragmentTest::answered));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Loops.until(unknown::isFinishing);
        assertFalse(unknown.isFinishing());
    }
}
