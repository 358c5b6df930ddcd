package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    private static SignUpActivity signUp(String email, String password, String confirm) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_signUp_name)).setText("Noor");
        ((EditText) activity.findViewById(R.id.et_signUp_user)).setText(email);
        ((EditText) activity.findViewById(R.id.et_signUp_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.et_signUp_pass_confirm)).setText(confirm);
        activity.findViewById(R.id.img_signUp).performClick();
        return activity;
    }

    @Test
    public void aNewAccountIsCreatedAndOpensHome() {
        SignUpActivity activity = signUp("noor" + System.nanoTime() + "@example.com", "Str0ngPass", "Str0ngPass");
        Intent next = Loops.nextStarted(activity);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.CHANNEL_USER_ID, Utils.getPref(Constants.PREFERENCE_USER_ID, activity));
        assertEquals("Noor", Utils.getPref(Constants.PREFERENCE_USER_NAME, activity));
    }

    @Test
    public void aWeakOrUnconfirmedPasswordIsRefused() {
        SignUpActivity weak = signUp("noor@example.com", "weakpass", "weakpass");
        assertNotNull(((EditText) weak.findViewById(R.id.et_signUp_pass)).getError());

        SignUpActivity unconfirmed = signUp("noor@example.com", "Str0ngPass", "Str0ngPas");
        assertNotNull(((EditText) unconfirmed.findViewById(R.id.et_signUp_pass_confirm)).getError());
        assertNull(shadowOf(unconfirmed).getNextStartedActivity());
    }
}
