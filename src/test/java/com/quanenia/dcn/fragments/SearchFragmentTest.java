package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The search tab of the bottom bar, with its most-searched shows in. */
    private static MainActivity searchTab() {
        MainActivity activity = DcnApp.main(null, null);
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.search);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof SearchFragment));
        assertTrue("no most-searched shows", Lists.filled(activity, R.id.recyclerview_top_searches));
        return activity;
    }

    @Test
    public void aQueryShowsItsProgrammesVideosAndMoviesAndTheirPages() {
        MainActivity activity = searchTab();
        ((EditText) activity.findViewById(R.id.search_EditText)).setText("desert");
        TextView programs = activity.findViewById(R.id.programs_title);
        assertTrue("no programmes found", Loops.until(() -> programs.getText().length() > 0));
        // The stand-in holds one series, two seasons of its episodes (5) and one movie about the desert.
        assertEquals(1, Lists.count(activity.findViewById(R.id.recyclerview_programs)));
        assertEquals(5, Lists.count(activity.findViewById(R.id.recyclerview_videos)));
        assertEquals(1, Lists.count(activity.findViewById(R.id.recyclerview_movies)));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_top_searches).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_search_results_textview).getVisibility());

        // The programmes and episodes pages search again for the last query.
        Utils.pushFragment(activity, "SearchProgramsFragment", R.id.main_fragment, true, null);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof SearchProgramsFragment));
        assertTrue(Loops.until(() -> Lists.count(activity.findViewById(R.id.recyclerview)) == 1));
        Utils.pushFragment(activity, "SearchEpisodesFragment", R.id.main_fragment, true, null);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof SearchEpisodesFragment));
        assertTrue(Loops.until(() -> Lists.count(activity.findViewById(R.id.recyclerview)) == 5));
    }

    @Test
    public void aQueryWithNoMatchSaysSoAndAShortOneSearchesNothing() {
        MainActivity activity = searchTab();
        EditText field = activity.findViewById(R.id.search_EditText);
        field.setText("zzzz");
        View none = activity.findViewById(R.id.no_search_results_textview);
        assertTrue("no-results text not shown", Loops.until(() -> none.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_programs).getVisibility());

        // Under three letters nothing is searched: the most-searched shows come back.
        int searches = StubServer.start().count("search");
        field.setText("de");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_top_searches).getVisibility());
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(searches, StubServer.start().count("search"));
    }
}
