package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscribeNewGoldTest {

    @Test
    public void aBannersLinkOpensInTheSubscriptionPage() {
        Bundle banner = new Bundle();
        banner.putString("bannerURL", "https://www.media-portal.example/subscribe?device_id=1");
        MainActivity activity = DcnApp.main("SubscribeNewGold", banner);
        assertTrue(DcnApp.shown(activity) instanceof SubscribeNewGold);
        WebView page = activity.findViewById(R.id.webViewSNG);
        assertEquals("https://www.media-portal.example/subscribe?device_id=1", shadowOf(page).getLastLoadedUrl());
    }
}
