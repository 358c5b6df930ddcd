package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quanenia.dcn.R;
import com.quanenia.dcn.fragments.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The stand-in server first: a host looked up or a TLS context made before it writes its hosts file and
        // certificate stays wrong for the rest of the test run.
        StubServer.start();
        // The app's providers start with the app: Firebase's reads the app's own settings, Picasso learns its context.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @Test
    public void opensTheScreenItIsAskedFor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Fragment", "CoverMeFragment");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertNotNull(shown);
        assertEquals("CoverMeFragment", shown.getClass().getSimpleName());
    }

    /** The top menu's sign-in/sign-out entry, the menu opened anew. */
    private static TextView menuLogin(MainActivity activity) {
        activity.findViewById(R.id.icon_menu).performClick();
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.login);
    }

    @Test
    public void theMenusSignOutSignsTheUserOut() {
        Intent home = Accounts.signIn(Accounts.launch(), Accounts.register("Noura"), "Passw0rd!");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TextView login = menuLogin(activity);
        assertEquals(activity.getString(R.string.signout_text), login.getText().toString());

        login.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.signin_text), menuLogin(activity).getText().toString());
    }
}
