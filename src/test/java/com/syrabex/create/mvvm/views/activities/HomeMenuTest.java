package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.custom.ThemedPopupDialog;
import com.syrabex.create.views.AppSettingsActivity;
import com.syrabex.create.views.SearchActivity;
import com.syrabex.create.views.SplashActivity;
import com.syrabex.tvguide.EpgNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/**
 * The home screen's menu, from the launcher: the bottom bar holds the first pages and "More" the
 * other entries, and each kind of entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeMenuTest {

    private static Set<String> texts(android.app.Activity screen) {
        return Syrabex.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void eachKindOfMenuEntryOpensItsScreen() {
        HomeActivity home = Syrabex.home(Syrabex.launch());
        View bar = home.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(Syrabex.texts(bar).toString(), Syrabex.texts(bar).containsAll(java.util.Arrays.asList("Home", "Movies", "Series", "Live", "More")));

        // a page on the bar turns the home screen's pager to it
        Syrabex.tapMenu(home, "Movies");
        ViewPager2 pages = home.findViewById(R.id.page_pager);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(texts(home).toString(), Loops.until(() -> texts(home).contains("Night Market")));

        // the TV guide opens the guide page
        Syrabex.tapMenu(home, "TV guide");
        Intent guide = Loops.nextStarted(home);
        assertEquals(DefaultPageActivity.class.getName(), guide.getComponent().getClassName());
        DefaultPageActivity guidePage = Syrabex.open(DefaultPageActivity.class, guide);
        assertTrue(guidePage.getSupportFragmentManager().findFragmentByTag(DefaultPageActivity.PAGE_FRAGMENT) instanceof EpgNewFragment);

        Syrabex.tapMenu(home, "Favourites");
        assertEquals(FavoritesListingActivity.class.getName(), Loops.nextStarted(home).getComponent().getClassName());
        Syrabex.tapMenu(home, "Search");
        assertEquals(SearchActivity.class.getName(), Loops.nextStarted(home).getComponent().getClassName());
        Syrabex.tapMenu(home, "Settings");
        assertEquals(AppSettingsActivity.class.getName(), Loops.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void aTouchAtTheMiddleOfMoreOpensTheMoreList() {
        HomeActivity home = Syrabex.home(Syrabex.launch());
        View bar = home.findViewById(R.id.bottom_navigation_ll);
        View more = Syrabex.find(bar, v -> v instanceof android.widget.TextView && "More".contentEquals(((android.widget.TextView) v).getText()));
        while (more.getParent() != bar) more = (View) more.getParent();
        // a finger on the tab's centre: the window hands the touch to whatever lies on top there
        Syrabex.touch(more);
        View list = home.findViewById(R.id.more_rv);
        assertTrue(Syrabex.texts(list).toString(), Loops.until(() -> Syrabex.find(list, v -> v.isShown() && v.getHeight() > 0
                && v instanceof android.widget.TextView && "Settings".contentEquals(((android.widget.TextView) v).getText())) != null));
    }

    @Test
    public void aSignedInViewerReachesHisAccountAndSignsOutFromTheMenu() {
        Syrabex.launch();
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
        HomeActivity home = Syrabex.home(Syrabex.start());

        // my account lists the subscription and the payment history (the configuration sells subscriptions)
        Syrabex.tapMenu(home, "My account");
        Intent account = Loops.nextStarted(home);
        assertEquals(MyAccountActivity.class.getName(), account.getComponent().getClassName());
        MyAccountActivity accountScreen = Syrabex.open(MyAccountActivity.class, account);
        assertTrue(texts(accountScreen).toString(), Loops.until(() -> texts(accountScreen).contains("Subscription")
                && texts(accountScreen).contains("Purchase history")));

        // sign out asks first, then ends the session and starts the app over
        Syrabex.tapMenu(home, "Sign out");
        ThemedPopupDialog ask = (ThemedPopupDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.negative_bt_layout).performClick();
        Intent restart = Loops.nextStarted(home);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(com.syrabex.create.CreateApp.isLoggedIn());
    }
}
