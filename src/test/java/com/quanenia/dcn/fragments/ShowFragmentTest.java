package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShowFragmentTest {

    @Test
    public void aShowLinkOpensThatShowsPage() {
        StubServer server = StubServer.start();
        Intent next = DcnApp.splashToHome(Uri.parse("https://www.media-portal.example/show/1001/desert-tales"));
        assertEquals("ShowFragment", next.getStringExtra("Fragment"));
        assertEquals("1001", next.getStringExtra("show_id"));

        int from = server.requests().size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof ShowFragment));
        // The page asks the server for the linked show.
        assertTrue(Loops.until(() -> {
            List<String> all = server.requests();
            return all.subList(Math.min(from, all.size()), all.size()).stream()
                    .anyMatch(r -> r.contains("plus/show") && r.contains("show_id=1001"));
        }));
    }
}
