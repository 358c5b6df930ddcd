package com.syrabex.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.create.views.AppSettingsActivity;
import com.syrabex.create.views.SearchActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The syrabex home screen on a phone of 360 by 740 dp, walked by touch from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port")
public class PhoneWalkTest {

    /** The control shows whole, with a size, within the window, and a finger on its middle reaches it. */
    private static void touch(String what, View control, BooleanSupplier reached) {
        assertTrue(what + " is not whole on the screen", Syrabex.onScreen(control));
        Syrabex.touch(control);
        assertTrue("a touch on " + what + " does not reach it", Loops.until(reached));
    }

    private static String opened(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int at(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    @Test
    public void theBarATileSearchAndTheMoreListAreOnTheScreenAndTakeATouch() {
        HomeActivity home = Syrabex.home(Syrabex.launch());
        ViewGroup bar = home.findViewById(R.id.bottom_navigation_ll);
        ViewPager2 pages = home.findViewById(R.id.page_pager);
        // each page on the bar turns the pager to it
        for (int page : new int[]{1, 2, 3}) {
            touch("bar entry " + page, bar.getChildAt(page), () -> pages.getCurrentItem() == page);
        }

        // "More" opens the list of the other entries; each row shows whole and the last one opens
        touch("More", bar.getChildAt(bar.getChildCount() - 1), () -> home.findViewById(R.id.more_container_nav).isShown());
        RecyclerView rows = home.findViewById(R.id.more_rv);
        Loops.until(() -> rows.getChildCount() > 0 && Syrabex.onScreen(rows.getChildAt(rows.getChildCount() - 1)));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertTrue(((TextView) row.findViewById(R.id.more_nav_title)).getText() + " is not whole on the screen", Syrabex.onScreen(row));
        }
        String[] next = new String[1];
        touch("the last row", rows.getChildAt(rows.getChildCount() - 1), () -> (next[0] = opened(home)) != null);
        assertEquals(AppSettingsActivity.class.getName(), next[0]);
        // home, on the bar, closes the list and turns back to the first page
        touch("bar entry 0", bar.getChildAt(0), () -> pages.getCurrentItem() == 0 && !home.findViewById(R.id.more_container_nav).isShown());

        // the hero slider's current slide (600 dp high on this phone) shows whole, its top under the toolbar
        View first = ((RecyclerView) pages.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        View slide = Syrabex.find(first, v -> v.getId() == R.id.cardLayout && v.isShown() && at(v) == 0);
        assertTrue("the hero slide is not whole on the screen", slide != null && Syrabex.onScreen(slide));

        // a tile of the first page's rails, scrolled into sight, opens its details
        Loops.until(() -> Syrabex.find(first, v -> v.getId() == R.id.imageView && v.isShown()) != null);
        View tile = Syrabex.find(first, v -> v.getId() == R.id.imageView && v.isShown());
        assertTrue("the tile is not whole on the screen", Syrabex.whole(tile));
        touch("a tile", tile, () -> (next[0] = opened(home)) != null);
        assertEquals(DetailsViewActivity.class.getName(), next[0]);

        // the toolbar's search opens the search screen
        touch("search", home.findViewById(R.id.toolbar_search), () -> (next[0] = opened(home)) != null);
        assertEquals(SearchActivity.class.getName(), next[0]);
    }
}
