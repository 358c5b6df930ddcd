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

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @Test
    public void asksTheServerForTheLiveChannels() {
        int from = server.requests().size();
        MainActivity activity = DcnApp.main("LiveFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof LiveFragment);
        // On this host the HTTP client answers on its own threads, so the request is what is checked.
        assertTrue("no channels request", Loops.until(() -> {
            List<String> all = server.requests();
            return all.subList(Math.min(from, all.size()), all.size()).stream().anyMatch(r -> r.contains("plus/live_channels"));
        }));
    }
}
