package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CatchUpFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsTheChannelsAndTheFirstChannelsPastDays() {
        MainActivity activity = DcnApp.home();
        // The catch-up tab.
        assertTrue(activity.findViewById(R.id.catchup_layout).isShown());
        activity.findViewById(R.id.catchup_layout).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof CatchUpFragment));
        assertTrue("no channels shown", Lists.filled(activity, R.id.channels_recyclerview));

        // One row a day: today, yesterday and the day before, each with that day's programmes.
        RecyclerView days = activity.findViewById(R.id.lists_recyclerview);
        assertTrue(Loops.until(() -> Lists.count(days) == 3));
        assertTrue("yesterday's programmes not shown", Loops.until(() -> {
            RecyclerView.ViewHolder yesterday = days.findViewHolderForAdapterPosition(1);
            return yesterday != null && Lists.count(yesterday.itemView.findViewById(R.id.list_items)) > 0;
        }));
        assertEquals(3, Lists.count(days));
    }
}
