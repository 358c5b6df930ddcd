package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quanenia.dcn.Loops;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.ErrorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The web login screen: it shows the configured authorization page in a web view, once however often it
 * resumes, and the code the page's redirect brings back signs the user in; a redirect of another login
 * round trip signs nobody in and says the login failed.
 */
@RunWith(RobolectricTestRunner.class)
public class TrustedAuthLoginActivityTest {

    private ActivityController<TrustedAuthLoginActivity> controller;
    private WebView webView;

    @Before
    public void setUp() {
        Syrabex.launch();
        // the intent MediaContentUtil builds when a guest asks for something that needs a sign-in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrustedAuthLoginActivity.class);
        controller = Robolectric.buildActivity(TrustedAuthLoginActivity.class, intent).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        webView = (WebView) content.getChildAt(0);
    }

    @Test
    public void showsTheAuthorizationPageOnceAndTheRedirectsCodeSignsIn() throws Exception {
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://mpx-api.example/v1/oauth/authorize", page.buildUpon().clearQuery().build().toString());
        assertEquals("stand-in-app", page.getQueryParameter("client_id"));
        assertEquals("code", page.getQueryParameter("response_type"));

        // a resume while the page shows loads no second page and starts no screen
        controller.pause().resume();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // the user signs in on the page; the page redirects to the redirect URI with a code
        String redirect = signInOnThePage(page);
        assertTrue(redirect.startsWith(page.getQueryParameter("redirect_uri")));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));

        assertTrue(Loops.until(() -> controller.get().isFinishing()));
        assertTrue(CreateApp.isLoggedIn());
    }

    @Test
    public void aRedirectOfAnotherRoundTripSignsNobodyIn() throws Exception {
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        String redirect = signInOnThePage(page.buildUpon().clearQuery()
                .appendQueryParameter("redirect_uri", page.getQueryParameter("redirect_uri"))
                .appendQueryParameter("state", "another-round-trip").build());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertTrue(Loops.until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CreateApp.isLoggedIn());
        assertFalse(controller.get().isFinishing());
    }

    /** Posts the page's form with the stand-in user's e-mail and password; returns where the page redirects. */
    private static String signInOnThePage(Uri page) throws Exception {
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        FormBody form = new FormBody.Builder()
                .add("redirect_uri", page.getQueryParameter("redirect_uri"))
                .add("state", page.getQueryParameter("state"))
                .add("email", Syrabex.EMAIL).add("password", Syrabex.PASSWORD).build();
        try (okhttp3.Response response = browser.newCall(new Request.Builder()
                .url(page.buildUpon().clearQuery().build().toString()).post(form).build()).execute()) {
            assertEquals(302, response.code());
            String location = response.header("Location");
            assertNotNull(location);
            return location;
        }
    }
}
