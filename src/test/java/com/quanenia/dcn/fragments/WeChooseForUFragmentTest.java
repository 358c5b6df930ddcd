package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChooseForUFragmentTest {

    @Test
    public void recommendsShowsLikeTheOneTheUserWatched() {
        Accounts.signUp("Salma");
        // An episode of Desert Tales (drama); the other drama of the catalogue is the film The Long Road.
        Accounts.watched("1112", "120");
        MainActivity activity = Accounts.open("HomeFragment");

        activity.findViewById(R.id.wechooseforu_layout).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof WeChooseForUFragment));
        assertTrue(Lists.filled(activity, R.id.recyclerview_most_viewed));
        assertEquals(1, Lists.count(activity.findViewById(R.id.recyclerview_most_viewed)));
        // The app starts in Arabic.
        assertEquals("لأنك تابعت حكايات الصحراء", ((TextView) activity.findViewById(R.id.title_most_viewed)).getText().toString());
    }
}
