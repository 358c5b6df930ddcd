package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The favourites screen that the top menu's favourites entry opens: episodes, movies and shows in three tabs. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteVideoFragmentTest {

    /** Opens the top menu and taps its favourites entry. */
    private static void favouritesFromTheMenu(MainActivity activity) {
        activity.findViewById(R.id.icon_menu).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.favorite_show).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachTabListsItsKindOfFavourite() {
        Accounts.signUp("Shamma");
        Accounts.pickMainProfile();
        FavouritesTest.favourite("1111");   // an episode
        FavouritesTest.favourite("2001");   // a movie
        FavouritesTest.favourite("1002");   // a show
        MainActivity activity = Accounts.open("HomeFragment");
        favouritesFromTheMenu(activity);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof FavoriteVideoFragment));

        RecyclerView episodes = activity.findViewById(R.id.recyclerview_favorite_video);
        assertTrue("the episode was not listed", Loops.until(() -> FavouritesTest.count(episodes) == 1));

        activity.findViewById(R.id.movie_favorite_video).performClick();
        GridView movies = activity.findViewById(R.id.gridView_fav_movies);
        assertTrue("the movie was not listed", Loops.until(() -> movies.getAdapter() != null && movies.getAdapter().getCount() == 1));
        assertEquals(View.GONE, episodes.getVisibility());

        activity.findViewById(R.id.show_favorite_video).performClick();
        RecyclerView shows = activity.findViewById(R.id.recyclerview_favorite_show);
        // The show, and the movie, a show of the Movies category.
        assertTrue("the shows were not listed", Loops.until(() -> FavouritesTest.count(shows) == 2));
    }

    @Test
    public void aGuestIsSentToSignIn() {
        // As after signing out.
        Constants.CHANNEL_USER_ID = "";
        MainActivity activity = Accounts.open("HomeFragment");
        favouritesFromTheMenu(activity);
        assertEquals(activity.getString(R.string.please_login_first), SignINFragmentTest.message());
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof AccountFragment));
    }
}
