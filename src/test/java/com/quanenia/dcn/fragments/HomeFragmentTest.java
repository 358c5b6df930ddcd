package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertTrue;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @Test
    public void fetchesTheServersBannersAndBlocks() {
        MainActivity activity = DcnApp.main("HomeFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof HomeFragment);
        // On this host the HTTP client answers on its own threads (not the main one as on a device),
        // so what the lists show is not checked here; what the screen asks the server for is.
        assertTrue("no banner request", Loops.until(() -> server.requests().stream().anyMatch(r -> r.contains("dynamic_content/home_banner"))));
        assertTrue("no blocks request", Loops.until(() -> server.requests().stream().anyMatch(r -> r.contains("blocks/list_blocks"))));
    }
}
