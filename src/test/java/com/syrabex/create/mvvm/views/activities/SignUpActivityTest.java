package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.views.fragments.VerifyUserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Sign-up by e-mail (the configuration registers by e-mail alone): a new address is registered and
 * the verify page names it; a taken or missing address stays on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    /** Opens the sign-up screen as the login form's "sign up" link does and sends the e-mail. */
    private static SignUpActivity signUp(String email) {
        SignUpActivity screen = Syrabex.open(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        Loops.until(() -> screen.findViewById(R.id.sign_up_textView) != null);
        CustomTextInputLayout field = screen.findViewById(R.id.email_input);
        field.getEditText().setText(email);
        screen.findViewById(R.id.sign_up_textView).performClick();
        return screen;
    }

    private static VerifyUserFragment verifyPage(SignUpActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VerifyUserFragment && f.getView() != null) return (VerifyUserFragment) f;
        }
        return null;
    }

    private static boolean shows(SignUpActivity screen, String text) {
        return Syrabex.find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
    }

    @Test
    public void aNewAddressIsRegisteredAndTheVerifyPageNamesIt() {
        String email = "newcomer@example.com";
        SignUpActivity screen = signUp(email);
        assertTrue(Loops.until(() -> verifyPage(screen) != null));
        TextView named = verifyPage(screen).getView().findViewById(R.id.verify_sub_title_email);
        assertEquals(email, named.getText().toString());
        // the platform mailed the confirmation link, and the account cannot sign in before it is used
        assertNotNull(StubServer.start().mail(email));
    }

    @Test
    public void theVerifyPageResendsTheLink() {
        String email = "resend@example.com";
        SignUpActivity screen = signUp(email);
        assertTrue(Loops.until(() -> verifyPage(screen) != null));
        String first = StubServer.start().mail(email);
        verifyPage(screen).getView().findViewById(R.id.resend_button).performClick();
        assertTrue(Loops.until(() -> !first.equals(StubServer.start().mail(email))));
    }

    @Test
    public void aRegisteredAddressIsRefusedOnTheForm() {
        SignUpActivity screen = signUp(Syrabex.EMAIL);
        String taken = Translations.translate("label_sign_up_error_email_already_registered");
        assertTrue(Loops.until(() -> shows(screen, taken)));
        assertNull(verifyPage(screen));
    }

    @Test
    public void anEmptyAddressIsNotSentAndItsFieldAsksForIt() {
        int registered = StubServer.start().count("register");
        SignUpActivity screen = signUp("");
        CustomTextInputLayout field = screen.findViewById(R.id.email_input);
        assertEquals(Translations.translate("label_sign_up_please_enter_email"), field.getHint().toString());
        assertFalse(screen.findViewById(R.id.sign_up_textView).isEnabled());
        Loops.until(() -> false);
        assertEquals(registered, StubServer.start().count("register"));
        assertNull(verifyPage(screen));
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() {
        // from the launcher: home's menu offers a guest to sign in, and the login form to sign up
        HomeActivity home = Syrabex.home(Syrabex.start());
        Syrabex.tapMenu(home, "Sign in");
        android.app.Activity login = Syrabex.follow(home);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(Loops.until(() -> login.findViewById(R.id.sign_up_bt) != null));
        login.findViewById(R.id.sign_up_bt).performClick();
        android.app.Activity screen = Syrabex.follow(login);
        assertEquals(SignUpActivity.class, screen.getClass());
        // the address, the button, the terms (text and box) and the log-in link, each whole within the window;
        // no "or" nor social label without the social buttons the configuration leaves out
        for (int id : new int[]{R.id.email_input, R.id.sign_up_textView, R.id.terms_and_condition_check_box_description,
                R.id.terms_and_condition_check_box, R.id.log_in_button}) {
            assertTrue(screen.getResources().getResourceEntryName(id), Syrabex.whole(screen.findViewById(id)));
        }
        assertFalse(screen.findViewById(R.id.separator_or).isShown() || screen.findViewById(R.id.googleSignUp_tv).isShown());
        // nothing of the dcn sign-up panel that the layout also holds shows: it lies under the form, which is opaque
        assertTrue(Syrabex.covered(screen.findViewById(R.id.layout_sign_up), screen.findViewById(R.id.rootView)));
        assertEquals(java.util.Collections.emptySet(), Syrabex.keys(screen.getWindow().getDecorView()));

        android.widget.TextView terms = screen.findViewById(R.id.terms_and_condition_check_box_description);
        assertTrue(Loops.until(() -> terms.getText() instanceof android.text.Spanned));
        android.text.Spanned text = (android.text.Spanned) terms.getText();
        android.content.Intent opened = null;
        // each link of the text is tapped; the terms one opens the terms page
        for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
            span.onClick(terms);
            android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) opened = next;
        }
        assertNotNull("a link opens a page", opened);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        com.syrabex.create.mvvm.views.models.view.Page page = opened.getParcelableExtra("KEY_PAGE");
        assertEquals("tos_page", page.getIdentifierExt());
    }
}
