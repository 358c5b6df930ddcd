package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsTheChannelsAndWhatTheFirstAirsNowAndNext() {
        MainActivity activity = DcnApp.main("LiveFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof LiveFragment);
        assertTrue("no channels shown", Lists.filled(activity, R.id.menu_recyclerview));
        // The programme on air and the next two.
        assertTrue("the channel's programmes were not shown",
                Loops.until(() -> Lists.count(activity.findViewById(R.id.shows_recyclerview)) == 3));
    }

    @Test
    public void aLiveLinkOpensTheLivePageOnThatChannel() {
        StubServer server = StubServer.start();
        Intent next = DcnApp.splashToHome(Uri.parse("https://www.media-portal.example/live/3002/sports-hd"));
        assertEquals("LiveFragment", next.getStringExtra("Fragment"));
        int from = server.requests().size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LiveFragment));
        // What the linked channel airs is asked for, not the first channel's.
        assertTrue(Loops.until(() -> {
            List<String> all = server.requests();
            return all.subList(Math.min(from, all.size()), all.size()).stream()
                    .anyMatch(r -> r.contains("plus/live?") && r.contains("channel_id=3002"));
        }));
    }

    @Test
    public void aLiveLinkEndingInItsIdStillLeavesTheSplashForTheHomeScreen() {
        Intent next = DcnApp.splashToHome(Uri.parse("https://www.media-portal.example/live/3002"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof HomeFragment));
    }
}
