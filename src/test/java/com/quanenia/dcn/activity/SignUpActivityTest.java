package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.fragments.Accounts;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.syrabex.create.mvvm.views.activities.Syrabex;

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
        SignUpActivity activity = fill(Robolectric.buildActivity(SignUpActivity.class).setup().get(), email, password, confirm);
        activity.findViewById(R.id.img_signUp).performClick();
        return activity;
    }

    private static SignUpActivity fill(SignUpActivity activity, String email, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.et_signUp_name)).setText("Noor");
        ((EditText) activity.findViewById(R.id.et_signUp_user)).setText(email);
        ((EditText) activity.findViewById(R.id.et_signUp_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.et_signUp_pass_confirm)).setText(confirm);
        return activity;
    }

    @Test
    public void aNewAccountIsCreatedAndOpensHome() {
        // the login screen that the pages pop-up opens, its sign-up link; the form and its button show whole
        LoginActivity login = Accounts.loginScreen(Accounts.launch());
        login.findViewById(R.id.tv_login_dont).performClick();
        SignUpActivity activity = fill(Robolectric.buildActivity(SignUpActivity.class, Loops.nextStarted(login)).setup().get(),
                "noor" + System.nanoTime() + "@example.com", "Str0ngPass", "Str0ngPass");
        ((EditText) activity.findViewById(R.id.et_signUp_mobile)).setText("501234567");
        View button = activity.findViewById(R.id.img_signUp);
        for (int id : new int[] {R.id.et_signUp_name, R.id.et_signUp_user, R.id.et_signUp_pass, R.id.et_signUp_pass_confirm, R.id.et_signUp_mobile}) {
            assertTrue("the form does not show", Syrabex.whole(activity.findViewById(id)));
        }
        assertTrue("the button does not show", Syrabex.whole(button));
        Syrabex.touch(button);
        Intent next = Loops.nextStarted(activity);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.CHANNEL_USER_ID, Utils.getPref(Constants.PREFERENCE_USER_ID, activity));
        assertEquals("Noor", Utils.getPref(Constants.PREFERENCE_USER_NAME, activity));
        // the mobile number reached the server: the new account it answers with holds it
        assertEquals("501234567", Utils.getPref(Constants.PREFERENCE_USER_PHONE, activity));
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
