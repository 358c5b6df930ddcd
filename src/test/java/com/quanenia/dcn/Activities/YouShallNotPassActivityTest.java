package com.quanenia.dcn.Activities;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.dcn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouShallNotPassActivityTest {

    @Test
    public void tellsTheUserTheAppCannotRunHere() {
        YouShallNotPassActivity activity = Robolectric.buildActivity(YouShallNotPassActivity.class).setup().get();
        ViewGroup root = activity.findViewById(android.R.id.content);
        View content = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertTrue(((TextView) content).getText().toString().equals(activity.getString(R.string.you_shall_not_pass)));
    }
}
