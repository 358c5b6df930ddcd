package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.views.fragments.ChangePasswordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account screen of a user signed in with the platform's own sign-in: its entries lead to the password change. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
    }

    private static View text(MyAccountActivity screen, String text) {
        return Syrabex.find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    @Test
    public void thePasswordEntryOpensThePasswordChange() {
        // as the menu's account entry opens it (BaseActivity.onMyAccount)
        MyAccountActivity screen = Syrabex.open(MyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        String change = Translations.translate("label_account_change");
        assertTrue(Loops.until(() -> text(screen, change) != null));
        assertNotNull(text(screen, Translations.translate("label_account_delete_title")));

        text(screen, change).performClick();
        assertTrue(Loops.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChangePasswordFragment && f.isResumed()) return true;
            }
            return false;
        }));
        assertNotNull(screen.findViewById(R.id.current_password));
    }
}
