package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.reels.customview.ReelItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The reels screen: with no reel chosen, it plays the reels that the configured reels page lists. */
@RunWith(RobolectricTestRunner.class)
public class ReelScreenActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
        // an adult profile is watching (profile selection stores its maximum rating)
        new AppPreferences().setMaxParentalRatings("R");
    }

    @Test
    public void theReelsOfTheReelsPageAreListedWithTheirCaptions() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.openReelListAt(host, null, false, 0, false);
        Intent next = Loops.nextStarted(host);
        assertEquals(ReelScreenActivity.class.getName(), next.getComponent().getClassName());

        ReelScreenActivity screen = Syrabex.open(ReelScreenActivity.class, next);
        RecyclerView list = screen.findViewById(com.quanenia.dcn.R.id.recyclerView);
        assertTrue("the stand-in's three reels are listed",
                Loops.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        Set<String> captions = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) captions.add(((ReelItemView) holder.itemView).getBinding().captionText.getText().toString());
        }
        assertTrue(captions.toString(), captions.contains("Goal of the week - a short clip."));
    }
}
