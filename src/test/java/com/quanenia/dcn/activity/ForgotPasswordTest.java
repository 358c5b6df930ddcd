package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    private static ForgotPassword send(String email) {
        ForgotPassword activity = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_forgot_mail)).setText(email);
        activity.findViewById(R.id.img_forgot_send).performClick();
        return activity;
    }

    @Test
    public void aKnownEmailGetsACodeAndTheCodeScreen() {
        ForgotPassword activity = send("lina@example.com");
        Intent next = Loops.nextStarted(activity);
        assertNotNull(next);
        assertEquals(VerificationCode.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownEmailStaysWithAMessage() {
        ForgotPassword activity = send("nobody@example.com");
        Loops.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.user_not_found_code_not_sent), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMalformedEmailIsRefusedBeforeAnyRequest() {
        ForgotPassword activity = send("not-an-email");
        assertEquals(activity.getString(R.string.plz_enter_valid_email),
                ((EditText) activity.findViewById(R.id.et_forgot_mail)).getError().toString());
    }
}
