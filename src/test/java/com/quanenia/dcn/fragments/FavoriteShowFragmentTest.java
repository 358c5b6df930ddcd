package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

/** The favourite shows screen that MainActivity's menu opens for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteShowFragmentTest {

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void aFavouriteShowIsListedUnderVideosOnly() {
        Accounts.signUp("Latifa");
        boolean[] done = new boolean[1];
        SplashActivity.commonMethods.callFavoriteShowsPost(RuntimeEnvironment.getApplication(), "1001", new globalCallable() {
            @Override
            public void returnString(String response) {
                done[0] = true;
            }

            @Override
            public void returnFail(Throwable failMessage) {
                done[0] = true;
            }

            @Override
            public void returnNoInternetAccess() {
            }
        });
        assertTrue(Loops.until(() -> done[0]));
        MainActivity activity = Accounts.open("FavoriteShowFragment");

        RecyclerView list = activity.findViewById(R.id.recyclerview_favorite_show);
        assertTrue("the favourite was not shown", Loops.until(() -> count(list) == 1));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_shows_textview).getVisibility());
        activity.findViewById(R.id.podcast_card_view).performClick();
        assertTrue(Loops.until(() -> count(list) == 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_shows_textview).getVisibility());
    }
}
