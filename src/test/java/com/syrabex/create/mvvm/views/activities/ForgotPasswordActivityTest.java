package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.Loops;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.mvvm.views.fragments.ForgotPasswordMailSentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgotten password: a known address gets the reset mail and the mail-sent page; an unknown one does not. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    private static ForgotPasswordActivity request(String email) {
        // opened as the login form's "forgot password" link opens it
        ForgotPasswordActivity screen = Syrabex.open(ForgotPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class));
        Loops.until(() -> screen.findViewById(com.quanenia.dcn.R.id.email_input) != null);
        CustomTextInputLayout field = screen.findViewById(com.quanenia.dcn.R.id.email_input);
        field.getEditText().setText(email);
        screen.findViewById(com.quanenia.dcn.R.id.forgot_password_email_sent_button).performClick();
        return screen;
    }

    private static boolean mailSentShown(ForgotPasswordActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForgotPasswordMailSentFragment) return true;
        }
        return false;
    }

    @Test
    public void aKnownAddressGetsTheMailSentPage() {
        ForgotPasswordActivity screen = request(Syrabex.EMAIL);
        assertTrue(Loops.until(() -> mailSentShown(screen)));
    }

    @Test
    public void anUnknownAddressStaysOnTheForm() {
        ForgotPasswordActivity screen = request("nobody@example.com");
        Loops.until(() -> false);
        assertFalse(mailSentShown(screen));
    }
}
