package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The password change on the account screen: with the current password the new one is what the
 * account signs in with; with another current password the platform refuses and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    private static final String EMAIL = "omar@example.com";

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    /** Signs in, picks the profile as the splash's profile selection does, opens the password change. */
    private static MyAccountActivity changeForm(String password) {
        Loops.nextStarted(Syrabex.signIn(EMAIL, password));
        new AppPreferences().setDidSelectProfile(false);
        ProfileSelectionActivity selection = Syrabex.open(ProfileSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileSelectionActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNotNull(Loops.nextStarted(selection));   // one profile without PIN: picked by itself, then home
        MyAccountActivity account = Syrabex.open(MyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        String change = Translations.translate("label_account_change");
        assertTrue(Loops.until(() -> shown(account, change) != null));
        shown(account, change).performClick();
        assertTrue(Loops.until(() -> account.findViewById(R.id.current_password) != null));
        return account;
    }

    private static TextView shown(MyAccountActivity screen, String text) {
        return (TextView) Syrabex.find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    private static void send(MyAccountActivity screen, String current, String next) {
        ((CustomTextInputLayout) screen.findViewById(R.id.current_password)).getEditText().setText(current);
        ((CustomTextInputLayout) screen.findViewById(R.id.new_password)).getEditText().setText(next);
        ((CustomTextInputLayout) screen.findViewById(R.id.confirm_new_password)).getEditText().setText(next);
        screen.findViewById(R.id.password_reset_button).performClick();
    }

    @Test
    public void theNewPasswordIsTheOneTheAccountSignsInWith() {
        MyAccountActivity screen = changeForm("Omar1234!");
        send(screen, "Omar1234!", "Fresh4567!");
        // success goes back from the form to the account list
        assertTrue(Loops.until(() -> screen.findViewById(R.id.current_password) == null));
        Intent home = Loops.nextStarted(Syrabex.signIn(EMAIL, "Fresh4567!"));
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // put back, for the other case
        MyAccountActivity again = changeForm("Fresh4567!");
        send(again, "Fresh4567!", "Omar1234!");
        assertTrue(Loops.until(() -> again.findViewById(R.id.current_password) == null));
    }

    @Test
    public void anotherCurrentPasswordIsRefused() {
        MyAccountActivity screen = changeForm("Omar1234!");
        int failed = StubServer.start().count("login.failed");
        send(screen, "Wrong-1234", "Fresh4567!");
        assertTrue(Loops.until(() -> Syrabex.find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && "Incorrect password".contentEquals(((TextView) v).getText())) != null));
        Syrabex.signIn(EMAIL, "Fresh4567!");
        assertTrue(Loops.until(() -> StubServer.start().count("login.failed") > failed));
    }
}
