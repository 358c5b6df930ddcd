package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.helpers.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The syrabex login screen: e-mail and password checked by the platform, then home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    @Test
    public void aKnownUserIsSignedInAndGoesHome() {
        LoginActivity login = Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD);
        Intent next = Loops.nextStarted(login);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AppPreferences preferences = new AppPreferences();
        assertEquals("u1", preferences.getUserId());
        assertEquals(Syrabex.EMAIL, preferences.getEmail());
        assertNotNull(preferences.getLoginToken());
    }

    @Test
    public void aWrongPasswordStartsNoSessionAndStaysOnLogin() {
        int failed = StubServer.start().count("login.failed");
        LoginActivity login = Syrabex.signIn(Syrabex.EMAIL, "wrong-password");
        Loops.until(() -> StubServer.start().count("login.failed") > failed);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse("u1".equals(new AppPreferences().getUserId()));
    }

    @Test
    public void theFormShowsOnScreenAndATouchOnSignUpOpensSignUp() {
        // from the launcher: home's menu offers a guest to sign in
        HomeActivity home = Syrabex.home(Syrabex.start());
        Syrabex.tapMenu(home, "Sign in");
        android.app.Activity login = Syrabex.follow(home);
        // back, the address, the password, log in and the sign-up link, each whole within the window
        for (int id : new int[]{R.id.navigation_icon, R.id.email_ti, R.id.password_ti, R.id.login_bt, R.id.sign_up_bt}) {
            assertTrue(login.getResources().getResourceEntryName(id), Syrabex.whole(login.findViewById(id)));
        }
        // nothing of the dcn sign-in panel that the layout also holds shows: it lies under the page, which is opaque
        assertTrue(Syrabex.covered(login.findViewById(R.id.layout_login), login.findViewById(R.id.rootView)));
        // its hints, button and links read as texts, not message keys
        assertEquals(java.util.Collections.emptySet(), Syrabex.keys(login.getWindow().getDecorView()));
        Syrabex.touch(login.findViewById(R.id.sign_up_bt));
        assertEquals(SignUpActivity.class.getName(), Loops.nextStarted(login).getComponent().getClassName());
    }
}
