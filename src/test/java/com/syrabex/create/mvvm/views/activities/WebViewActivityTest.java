package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.webkit.WebView;

import com.quanenia.dcn.R;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.models.view.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A web page of the configuration (the terms page) opens in the app's web view; without a page the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    @Test
    public void theTermsPageLoadsItsAddress() {
        Page terms = CreateApp.getInstance().getContentfulData().getPage("tos_page");
        assertNotNull(terms);
        // the intent NavigationHelper.openWebPage builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("KEY_PAGE", (Parcelable) terms);
        WebViewActivity screen = Syrabex.open(WebViewActivity.class, intent);
        WebView web = screen.findViewById(R.id.webView);
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        assertNotNull(loaded);
        assertTrue(loaded, loaded.startsWith("https://www.media-portal.example/terms?"));
        assertTrue(loaded, loaded.contains("&orientation=portrait"));
    }

    @Test
    public void withoutAPageTheScreenCloses() {
        WebViewActivity screen = Syrabex.open(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class));
        assertTrue(screen.isFinishing());
    }
}
