package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

@RunWith(RobolectricTestRunner.class)
public class QRFragmentTest {

    /** A TV asks to sign in with the code it shows, through the same client. */
    private static void tvShows(String code) {
        boolean[] asked = new boolean[1];
        SplashActivity.commonMethods.callLoginByPin(RuntimeEnvironment.getApplication(), code, new globalCallable() {
            @Override
            public void returnString(String response) {
                asked[0] = true;
            }

            @Override
            public void returnFail(Throwable failMessage) {
                asked[0] = true;
            }

            @Override
            public void returnNoInternetAccess() {
            }
        });
        assertTrue(Loops.until(() -> asked[0]));
    }

    private static void type(MainActivity activity, String code) {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.editText_pin)).setText(code);
        activity.findViewById(R.id.material_card_pin).performClick();
    }

    @Test
    public void theCodeATvShowsIsAuthorizedAndAnUnknownOneRefused() {
        Accounts.signUp("Yousef");
        tvShows("TV7310");
        MainActivity activity = Accounts.open("QRFragment");

        type(activity, "TV0000");
        assertTrue(Loops.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(activity, "TV7310");
        assertTrue("the screen was not closed after authorizing", Loops.until(activity::isFinishing));
    }
}
