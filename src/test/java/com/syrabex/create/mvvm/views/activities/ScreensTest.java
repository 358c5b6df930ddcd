package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.views.HeroSliderViewKotlin;
import com.syrabex.create.views.SearchActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Set;

/**
 * The syrabex screens the home screen and its menu open, from the launcher (the search and settings
 * entries, a rail's view all and a title's details), on the stand-in catalogue; none shows a raw
 * message key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScreensTest {

    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() {
        home = Syrabex.home(Syrabex.launch());
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchShowsTheTitlesThatMatchTheQuery() {
        // the menu's search entry (BaseActivity.onSearch)
        Syrabex.tapMenu(home, "Search");
        SearchActivity search = Syrabex.open(SearchActivity.class, Loops.nextStarted(home));
        EditText field = search.findViewById(R.id.search_input_edit_text);
        field.setText("kitchen");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(texts(search).toString(),
                Loops.until(() -> texts(search).contains("City Kitchen")));
        assertFalse(texts(search).contains("Desert Tales"));
        assertEquals(Collections.emptySet(), rawKeys(search));
    }

    @Test
    public void aMenuPageOpensWithItsGridOfTheCatalogue() {
        Intent intent = new Intent(app, DefaultPageActivity.class).putExtra("pageId", "movies");
        DefaultPageActivity page = Syrabex.open(DefaultPageActivity.class, intent);
        assertTrue(texts(page).toString(),
                Loops.until(() -> texts(page).contains("Night Market")));
        assertFalse(texts(page).contains("Desert Tales"));
    }

    @Test
    public void aRailsViewAllListsTheRailWhoseTitlesOpenTheirDetails() {
        // home, scrolled down to the series rail, shows its texts and no raw key
        View root = home.getWindow().getDecorView();
        Loops.until(() -> Syrabex.find(root, v -> v instanceof HeroSliderViewKotlin) != null);
        RecyclerView rows = (RecyclerView) Syrabex.find(root, v -> v instanceof HeroSliderViewKotlin).getParent();
        View[] viewAll = new View[1];
        assertTrue("no series rail with its view all", Loops.until(() -> {
            rows.scrollBy(0, 100);
            View title = Syrabex.find(rows, v -> v.getId() == R.id.title && v.isShown() && "Series".contentEquals(((TextView) v).getText()));
            for (View rail = title; rail != null && rail != rows; rail = (View) rail.getParent()) {
                viewAll[0] = rail.findViewById(R.id.more_container);
                if (viewAll[0] != null) return viewAll[0].isShown();
            }
            return false;
        }));
        assertEquals(Collections.emptySet(), rawKeys(home));
        assertEquals("View all", ((TextView) viewAll[0]).getText().toString());

        // the tap lands on the control that holds the label
        View control = viewAll[0];
        while (!control.hasOnClickListeners()) control = (View) control.getParent();
        control.performClick();
        Intent intent = Loops.nextStarted(home);
        assertEquals(ListingActivity.class.getName(), intent.getComponent().getClassName());
        ListingActivity listing = Syrabex.open(ListingActivity.class, intent);
        assertTrue(texts(listing).toString(),
                Loops.until(() -> texts(listing).contains("Desert Tales")));
        assertFalse(texts(listing).contains("Night Market"));
        // the grid's items have a size (its column count is a count, not a width)
        View item = Syrabex.find(listing.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && "Desert Tales".contentEquals(((TextView) v).getText()));
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        assertTrue(item.getWidth() + "x" + item.getHeight(), item.getWidth() > 0 && item.getHeight() > 0
                && item.getWidth() < listing.getWindow().getDecorView().getWidth());

        // a title opens its details page, which shows no raw key either
        item.performClick();
        Intent details = Loops.nextStarted(listing);
        assertEquals(DetailsViewActivity.class.getName(), details.getComponent().getClassName());
        DetailsViewActivity page = Syrabex.open(DetailsViewActivity.class, details);
        assertTrue(texts(page).toString(), Loops.until(() -> texts(page).contains("Desert Tales")));
        assertEquals(Collections.emptySet(), rawKeys(page));
    }

    @Test
    public void appSettingsShowTheAppLanguage() {
        // the menu's settings entry (BaseActivity.onAppSettings)
        Syrabex.tapMenu(home, "Settings");
        com.syrabex.create.views.AppSettingsActivity settings = Syrabex.open(com.syrabex.create.views.AppSettingsActivity.class,
                Loops.nextStarted(home));
        assertTrue(texts(settings).toString(), Loops.until(() -> texts(settings).contains("English")));
        assertEquals(Collections.emptySet(), rawKeys(settings));
    }

    @Test
    public void aSeriesLinkIsKeptForTheSplashWhichItOpens() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.media-portal.example/series/s/desert-tales/1001"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // the manifest routes the site's links to the deep link screen
        android.content.pm.ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        org.junit.Assert.assertEquals(com.syrabex.create.views.DeepLinkActivity.class.getName(), handler.activityInfo.name);
        link.setClassName(app, handler.activityInfo.name);
        com.syrabex.create.views.DeepLinkActivity screen = Syrabex.open(com.syrabex.create.views.DeepLinkActivity.class, link);
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.syrabex.create.views.SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        com.syrabex.create.helpers.AppPreferences preferences = new com.syrabex.create.helpers.AppPreferences();
        org.junit.Assert.assertEquals("1001", preferences.getDeeplinkMediaId());
        org.junit.Assert.assertEquals("series", preferences.getDeeplinkMediaType());
    }

    /** The visible texts of the screen that are message keys (lower-case words joined by underscores). */
    private static Set<String> rawKeys(Activity activity) {
        return Syrabex.keys(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views of the screen. */
    private static Set<String> texts(Activity activity) {
        return Syrabex.texts(activity.getWindow().getDecorView());
    }
}
