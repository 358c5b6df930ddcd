package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertTrue;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsTheChannelsAndWhatTheFirstAirsNowAndNext() {
        MainActivity activity = DcnApp.main("LiveFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof LiveFragment);
        assertTrue("no channels shown", Lists.filled(activity, R.id.menu_recyclerview));
        // The programme on air and the next two.
        assertTrue("the channel's programmes were not shown",
                Loops.until(() -> Lists.count(activity.findViewById(R.id.shows_recyclerview)) == 3));
    }
}
