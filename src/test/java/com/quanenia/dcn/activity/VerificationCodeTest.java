package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.fragments.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    private static void enter(VerificationCode activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_code_pass)).setText(password);
        activity.findViewById(R.id.img_code_verify).performClick();
    }

    private static VerificationCode verify(String code, String password) {
        VerificationCode activity = Robolectric.buildActivity(VerificationCode.class).setup().get();
        enter(activity, code, password);
        return activity;
    }

    @Test
    public void theMailedCodeSetsTheNewPasswordAndAWrongCodeDoesNot() {
        Intent home = Accounts.launch();
        String email = Accounts.register("Reem");
        // The login screen's "forgot password", then the e-mail the code goes to.
        LoginActivity login = Accounts.loginScreen(home);
        login.findViewById(R.id.tv_login_forgot).performClick();
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, Loops.nextStarted(login)).setup().get();
        ((EditText) forgot.findViewById(R.id.et_forgot_mail)).setText(email);
        forgot.findViewById(R.id.img_forgot_send).performClick();
        Intent next = Loops.nextStarted(forgot);
        assertEquals(VerificationCode.class.getName(), next.getComponent().getClassName());
        String code = StubServer.start().mail(email);
        assertNotNull("no code was mailed", code);

        VerificationCode activity = Robolectric.buildActivity(VerificationCode.class, next).setup().get();
        enter(activity, code + "9", "N3wPassword");
        assertTrue(Loops.until(() -> activity.getString(R.string.invalid_code).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        enter(activity, code, "N3wPassword");
        assertTrue("the right code was not taken", Loops.until(activity::isFinishing));
        // The user now signs in with the new password.
        assertNotNull(Accounts.signIn(home, email, "N3wPassword"));
    }

    @Test
    public void aWeakNewPasswordIsRefusedBeforeSending() {
        VerificationCode activity = verify("123456", "short");
        assertNotNull(((EditText) activity.findViewById(R.id.et_code_pass)).getError());
    }
}
