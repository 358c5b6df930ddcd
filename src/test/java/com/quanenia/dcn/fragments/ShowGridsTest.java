package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** The grids of shows and videos that only show a list from the server show the stand-in's items. */
@RunWith(RobolectricTestRunner.class)
public class ShowGridsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void latestShows() {
        MainActivity activity = DcnApp.main("MoreLatestFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof MoreLatestFragment);
        assertTrue(Lists.filled(activity, R.id.recycleView_more));
    }

    @Test
    public void mostViewedVideos() {
        MainActivity activity = DcnApp.main("MostViewedFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof MostViewedFragment);
        assertTrue(Lists.filled(activity, R.id.recycleView_more));
    }

    @Test
    public void recommendedShows() {
        MainActivity activity = DcnApp.main("MorePicsFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof MorePicsFragment);
        assertTrue(Lists.filled(activity, R.id.recycleView_more));
    }

    @Test
    public void ramadanShows() {
        MainActivity activity = DcnApp.main("RamadanFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof RamadanFragment);
        assertTrue(Lists.filled(activity, R.id.showsRecycleView));
    }

    @Test
    public void leavingTheRamadanPageAtOnceOpensHome() {
        MainActivity activity = DcnApp.main("RamadanFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof RamadanFragment);
        // The bottom bar's home tab, within half a second of the page showing.
        activity.findViewById(R.id.home_layout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(DcnApp.shown(activity) instanceof HomeFragment);
    }

    @Test
    public void showsOfOneCategory() {
        Bundle category = new Bundle();
        category.putString("CAT", "1");
        category.putString("CATTEXT", "Drama");
        MainActivity activity = DcnApp.main("ProgramItemFragment", category);
        assertTrue(DcnApp.shown(activity) instanceof ProgramItemFragment);
        assertTrue(Lists.filled(activity, R.id.recycleView));
    }

    @Test
    public void showsOfACarouselsCategory() {
        MainActivity activity = DcnApp.main("HomeFragment", null);
        // As the centred-shows page opens a category of its carousel.
        activity.replaceFragments(new CategoryFragment("1", "Drama", "1"));
        ShadowLooper.idleMainLooper();
        assertTrue(DcnApp.shown(activity) instanceof CategoryFragment);
        assertTrue(Lists.filled(activity, R.id.recyclerview_centered_shows));
    }
}
