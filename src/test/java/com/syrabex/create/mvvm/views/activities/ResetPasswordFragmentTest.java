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
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.DeepLinkData;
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
 * Password reset from the mailed link: the forgot-password request mails it, the link opens the
 * reset form, and the password set there is the one the account signs in with; a link with another
 * code sets nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest {

    private static final String EMAIL = "huda@example.com";

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    /** Asks for the reset mail on the forgot-password form, as the login's link opens it. */
    private static String requestMail() {
        ForgotPasswordActivity form = Syrabex.open(ForgotPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class));
        Loops.until(() -> form.findViewById(R.id.email_input) != null);
        ((CustomTextInputLayout) form.findViewById(R.id.email_input)).getEditText().setText(EMAIL);
        String before = StubServer.start().mail(EMAIL);
        form.findViewById(R.id.forgot_password_email_sent_button).performClick();
        assertTrue(Loops.until(() -> StubServer.start().mail(EMAIL) != null && !StubServer.start().mail(EMAIL).equals(before)));
        return StubServer.start().mail(EMAIL);
    }

    /** Follows the link (DeepLinkActivity keeps it) and builds the form's intent as HomeActivity then does. */
    private static Intent formIntent(String link) {
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        AppPreferences preferences = new AppPreferences();
        DeepLinkData data = new DeepLinkData();
        data.setEmail(preferences.getDeeplinkEmail());
        data.setConfirmCode(preferences.getDeeplinkConfirmCode());
        data.setConfirmType(preferences.getDeeplinkConfirmType());
        preferences.clearDeeplinkConfirmation();
        return new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class)
                .putExtra("deepLinkData", data);
    }

    /** Follows the link and opens the form. */
    private static ForgotPasswordActivity follow(String link) {
        ForgotPasswordActivity screen = Syrabex.open(ForgotPasswordActivity.class, formIntent(link));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    private static void type(ForgotPasswordActivity screen, String password) {
        ((CustomTextInputLayout) screen.findViewById(R.id.new_password)).getEditText().setText(password);
        ((CustomTextInputLayout) screen.findViewById(R.id.confirm_new_password)).getEditText().setText(password);
        screen.findViewById(R.id.password_reset_button).performClick();
    }

    @Test
    public void theLinkResetsThePasswordTheAccountSignsInWith() {
        ForgotPasswordActivity screen = follow(requestMail());
        type(screen, "Reset789!");
        Intent login = Loops.nextStarted(screen);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent home = Loops.nextStarted(Syrabex.signIn(EMAIL, "Reset789!"));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aLinkWithAnotherCodeResetsNothing() {
        String link = requestMail().replaceFirst("code=[^&]+", "code=not-the-code");
        ForgotPasswordActivity screen = follow(link);
        type(screen, "Other789!");
        Loops.until(() -> false);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        int failed = StubServer.start().count("login.failed");
        Syrabex.signIn(EMAIL, "Other789!");
        assertTrue(Loops.until(() -> StubServer.start().count("login.failed") > failed));
    }

    @Test
    public void theResetFormOutlivesARotation() {
        // follow's steps, with the form turned as a device is turned before the password is typed
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, formIntent(requestMail()))
                .setup().recreate().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        type(screen, "Turned789!");
        Intent login = Loops.nextStarted(screen);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
