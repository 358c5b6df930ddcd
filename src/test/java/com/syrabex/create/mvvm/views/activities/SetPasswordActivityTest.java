package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.mvvm.helpers.SignInRegisterHelper;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.create.views.DeepLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.StubServer;

/**
 * Setting the password from the link the sign-up mail carries: the link opens the app, the splash
 * opens this screen, and the password it sets is the one the account then signs in with.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    /** Registers the address as the sign-up form does and returns the link the platform mailed. */
    private static String register(String email) {
        boolean[] done = new boolean[1];
        new SignInRegisterHelper(RuntimeEnvironment.getApplication()).doRegister(
                new RegistrationRequest().setEmail(email).setPassword("").setIdentityProvider("mpx"),
                new SignInRegisterHelper.SignInRegisterListener() {
                    @Override
                    public void onCompleted(String s, String s1, String s2, String s3, String s4, String s5, UserProfile data) {
                        done[0] = true;
                    }

                    @Override
                    public void onEmailExistError() {
                    }

                    @Override
                    public void onError(String s) {
                    }

                    @Override
                    public void onLoginError(ErrorResponse errorResponse) {
                    }
                });
        assertTrue(Loops.until(() -> done[0]));
        return StubServer.start().mail(email);
    }

    /** Follows the link as the system hands it to the app, then opens the screen as the splash does. */
    private static SetPasswordActivity follow(String link) {
        DeepLinkActivity opened = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // the link hands over to the splash, which opens the set-password screen while no one is signed in
        Intent splash = Shadows.shadowOf(opened).getNextStartedActivity();
        assertEquals(com.syrabex.create.views.SplashActivity.class.getName(), splash.getComponent().getClassName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return Syrabex.open(SetPasswordActivity.class, intent);
    }

    private static void type(SetPasswordActivity screen, String password, String confirmation) {
        ((CustomTextInputLayout) screen.findViewById(R.id.new_password)).getEditText().setText(password);
        ((CustomTextInputLayout) screen.findViewById(R.id.confirm_new_password)).getEditText().setText(confirmation);
        screen.findViewById(R.id.password_reset_button).performClick();
    }

    private static boolean signsIn(String email, String password) {
        LoginActivity login = Syrabex.signIn(email, password);
        Intent next = Loops.nextStarted(login);
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void theMailedLinkSetsThePasswordTheAccountSignsInWith() {
        String email = "linked@example.com";
        SetPasswordActivity screen = follow(register(email));
        type(screen, "Fresh123", "Fresh123");
        Intent next = Loops.nextStarted(screen);
        assertNotNull(next);
        assertEquals(ProfileSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signsIn(email, "Fresh123"));
    }

    @Test
    public void aLinkWithAnotherCodeSetsNoPassword() {
        String email = "mislinked@example.com";
        String link = register(email).replaceFirst("code=[^&]+", "code=not-the-code");
        SetPasswordActivity screen = follow(link);
        type(screen, "Fresh123", "Fresh123");
        Loops.until(() -> false);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        int failed = StubServer.start().count("login.failed");
        Syrabex.signIn(email, "Fresh123");
        assertTrue(Loops.until(() -> StubServer.start().count("login.failed") > failed));
    }

    @Test
    public void differingPasswordsAreNotSent() {
        String email = "typo@example.com";
        SetPasswordActivity screen = follow(register(email));
        int requests = StubServer.start().requests().size();
        type(screen, "Fresh123", "Fresh124");
        Loops.until(() -> false);
        assertTrue(StubServer.start().requests().subList(requests, StubServer.start().requests().size()).stream()
                .noneMatch(r -> r.contains("/account/password")));
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aRotationKeepsWhatTheLinkCarried() {
        String email = "turned@example.com";
        DeepLinkActivity opened = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(register(email)))).setup().get();
        Shadows.shadowOf(opened).getNextStartedActivity();   // the splash
        // the screen the splash opens, turned as a device is turned before the password is typed
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().recreate().get();
        type(screen, "Fresh123", "Fresh123");
        Intent next = Loops.nextStarted(screen);
        assertNotNull(next);
        assertEquals(ProfileSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signsIn(email, "Fresh123"));
    }
}
