package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenia.dcn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HappinessFragmentTest {

    private AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HappinessFragment(), "HappinessFragment").commitNow();
        return activity;
    }

    private static JSONObject payload(WebView webView) throws Exception {
        String url = org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl();
        return new JSONObject(Uri.parse(url).getQueryParameter("json_payload"));
    }

    @Test
    public void opensOnATransactionVoteAndSwitchesToTheMicroAppVote() throws Exception {
        AppCompatActivity activity = host();
        WebView webView = activity.findViewById(R.id.webView);
        JSONObject first = payload(webView);
        assertEquals("2952", first.getJSONObject("transaction").getString("service_code"));
        assertEquals("DMI", first.getJSONObject("header").getString("service_provider"));

        activity.findViewById(R.id.buttonWithMicroApp).performClick();
        ShadowLooper.idleMainLooper();
        JSONObject second = payload(webView);
        assertTrue(second.has("application"));
        assertEquals("RTA", second.getJSONObject("header").getString("microapp"));
    }
}
