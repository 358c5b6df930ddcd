package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    private static LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_user)).setText(email);
        ((EditText) activity.findViewById(R.id.et_login_pass)).setText(password);
        activity.findViewById(R.id.img_login).performClick();
        return activity;
    }

    @Test
    public void aKnownUserIsSignedInAndGoesHome() {
        LoginActivity activity = signIn("viewer@example.com", "Passw0rd!");
        Intent next = Loops.nextStarted(activity);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1", Utils.getPref(Constants.PREFERENCE_USER_ID, activity));
        assertEquals("Sam", Constants.USER_NAME);
    }

    @Test
    public void aWrongPasswordStoresNothingAndSaysSo() {
        LoginActivity activity = signIn("viewer@example.com", "wrong");
        Loops.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.wrong_user_pass), ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getPref(Constants.PREFERENCE_USER_ID, activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsSendNoRequest() {
        LoginActivity activity = signIn("", "");
        assertNotNull(((EditText) activity.findViewById(R.id.et_login_user)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.et_login_pass)).getError());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
