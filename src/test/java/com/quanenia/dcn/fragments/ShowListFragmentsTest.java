package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertTrue;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

/**
 * The programmes, series and cartoon screens ask the server for their shows. On this host the HTTP
 * client answers on its own threads (not the main one as on a device), so the lists' contents are
 * not checked; the requests each screen makes are.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowListFragmentsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    private static boolean asked(int from, String... parts) {
        return Loops.until(() -> {
            List<String> all = server.requests();
            return all.subList(Math.min(from, all.size()), all.size()).stream()
                    .anyMatch(r -> java.util.Arrays.stream(parts).allMatch(r::contains));
        });
    }

    @Test
    public void programsAskForTheShowsAndCategories() {
        int from = server.requests().size();
        MainActivity programs = DcnApp.main("ProgramsFragment", null);
        assertTrue(DcnApp.shown(programs) instanceof ProgramsFragment);
        assertTrue("no shows request", asked(from, "genres/shows_by_genre"));
        assertTrue("no categories request", asked(from, "plus/categories"));
    }

    @Test
    public void seriesAndCartoonsAskForTheirShows() {
        int from = server.requests().size();
        MainActivity series = DcnApp.main("SeriesFragment", null);
        assertTrue(DcnApp.shown(series) instanceof SeriesFragment);
        assertTrue("no series request", asked(from, "genres/shows_by_genre", "cat_id=30348"));

        from = server.requests().size();
        MainActivity cartoons = DcnApp.main("CartoonFragment", null);
        assertTrue(DcnApp.shown(cartoons) instanceof CartoonFragment);
        assertTrue("no cartoon request", asked(from, "genres/shows_by_genre", "cat_id=30348"));
    }
}
