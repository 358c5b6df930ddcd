package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileOptionsTest {

    @Test
    public void aPickedMoodBecomesTheThemeColour() {
        ProfileOptions activity = Robolectric.buildActivity(ProfileOptions.class).setup().get();
        activity.findViewById(R.id.mood2).performClick();
        int colour = activity.getResources().getColor(R.color.color_two);
        assertEquals(colour, Constants.THEME_COLOR);
        assertEquals(String.valueOf(colour), Utils.getPref(Constants.PREF_THEME_COLOR, activity));

        activity.findViewById(R.id.img_go).performClick();
        Intent next = Loops.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
