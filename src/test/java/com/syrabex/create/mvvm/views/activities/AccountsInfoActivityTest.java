package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account details after a sign-up's trusted sign-in: the names and e-mail the platform holds, read-only. */
@RunWith(RobolectricTestRunner.class)
public class AccountsInfoActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
    }

    @Test
    public void showsTheSignedInAccountReadOnlyAndBackGoesHome() {
        // the intent SignUpFragment.redirectToEditAccount builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountsInfoActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AccountsInfoActivity screen = Syrabex.open(AccountsInfoActivity.class, intent);
        TextView email = screen.findViewById(R.id.email_tv);
        assertTrue(Loops.until(() -> Syrabex.EMAIL.contentEquals(email.getText())));
        EditText first = screen.findViewById(R.id.first_name_et);
        EditText last = screen.findViewById(R.id.last_name_et);
        assertEquals("Sam", first.getText().toString());
        assertEquals("Viewer", last.getText().toString());
        assertFalse(first.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.save_bt).getVisibility());

        screen.onBackPressed();
        Intent next = Loops.nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
