package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
public class PodCastFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The item at this position of the list, laid out. */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void aCategoryListsItsShowsAndAShowOpensItsEpisodes() {
        MainActivity activity = DcnApp.home();
        // The pages pop-up's podcast entry.
        DcnApp.menu(activity, R.id.podcast_linear);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof PodCastFragment));

        // "All podcasts" and then one entry per category of the stand-in (5).
        RecyclerView categories = activity.findViewById(R.id.pod_top_RecycleView);
        assertTrue("no podcast categories shown", Loops.until(() -> Lists.count(categories) == 6));

        item(categories, 1).findViewById(R.id.icon).performClick();
        RecyclerView shows = activity.findViewById(R.id.recycleViewPod);
        assertTrue("the category's shows were not listed", Loops.until(() -> Lists.count(shows) > 0));
        assertEquals(View.VISIBLE, shows.getVisibility());

        // A show opens the audio page on its episodes.
        item(shows, 0).findViewById(R.id.icon).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof NewRadioFragment));
        assertTrue("the show's episodes were not listed", Lists.filled(activity, R.id.recyclerView_Radio));
    }
}
