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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentalCodeFragmentTest {

    private static void enter(MainActivity activity, String code) {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.mainEditText)).setText(code);
        activity.findViewById(R.id.continue_button).performClick();
    }

    @Test
    public void aFourDigitCodeIsSavedAndShownNextTime() {
        Accounts.signUp("Huda");
        MainActivity activity = Accounts.open("ParentalCodeFragment");

        enter(activity, "4821");
        assertTrue(Loops.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals(activity.getString(R.string.pin_code_was_saved_successfully), ShadowToast.getTextOfLatestToast());

        MainActivity again = Accounts.open("ParentalCodeFragment");
        EditText fourth = again.findViewById(R.id.fourthEditText);
        assertTrue("the saved code was not read back", Loops.until(() ->
                "4821".equals(((EditText) again.findViewById(R.id.mainEditText)).getText().toString())));
        assertEquals("1", fourth.getText().toString());
    }

    @Test
    public void aShortOrWrongCodeIsRefused() {
        Accounts.signUp("Salma");
        MainActivity activity = Accounts.open("ParentalCodeFragment");

        enter(activity, "48");
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.enter_code_of_4_digits), ShadowToast.getTextOfLatestToast());

        enter(activity, "48a1");
        assertTrue(Loops.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals(activity.getString(R.string.incorrect_pin_code), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ParentalCodeFragment);
    }
}
