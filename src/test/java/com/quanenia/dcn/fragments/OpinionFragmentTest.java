package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpinionFragmentTest {

    @Test
    public void showsTheContactPageInTheChosenLanguage() {
        Utils.setPref(Constants.PREF_LANG, Constants.PREF_EN, RuntimeEnvironment.getApplication());
        MainActivity activity = Accounts.open("OpinionFragment");

        WebView page = activity.findViewById(R.id.webview);
        assertEquals(Constants.websiteLink + "contact-us/no_layout/en", shadowOf(page).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.your_opinion), ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_back).getVisibility());
    }
}
