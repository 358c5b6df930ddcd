package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
public class VerificationCodeTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    private static VerificationCode verify(String code, String password) {
        VerificationCode activity = Robolectric.buildActivity(VerificationCode.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_code_pass)).setText(password);
        activity.findViewById(R.id.img_code_verify).performClick();
        return activity;
    }

    @Test
    public void aCodeTheServerRefusesLeavesThePasswordUnchanged() {
        VerificationCode activity = verify("000000", "N3wPassword");
        Loops.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWeakNewPasswordIsRefusedBeforeSending() {
        VerificationCode activity = verify("123456", "short");
        assertNotNull(((EditText) activity.findViewById(R.id.et_code_pass)).getError());
    }
}
