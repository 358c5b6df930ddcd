package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfilesFragmentTest {

    @Test
    public void aSignedInUserPicksTheProfileToWatchWith() {
        Accounts.signUp("Huda");
        Context context = RuntimeEnvironment.getApplication();

        Intent next = DcnApp.splashToHome();
        assertEquals("ProfilesFragment", next.getStringExtra("Fragment"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof ProfilesFragment));

        LinearLayout list = activity.findViewById(R.id.profiles_list);
        assertEquals(1, list.getChildCount());
        assertEquals("Huda", ((TextView) list.getChildAt(0).findViewById(R.id.profile_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent home = Loops.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Utils.getArrayListUserProfileList(context).get(0).getProfile_token(),
                Utils.getPref(Parameters.user_sub_profile_token, context));
        assertTrue(Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_token, context)));
    }
}
