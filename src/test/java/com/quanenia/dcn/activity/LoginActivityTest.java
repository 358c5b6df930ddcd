package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.fragments.Accounts;
import com.quanenia.dcn.fragments.EditProfileFragment;
import com.quanenia.dcn.fragments.MyTVFragment;
import com.quanenia.dcn.fragments.ProfileFragment;
import com.quanenia.dcn.fragments.ProfilesFragment;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.syrabex.create.mvvm.views.activities.Syrabex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen that the home screen's pages pop-up opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity signIn(Intent home, String email, String password) {
        LoginActivity activity = Accounts.loginScreen(home);
        ((EditText) activity.findViewById(R.id.et_login_user)).setText(email);
        ((EditText) activity.findViewById(R.id.et_login_pass)).setText(password);
        // the user sees the address, the password and the button whole, and touches the button's middle
        View button = activity.findViewById(R.id.img_login);
        assertTrue("the form does not show", Syrabex.whole(activity.findViewById(R.id.et_login_user))
                && Syrabex.whole(activity.findViewById(R.id.et_login_pass)) && Syrabex.whole(button));
        Syrabex.touch(button);
        return activity;
    }

    private static Object shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void aKnownUserIsSignedInAndTheProfileEditorShowsTheAccount() {
        Intent launched = Accounts.launch();
        String email = Accounts.register("Maryam");
        Intent home = Loops.nextStarted(signIn(launched, email, "Passw0rd!"));
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        profileEditorShows(Robolectric.buildActivity(MainActivity.class, home).setup().get(), "Maryam", email);
    }

    /** On this home screen, the pages menu's My TV, its profile, and the e-mail row's editor show the user. */
    private static void profileEditorShows(MainActivity activity, String name, String email) {
        activity.findViewById(R.id.top_menu).performClick();
        activity.findViewById(R.id.more_my_tv).performClick();
        assertTrue(Loops.until(() -> shown(activity) instanceof MyTVFragment));
        activity.findViewById(R.id.my_profile).performClick();
        assertTrue(Loops.until(() -> shown(activity) instanceof ProfileFragment));
        activity.findViewById(R.id.profile_mail).performClick();
        assertTrue(Loops.until(() -> shown(activity) instanceof EditProfileFragment));

        assertTrue("the profile was not loaded", Loops.until(() ->
                name.equals(((EditText) activity.findViewById(R.id.et_name)).getText().toString())));
        assertTrue(activity.findViewById(R.id.et_name).isShown());
        assertEquals(email, ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void aSignInLastsToTheNextStartOfTheApp() {
        Intent launched = Accounts.launch();
        String email = Accounts.register("Maryam");
        assertNotNull(Loops.nextStarted(signIn(launched, email, "Passw0rd!")));

        // A new process: what memory held is gone, the preferences stay.
        Constants.CHANNEL_USER_ID = "";
        Constants.USER_NAME = "";
        Constants.USER_EMAIL = "";
        Constants.USER_TOKEN = "";
        SplashActivity.commonMethods = null;
        // The launcher's splash takes the signed-in user to the profile picker, and the profile to home.
        MainActivity picker = Robolectric.buildActivity(MainActivity.class, Accounts.launch()).setup().get();
        assertTrue("the start did not know the signed-in user", Loops.until(() -> shown(picker) instanceof ProfilesFragment));
        ((LinearLayout) picker.findViewById(R.id.profiles_list)).getChildAt(0).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Loops.nextStarted(picker)).setup().get();

        home.findViewById(R.id.icon_menu).performClick();
        View menu = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(home.getString(R.string.signout_text), ((TextView) menu.findViewById(R.id.login)).getText().toString());
        menu.findViewById(R.id.dismiss_pw).performClick();
        profileEditorShows(home, "Maryam", email);
    }

    @Test
    public void aWrongPasswordStoresNothingAndSaysSo() {
        Intent launched = Accounts.launch();
        String email = Accounts.register("Maryam");
        LoginActivity activity = signIn(launched, email, "wrong");
        Loops.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.wrong_user_pass), ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getPref(Constants.PREFERENCE_USER_ID, activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsSendNoRequest() {
        LoginActivity activity = signIn(Accounts.launch(), "", "");
        assertNotNull(((EditText) activity.findViewById(R.id.et_login_user)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.et_login_pass)).getError());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
