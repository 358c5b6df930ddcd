package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourite shows screen that MainActivity's menu opens for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteShowFragmentTest {

    @Test
    public void aFavouriteShowIsListedUnderVideosOnly() {
        Accounts.signUp("Latifa");
        Accounts.pickMainProfile();
        FavouritesTest.favourite("1001");
        MainActivity activity = Accounts.open("FavoriteShowFragment");

        RecyclerView list = activity.findViewById(R.id.recyclerview_favorite_show);
        assertTrue("the favourite was not shown", Loops.until(() -> FavouritesTest.count(list) == 1));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_shows_textview).getVisibility());
        activity.findViewById(R.id.podcast_card_view).performClick();
        assertTrue(Loops.until(() -> FavouritesTest.count(list) == 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_shows_textview).getVisibility());
    }
}
