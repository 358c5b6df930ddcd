package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShowFragmentTest {

    @Test
    public void aShowLinkOpensThatShowsPage() {
        StubServer.start();
        Intent next = DcnApp.splashToHome(Uri.parse("https://www.media-portal.example/show/1001/desert-tales"));
        assertEquals("ShowFragment", next.getStringExtra("Fragment"));
        assertEquals("1001", next.getStringExtra("show_id"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof ShowFragment));
        // The page (VideoFragment's) shows the linked show: its two seasons to pick from.
        Spinner seasons = activity.findViewById(R.id.seasons);
        assertTrue("the show's seasons were not shown", Loops.until(() -> seasons.getAdapter() != null && seasons.getAdapter().getCount() == 2));
    }
}
