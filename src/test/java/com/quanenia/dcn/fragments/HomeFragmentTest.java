package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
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
    public void showsTheServersBannersAndBlocks() {
        MainActivity activity = DcnApp.main("HomeFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof HomeFragment);
        RecyclerView banners = activity.findViewById(R.id.recyclerview_top_banner);
        RecyclerView rows = activity.findViewById(R.id.recyclerview_carousels);
        assertTrue("no banners", Loops.until(() -> banners.getAdapter() != null && banners.getAdapter().getItemCount() > 0));
        assertTrue("no rows", Loops.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("blocks/list_blocks")));
    }
}
