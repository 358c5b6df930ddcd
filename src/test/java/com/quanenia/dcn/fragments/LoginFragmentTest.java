package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheAppStaysSignedOut() {
        MainActivity activity = DcnApp.main(null, null);
        // As the audio page's sign-in popup opens it.
        activity.replaceFragments(new LoginFragment());
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LoginFragment));
        int failed = StubServer.start().count("login.failed");

        ((EditText) activity.findViewById(R.id.editText_login_user)).setText("viewer@example.com");
        ((EditText) activity.findViewById(R.id.editText_login_pass)).setText("wrong-password");
        activity.findViewById(R.id.text_login).performClick();
        String refused = activity.getString(R.string.wrong_user_pass);
        assertTrue("no refusal shown", Loops.until(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StubServer.start().count("login.failed") > failed);
        assertNull("the app restarted", shadowOf(activity).getNextStartedActivity());
        assertTrue(DcnApp.shown(activity) instanceof LoginFragment);
    }
}
