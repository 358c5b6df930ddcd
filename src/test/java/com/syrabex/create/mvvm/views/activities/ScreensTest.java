package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.views.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

/**
 * The syrabex screens the home screen and the side menu open, each with the intent the code builds
 * for it (BaseActivity.startSearchActivity, openDefaultPageActivity, NavigationHelper.openListing),
 * on the stand-in catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScreensTest {

    private Application app;

    @Before
    public void setUp() {
        Syrabex.launch();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchShowsTheTitlesThatMatchTheQuery() {
        SearchActivity search = Syrabex.open(SearchActivity.class, new Intent(app, SearchActivity.class));
        EditText field = search.findViewById(R.id.search_input_edit_text);
        field.setText("kitchen");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(texts(search).toString(),
                Loops.until(() -> texts(search).contains("City Kitchen")));
        assertFalse(texts(search).contains("Desert Tales"));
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
    public void aRailsListingShowsAllItsItems() {
        PageComponent series = null;
        for (Page page : CreateApp.getInstance().getContentfulData().getAppPages()) {
            if ("home".equals(page.getIdentifierExt())) {
                for (PageComponent component : page.getPageComponents()) {
                    if ("cSeries".equals(component.getIdentifierExt())) series = component;
                }
            }
        }
        Intent intent = ListingActivity.getStartIntent(app, series);
        ListingActivity listing = Syrabex.open(ListingActivity.class, intent);
        assertTrue(texts(listing).toString(),
                Loops.until(() -> texts(listing).contains("Desert Tales")));
        assertFalse(texts(listing).contains("Night Market"));
    }

    @Test
    public void appSettingsShowTheAppLanguage() {
        // as BaseActivity.onAppSettings opens it from the side menu
        Intent intent = new Intent(app, com.syrabex.create.views.AppSettingsActivity.class)
                .putExtra(constants.CastFlags.Extras.EXTRA_KEY, "Settings");
        com.syrabex.create.views.AppSettingsActivity settings = Syrabex.open(com.syrabex.create.views.AppSettingsActivity.class, intent);
        assertTrue(texts(settings).toString(), Loops.until(() -> texts(settings).contains("English")));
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

    /** The texts of the visible text views of the screen. */
    private static Set<String> texts(Activity activity) {
        return Syrabex.texts(activity.getWindow().getDecorView());
    }
}
