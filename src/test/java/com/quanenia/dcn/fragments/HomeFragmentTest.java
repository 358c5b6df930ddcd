package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertTrue;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsTheServersBannersAndBlocks() {
        MainActivity activity = DcnApp.main("HomeFragment", null);
        assertTrue(DcnApp.shown(activity) instanceof HomeFragment);
        assertTrue("no banners shown", Lists.filled(activity, R.id.recyclerview_top_banner));
        assertTrue("no blocks shown", Lists.filled(activity, R.id.recyclerview_carousels));
    }
}
