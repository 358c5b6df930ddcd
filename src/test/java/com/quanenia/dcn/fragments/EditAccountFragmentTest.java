package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditAccountFragmentTest {

    private static EditText loaded(MainActivity activity, String name) {
        EditText field = activity.findViewById(R.id.et_name);
        assertTrue("the account was not loaded", Loops.until(() -> name.equals(field.getText().toString())));
        return field;
    }

    @Test
    public void theAccountIsLoadedSavedAndReadBack() {
        String email = Accounts.signUp("Maha");
        // The screen's country spinner takes the list that the home screen fetches when it starts.
        Accounts.open("ProfileFragment");
        MainActivity activity = Accounts.open("EditAccountFragment");
        EditText name = loaded(activity, "Maha");
        assertEquals(email, ((EditText) activity.findViewById(R.id.et_email)).getText().toString());

        name.setText("Maha Ali");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("501234567");
        activity.findViewById(R.id.send_material_card).performClick();
        assertTrue("the screen was not left after saving", Loops.until(activity::isFinishing));

        MainActivity again = Accounts.open("EditAccountFragment");
        loaded(again, "Maha Ali");
        assertEquals("501234567", ((EditText) again.findViewById(R.id.et_mobile)).getText().toString());
    }
}
