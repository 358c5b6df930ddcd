package com.syrabex.create.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.mvvm.adapters.YearsListAdapter;
import com.syrabex.create.mvvm.views.activities.CreateProfileActivity;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.create.mvvm.views.dialoges.NetworkErrorDialog;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.views.happiness.HappinessMeterDialog;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.models.MetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/** The syrabex dialogs, each opened the way the code that uses it opens it. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    /** The details page of a title, opened from the launcher's home screen by tapping the title's tile. */
    private static DetailsViewActivity details(String title) {
        Activity home = Syrabex.fromLauncher();
        Syrabex.tap(home, title);
        Activity page = Syrabex.follow(home);
        assertTrue("the details page is opened", page instanceof DetailsViewActivity);
        return (DetailsViewActivity) page;
    }

    /** A screen in the app's theme, as the app's own screens are. */
    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    private static View find(View root, Predicate<View> test) {
        if (root == null) return null;
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View component(Activity screen, MetaData.UI_COMPONENT which) {
        View[] found = new View[1];
        Loops.until(() -> (found[0] = find(screen.getWindow().getDecorView(), v -> v.getTag() == which)) != null);
        return found[0];
    }

    @Test
    public void playOnTheDetailsPageShowsTheLoaderUntilTheFullScreenPlayerOpens() {
        DetailsViewActivity page = details("Night Market");
        View play = component(page, MetaData.UI_COMPONENT.VIEW_ACTION_PLAY);
        assertNotNull("the page has its play action", play);

        play.performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue("the loader is up while the title is fetched", loader instanceof ProgressLoaderDialog && loader.isShowing());

        Intent[] next = new Intent[1];
        assertTrue(Loops.until(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null));
        assertEquals(FullscreenPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse("the loader is gone once the player opens", loader.isShowing());
    }

    @Test
    public void theSeasonSelectorListsTheSeriesSeasons() {
        DetailsViewActivity page = details("Desert Tales");
        View selector = component(page, MetaData.UI_COMPONENT.VIEW_SEASON);
        assertNotNull("a series page has its season selector", selector);
        assertTrue("the selector shows", Loops.until(selector::isShown));

        selector.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SeasonsPopupDialog && dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.popup_seasons_rv);
        assertEquals("both seasons of the series", 2, list.getAdapter().getItemCount());
        // the pop-up draws a row per season
        assertTrue(Loops.until(() -> list.getChildCount() == 2));
        String season = com.syrabex.create.models.Translations.translate("label_details_season");
        assertTrue(Syrabex.texts(list).toString(), Syrabex.texts(list).containsAll(
                java.util.Arrays.asList(season + " 1", season + " 2")));
        // its rows and its close button show within the screen; a finger on the close button closes it
        View close = dialog.findViewById(R.id.popup_close);
        assertTrue(Loops.until(() -> Syrabex.onScreen(list.getChildAt(1)) && Syrabex.onScreen(close)));
        Syrabex.touch(close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aScreenOpenedWithoutAConnectionShowsTheNoNetworkError() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        // a syrabex screen, opened as the splash opens it
        Robolectric.buildActivity(LoginActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the error dialog is up", dialog instanceof ErrorDialog && dialog.isShowing());
        assertEquals("No connection", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.error_code_text_view)).getText().toString().endsWith("A-1001"));
    }

    @Test
    public void theNetworkErrorDialogOffersToRetry() {
        Activity screen = host();
        NetworkErrorDialog dialog = new NetworkErrorDialog(screen);
        dialog.show();
        assertEquals(screen.getString(R.string.offline_error_retry),
                ((TextView) dialog.findViewById(R.id.action_button)).getText().toString());
    }

    @Test
    public void aProductLinkAsksAGuestToSignInAndItsButtonOpensTheLogin() {
        Activity screen = host();
        NavigationHelper.openDeepLink("plan-monthly", "product", null, screen, null, null, null, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ThemedPopupDialog && dialog.isShowing());
        dialog.findViewById(R.id.positive_bt_layout).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theGenderPickerOfANewProfileFillsTheChosenGender() {
        CreateProfileActivity screen = Robolectric.buildActivity(CreateProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateProfileActivity.class).putExtra("isNewProfile", true)).setup().get();
        screen.findViewById(R.id.year_layout).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YearPickerDialog && dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.popup_years_rv);
        assertEquals("male and female", 2, list.getAdapter().getItemCount());
        // the second row, bound by the list's adapter, is tapped
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        ((YearsListAdapter.YearsViewHolder) row).getYearNo().performClick();

        assertFalse(dialog.isShowing());
        assertEquals(com.syrabex.create.models.Translations.translate("female"),
                ((TextView) screen.findViewById(R.id.gender_txt)).getText().toString());
    }

    @Test
    public void theHappinessMeterLoadsTheSignedVote() {
        AppCompatActivity screen = host();
        // as the bottom navigation's happiness button shows it
        new HappinessMeterDialog().show(screen.getSupportFragmentManager(), "HappinessMeterDialog");
        Loops.until(() -> screen.getSupportFragmentManager().findFragmentByTag("HappinessMeterDialog") != null);

        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("HappinessMeterDialog");
        WebView web = (WebView) find(sheet.getView(), v -> v instanceof WebView);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(screen.getString(R.string.happiness_url) + "?json_payload="));
        assertTrue(url, url.contains("&signature="));
    }

    @Test
    public void theEpisodeInfoShowsTheEpisodesDetails() {
        Activity screen = host();
        MediaItem[] episode = new MediaItem[1];
        NavigationHelper.openMediaDetails(screen, "1111", "episode", null, item -> episode[0] = item);
        assertTrue(Loops.until(() -> episode[0] != null));

        EpisodeInfoDialog dialog = new EpisodeInfoDialog(screen);
        dialog.show();
        dialog.showMediaDetails(episode[0], null);
        assertEquals("Desert Tales: The Well.", ((TextView) dialog.findViewById(R.id.description_textView)).getText().toString());
    }
}
