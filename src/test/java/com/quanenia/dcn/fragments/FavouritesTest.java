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

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** Marks a show as a favourite with the client's own call, as the heart buttons do. */
    static void favourite(String showId) {
        Context context = RuntimeEnvironment.getApplication();
        boolean[] done = new boolean[1];
        SplashActivity.commonMethods.callFavoriteShowsPost(context, showId, new globalCallable() {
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
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void favouriteShowsAreListedUnderTheVideoTabAndNotThePodcastTab() {
        Accounts.signUp("Amal");
        Accounts.pickMainProfile();
        favourite("1001");
        MainActivity activity = Accounts.open("FavouriteShowFragment");

        RecyclerView list = activity.findViewById(R.id.recyclerview_favorite_show);
        assertTrue("the favourites were not shown", Loops.until(() -> count(list) == 1));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_shows_textview).getVisibility());

        activity.findViewById(R.id.podcast_card_view).performClick();
        assertTrue(Loops.until(() -> count(list) == 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_shows_textview).getVisibility());
    }

    @Test
    public void favouriteVideosAreFetchedForTheSignedInUser() {
        Accounts.signUp("Dana");
        Accounts.pickMainProfile();
        favourite("1002");
        favourite("2001");
        MainActivity activity = Accounts.open("FavoriteVideosFragment");

        RecyclerView list = activity.findViewById(R.id.recycleView_fav_videos);
        assertTrue("the favourite videos were not shown", Loops.until(() -> count(list) == 2));
        assertEquals(activity.getString(R.string.fav_video), ((android.widget.TextView) activity.findViewById(R.id.top_title)).getText().toString());
    }
}
