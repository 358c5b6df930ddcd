package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResumeVideoFragmentTest {

    @Test
    public void theMoreMenuListsTheVideosLeftUnfinished() {
        Accounts.signUp("Mona");
        Accounts.watched("1112", "120");
        Accounts.watched("1211", "60");
        // As the login screen keeps the signed-in user's id.
        Utils.setPref(Constants.PREFERENCE_USER_ID, Constants.CHANNEL_USER_ID, RuntimeEnvironment.getApplication());
        MainActivity activity = Accounts.open(null);

        DcnApp.menu(activity, R.id.more_resume);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof ResumeVideoFragment));
        assertTrue(Lists.filled(activity, R.id.recyclerview));
        assertEquals(2, Lists.count(activity.findViewById(R.id.recyclerview)));
        // The list shown is the shows tab's, and that is the tab marked as chosen.
        assertNotNull(activity.findViewById(R.id.shows).getBackground());
        assertNull(activity.findViewById(R.id.series).getBackground());
        assertNull(activity.findViewById(R.id.movies).getBackground());
    }
}
