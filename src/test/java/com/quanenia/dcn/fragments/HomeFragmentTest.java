package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.adapter.ItemCarouselAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Lays the list out on a tall screen, so that its rows have views. */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** The home page's rail with this title (the app starts in Arabic), once the blocks have come. */
    private static View rail(MainActivity activity, String title) {
        View[] found = new View[1];
        Loops.until(() -> {
            RecyclerView rails = activity.findViewById(R.id.recyclerview_carousels);
            if (rails == null || rails.getAdapter() == null) return false;
            layout(rails);
            for (int i = 0; i < rails.getChildCount(); i++) {
                View row = rails.getChildAt(i);
                if (title.equals(((TextView) row.findViewById(R.id.continue_textView)).getText().toString())) found[0] = row;
            }
            return found[0] != null;
        });
        if (found[0] == null) throw new AssertionError("no rail " + title);
        return found[0];
    }

    /** Taps the first tile of the rail; returns the id of what it shows. */
    private static String tapFirstTile(View rail) {
        RecyclerView tiles = rail.findViewById(R.id.continue_watching_recyclerview);
        layout(tiles);
        String id = ((ItemCarouselAdapter) tiles.getAdapter()).getItem(0).getId();
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.show_image).performClick();
        return id;
    }

    @Test
    public void showsTheServersBannersAndBlocks() {
        MainActivity activity = DcnApp.main("HomeFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof HomeFragment);
        assertTrue("no banners shown", Lists.filled(activity, R.id.recyclerview_top_banner));
        assertTrue("no blocks shown", Lists.filled(activity, R.id.recyclerview_carousels));
    }

    @Test
    public void aLiveTileOpensTheLivePageOnItsChannelAndARadioTileTheRadioPage() {
        MainActivity activity = DcnApp.home();
        String channel = tapFirstTile(rail(activity, "مباشر"));
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LiveFragment));
        assertEquals(channel, DcnApp.shown(activity).getArguments().getString("channel_id"));

        activity.onBackPressed();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof HomeFragment));
        String station = tapFirstTile(rail(activity, "إذاعة"));
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof RadioFragment));
        assertEquals(station, DcnApp.shown(activity).getArguments().getString("channel_id"));
    }

    @Test
    public void aRailsPlusFollowsItsLoadMoreFlagAndListsTheWholeRail() {
        MainActivity activity = DcnApp.home();
        // The featured block has nothing more to load; the series block has.
        assertEquals(View.GONE, rail(activity, "مميز").findViewById(R.id.plus).getVisibility());
        View series = rail(activity, "مسلسلات");
        assertEquals(View.VISIBLE, series.findViewById(R.id.plus).getVisibility());
        int inRail = Lists.count(series.findViewById(R.id.continue_watching_recyclerview));

        series.findViewById(R.id.plus).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LoadMoreFragment));
        assertTrue("the rail's full list was not shown",
                Loops.until(() -> Lists.count(activity.findViewById(R.id.recyclerview_load_more)) == inRail));
        assertEquals("مسلسلات", ((TextView) activity.findViewById(R.id.title_load_more)).getText().toString());
    }
}
