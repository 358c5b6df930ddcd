package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private static EditText openEditor(MainActivity activity, String expectedName) {
        activity.findViewById(R.id.profile_mail).performClick();
        ShadowLooper.idleMainLooper();
        EditText[] name = new EditText[1];
        assertTrue("the profile was not loaded", Loops.until(() -> (name[0] = activity.findViewById(R.id.et_name)) != null
                && expectedName.equals(name[0].getText().toString())));
        return name[0];
    }

    @Test
    public void aProfileEditIsSavedOnTheServerAndReadBack() {
        String email = Accounts.signUp("Nora");
        MainActivity activity = Accounts.open("ProfileFragment");

        EditText name = openEditor(activity, "Nora");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof EditProfileFragment);
        assertEquals(email, ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
        assertEquals("1990-01-01", ((TextView) activity.findViewById(R.id.dob_textview)).getText().toString());

        name.setText("Noura");
        activity.findViewById(R.id.send_material_card).performClick();
        assertTrue("the screen did not go back after saving", Loops.until(() ->
                activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ProfileFragment));
        assertEquals(activity.getString(R.string.profile_updated_successfully), ShadowToast.getTextOfLatestToast());

        openEditor(activity, "Noura");
    }

    @Test
    public void anEmptyNameIsNotSent() {
        Accounts.signUp("Rania");
        MainActivity activity = Accounts.open("ProfileFragment");
        EditText name = openEditor(activity, "Rania");

        name.setText(" ");
        activity.findViewById(R.id.send_material_card).performClick();
        assertEquals(activity.getString(R.string.please_enter_name), name.getError().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof EditProfileFragment);
        assertTrue(activity.findViewById(R.id.et_mobile).isEnabled());
    }
}
