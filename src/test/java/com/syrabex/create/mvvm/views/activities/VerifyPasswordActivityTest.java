package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.custom.CustomTextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.StubServer;

/** Password check before a profile change: the signed-in user's password passes it, another does not. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPasswordActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
    }

    /** Opens the check as the profile editor launches it and sends the password. */
    private static VerifyPasswordActivity verify(String password) {
        VerifyPasswordActivity screen = Syrabex.open(VerifyPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyPasswordActivity.class));
        Loops.until(() -> screen.findViewById(R.id.login_bt) != null);
        ((CustomTextInputLayout) screen.findViewById(R.id.password_ti)).getEditText().setText(password);
        screen.findViewById(R.id.login_bt).performClick();
        return screen;
    }

    @Test
    public void theAccountPasswordReturnsOk() {
        VerifyPasswordActivity screen = verify(Syrabex.PASSWORD);
        assertTrue(Loops.until(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void anotherPasswordIsRefusedAndTheCheckStays() {
        int failed = StubServer.start().count("login.failed");
        VerifyPasswordActivity screen = verify("Wrong-pass1");
        assertTrue(Loops.until(() -> StubServer.start().count("login.failed") > failed));
        Loops.until(screen::isFinishing);
        assertFalse(screen.isFinishing());
    }
}
