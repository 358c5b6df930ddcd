package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The favourites screen, opened from the home screen's menu (BaseActivity.onMyFavourites), lists the
 * titles the signed-in profile favourited on their details pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FavoritesListingActivityTest {

    /** Opens the title's details page from home, taps its favourite icon and goes back. */
    private static void tapFavourite(HomeActivity home, String title) {
        Activity details = Syrabex.follow(Syrabex.tap(home, title));
        assertTrue(title + ": no favourite icon", Loops.until(() -> details.findViewById(R.id.icon_favourites) != null
                && details.findViewById(R.id.icon_favourites).isShown()));
        details.findViewById(R.id.icon_favourites).performClick();
        Loops.until(() -> false);
        Syrabex.back(details, home);
    }

    /** Opens the favourites screen from the home screen's menu and waits for it to show the title. */
    private static Activity favourites(HomeActivity home, String shown) {
        Syrabex.tapMenu(home, "Favourites");
        Intent intent = Loops.nextStarted(home);
        assertEquals(FavoritesListingActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Syrabex.open(FavoritesListingActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        assertTrue(Syrabex.texts(root).toString(), Loops.until(() -> Syrabex.texts(root).contains(shown)));
        return screen;
    }

    @Test
    public void twoFavouritedLessOneUnfavouritedLeavesTheOther() {
        Syrabex.launch();
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
        HomeActivity home = Syrabex.home(Syrabex.start());
        tapFavourite(home, "Night Market");
        tapFavourite(home, "Desert Tales");
        Activity both = favourites(home, "Desert Tales");
        assertTrue(Syrabex.texts(both.getWindow().getDecorView()).contains("Night Market"));
        Syrabex.back(both, home);

        tapFavourite(home, "Night Market");
        assertFalse(Syrabex.texts(favourites(home, "Desert Tales").getWindow().getDecorView()).contains("Night Market"));
    }
}
