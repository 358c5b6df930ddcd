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

/** The programmes, series and cartoon screens show the server's shows and the genres to filter them by. */
@RunWith(RobolectricTestRunner.class)
public class ShowListFragmentsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void programsShowTheShowsAndGenres() {
        MainActivity programs = DcnApp.main("ProgramsFragment", null);
        assertTrue(DcnApp.shown(programs) instanceof ProgramsFragment);
        assertTrue("no shows shown", Lists.filled(programs, R.id.recyclerviewCarousels_programs));
        assertTrue("no genres shown", Lists.filled(programs, R.id.recyclerview_genres));
    }

    @Test
    public void seriesAndCartoonsShowTheirShows() {
        MainActivity series = DcnApp.home();
        DcnApp.menu(series, R.id.series_linear);
        assertTrue(Loops.until(() -> DcnApp.shown(series) instanceof SeriesFragment));
        assertTrue("no series shown", Lists.filled(series, R.id.recyclerviewCarousels_series));

        MainActivity cartoons = DcnApp.main("CartoonFragment", null);
        assertTrue(DcnApp.shown(cartoons) instanceof CartoonFragment);
        assertTrue("no cartoons shown", Lists.filled(cartoons, R.id.recyclerviewCarousels_series));
    }
}
