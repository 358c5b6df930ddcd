package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastVideoActivityTest {

    @Test
    public void sharesTheLinkOfTheVideoBeingCast() {
        Utils.setPref(Constants.PREF_LANG, Constants.PREF_EN, RuntimeEnvironment.getApplication());
        Video video = new Video();
        video.setId("5012");
        video.setTitleEn("Desert Stories");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CastVideoActivity.class).putExtra("Bundle_Video", video);
        CastVideoActivity activity = Robolectric.buildActivity(CastVideoActivity.class, intent).setup().get();

        activity.findViewById(R.id.whatsapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(Constants.websiteLink + "video/5012/Desert-Stories"));
        assertEquals("Desert Stories", text.substring(0, text.indexOf('\n')));
    }
}
