package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.fragments.Accounts;
import com.quanenia.dcn.global.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

    /** Types the password, presses delete and confirms the warning. */
    private static void delete(DeleteAccountActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.et_login_pass)).setText(password);
        activity.findViewById(R.id.img_login).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theAccountGoesOnlyWithItsPassword() {
        Accounts.signUp("Laila");
        String user = Constants.CHANNEL_USER_ID;
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();

        delete(activity, "wrong");
        assertTrue(Loops.until(() -> activity.getString(R.string.fail_delete_account).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(user, Constants.CHANNEL_USER_ID);

        delete(activity, "Passw0rd!");
        Intent next = Loops.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", Constants.CHANNEL_USER_ID);
        assertEquals(activity.getString(R.string.success_delete_account), ShadowToast.getTextOfLatestToast());
    }
}
