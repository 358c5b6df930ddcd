package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void theMenusScheduleShowsAChannelsProgrammes() {
        MainActivity activity = DcnApp.home();
        DcnApp.menu(activity, R.id.more_schedule);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof ScheduleFragment));

        Spinner channels = activity.findViewById(R.id.channels);
        assertTrue("no channels offered", Loops.until(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0));
        ListView programmes = activity.findViewById(R.id.lv_schedule_channels);
        assertTrue("no programmes shown", Loops.until(() -> programmes.getAdapter() != null && programmes.getAdapter().getCount() > 0));
    }
}
