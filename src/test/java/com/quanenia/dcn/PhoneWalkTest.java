package com.quanenia.dcn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.activity.MainActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The dcn front end on a 360 x 740 dp phone, walked by touch from its launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port")
public class PhoneWalkTest {

    private MainActivity main;

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private BooleanSupplier on(String page) {
        return () -> page() != null && page().getClass().getSimpleName().equals(page);
    }

    /** The control shows whole within the window, any word of it shows, and a touch at its centre does what it does. */
    private static void touch(View control, BooleanSupplier done) {
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is not whole on the 360x740 screen", Loops.until(() -> Syrabex.onScreen(control)));
        if (control instanceof TextView) assertTrue(name + " has no word", ((TextView) control).getText().length() > 0);
        Syrabex.touch(control);
        assertTrue("a touch on " + name + " did nothing", Loops.until(done));
    }

    /** The first tile of the list, once the list has one. */
    private static View first(View list) {
        Loops.until(() -> list instanceof RecyclerView && ((RecyclerView) list).getChildCount() > 0);
        assertTrue("an empty list", ((RecyclerView) list).getChildCount() > 0);
        return ((RecyclerView) list).getChildAt(0);
    }

    @Test
    public void theTabsMenusAndFirstTilesShowAndAnswerATouch() {
        StubServer.start();
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        VideoView video = splash.findViewById(R.id.videoView);
        assertTrue(Loops.until(() -> shadowOf(video).getOnCompletionListener() != null));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent[] home = new Intent[1];
        for (int round = 0; round < 4 && home[0] == null; round++) Loops.until(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) home[0] = next;
            return home[0] != null;
        });
        assertNotNull("the splash did not open the home screen", home[0]);
        main = Robolectric.buildActivity(MainActivity.class, home[0]).setup().get();
        assertTrue(Loops.until(on("HomeFragment")));

        // The home page's banner and first rail tile, the first row of tabs and the top bar's buttons.
        View banner = first(main.findViewById(R.id.recyclerview_top_banner)).findViewById(R.id.main_image);
        assertTrue("the banner is not on the screen", Syrabex.onScreen(banner));
        View rail = first(main.findViewById(R.id.recyclerview_carousels));
        assertTrue("the first tile is not on the screen", Syrabex.onScreen(first(rail.findViewById(R.id.continue_watching_recyclerview))));
        for (int tab : new int[]{R.id.home_layout, R.id.live_layout, R.id.programs_layout, R.id.radio_layout, R.id.hap_layout,
                R.id.catchup_layout, R.id.wechooseforu_layout, R.id.icon_radio, R.id.icon_menu, R.id.top_menu})
            assertTrue(main.getResources().getResourceEntryName(tab) + " is not on the screen", Syrabex.onScreen(main.findViewById(tab)));
        touch(main.findViewById(R.id.live_layout), on("LiveFragment"));
        touch(main.findViewById(R.id.tv_radio), () -> main.findViewById(R.id.radio_view).isShown());
        touch(main.findViewById(R.id.tv_channels), () -> main.findViewById(R.id.channel_view).isShown());

        // The bottom bar: each item with its word.
        String[] pages = {"SeriesFragment", "ProgramsFragment", "LiveFragment", "SearchFragment", "HomeFragment"};
        int[] items = {R.id.series, R.id.shows, R.id.live, R.id.search, R.id.home};
        for (int i = 0; i < items.length; i++) {
            View item = main.findViewById(R.id.bottomNavigationView).findViewById(items[i]);
            String word = ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomNavigationView))
                    .getMenu().findItem(items[i]).getTitle().toString();
            assertTrue(word + " shows no word", Syrabex.texts(item).contains(word));
            touch(item, on(pages[i]));
            if (items[i] == R.id.series) {
                touch(main.findViewById(R.id.genres_cardview), () -> main.findViewById(R.id.recyclerview_genres).isShown());
                touch(main.findViewById(R.id.x_button_card_genres), () -> !main.findViewById(R.id.layout_genres).isShown());
                assertTrue("the first series tile is not on the screen",
                        Syrabex.onScreen(first(main.findViewById(R.id.recyclerviewCarousels_series)).findViewById(R.id.show_image)));
            }
            if (items[i] == R.id.search)
                assertTrue("the first top search is not on the screen", Syrabex.onScreen(
                        first(main.findViewById(R.id.recyclerview_top_searches)).findViewById(R.id.image_show_left)));
        }

        // The top bar: the radio shortcut, the pages pop-up and one of its entries, the menu and one of its entries.
        touch(main.findViewById(R.id.icon_radio), on("RadioFragment"));
        // its on-air programme arrives before the page is left (RadioFragment's reply reads its views from the activity)
        Loops.until(() -> main.findViewById(R.id.title_onAir) != null && ((TextView) main.findViewById(R.id.title_onAir)).getText().length() > 0);
        RecyclerView catchUp = main.findViewById(R.id.catchuprecycleView);
        Object before = catchUp.getAdapter();
        touch(main.findViewById(R.id.text_catchup), () -> catchUp.getAdapter() != null && catchUp.getAdapter() != before);
        touch(main.findViewById(R.id.top_menu), () -> main.findViewById(R.id.alert_pages_layout).isShown());
        touch(main.findViewById(R.id.x_button_card), () -> !main.findViewById(R.id.alert_pages_layout).isShown());
        touch(main.findViewById(R.id.top_menu), () -> main.findViewById(R.id.alert_pages_layout).isShown());
        touch(main.findViewById(R.id.more_series), on("SeriesFragment"));
        touch(main.findViewById(R.id.icon_menu), () -> shadowOf(main.getApplication()).getLatestPopupWindow() != null
                && shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        touch(menu.getContentView().findViewById(R.id.latest_additions), () -> !menu.isShowing() && on("LatestAdditions").getAsBoolean());

        // Back home, a touch on the first tile opens its page.
        touch(main.findViewById(R.id.bottomNavigationView).findViewById(R.id.home), on("HomeFragment"));
        View tile = first(first(main.findViewById(R.id.recyclerview_carousels)).findViewById(R.id.continue_watching_recyclerview));
        touch(tile.findViewById(R.id.show_image), () -> !on("HomeFragment").getAsBoolean());
        assertFalse(main.isFinishing());
    }
}
