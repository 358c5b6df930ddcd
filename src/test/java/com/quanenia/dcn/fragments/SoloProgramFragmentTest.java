package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/**
 * The one-category grid. Nothing in the tree names it; it is opened by name through MainActivity's
 * "Fragment" extra, with the CAT/CATTEXT arguments its sibling ProgramItemFragment is given.
 */
@RunWith(RobolectricTestRunner.class)
public class SoloProgramFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static Bundle arguments(String category, String title) {
        Bundle arguments = new Bundle();
        arguments.putString("CAT", category);
        arguments.putString("CATTEXT", title);
        return arguments;
    }

    private static MainActivity open(String category, String title) {
        MainActivity activity = DcnApp.main("SoloProgramFragment", arguments(category, title));
        assertTrue(DcnApp.shown(activity) instanceof SoloProgramFragment);
        return activity;
    }

    @Test
    public void aCategorysFirstVisitShowsItsShowsAndKeepsThemForTheNext() {
        MainActivity activity = open("drama", "Drama");
        assertEquals("Drama", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertTrue("no shows shown", Lists.filled(activity, R.id.recycleView));
        int shown = Lists.count(activity.findViewById(R.id.recycleView));
        assertEquals(View.GONE, activity.findViewById(R.id.tvs).getVisibility());
        assertEquals(shown, Utils.getShowPref("Drama", activity).size());

        // The next visit, by the same by-name navigation, starts from the kept list.
        Utils.pushFragment(activity, "SoloProgramFragment", R.id.main_fragment, true, arguments("drama", "Drama"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.tvs).getVisibility());
        assertTrue(Lists.filled(activity, R.id.recycleView));
    }

    @Test
    public void theMoviesCategoryListsItsVideos() {
        MainActivity activity = open(Constants.MOVIES_ID, "Movies");
        assertTrue("no movies shown", Lists.filled(activity, R.id.recycleView));
        assertEquals(Constants.MOVIES_ID, Utils.getShowPref("Movies", activity).get(0).getParentId());
    }

    @Test
    public void aCategoryWithoutShowsSaysSo() {
        MainActivity activity = open("no-such-category", "Nothing");
        assertTrue(Loops.until(() -> Utils.getShowPref("Nothing", activity) != null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvs).getVisibility());
        assertEquals(0, Lists.count(activity.findViewById(R.id.recycleView)));
    }
}
