package com.syrabex.create.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.create.mvvm.views.views.HeroSliderViewKotlin;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static boolean shows(View root, String text) {
        return Syrabex.find(root, v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText())) != null;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void splashOpensHomeWhoseFirstPageShowsTheCataloguesRails() {
        // the launcher's splash (started once, as the device does) opens home
        Intent next = Syrabex.launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        View root = home.getWindow().getDecorView();
        // the hero slider fills the screen; the rails follow it as the page scrolls down
        Loops.until(() -> Syrabex.find(root, v -> v instanceof HeroSliderViewKotlin) != null);
        View hero = Syrabex.find(root, v -> v instanceof HeroSliderViewKotlin);
        assertNotNull("no hero slider on the first page", hero);
        RecyclerView rows = (RecyclerView) hero.getParent();
        // the series rail's title and the catalogue's series in it
        boolean ok = Loops.until(() -> {
            rows.scrollBy(0, 100);
            return shows(rows, "Series") && shows(rows, "Desert Tales");
        });
        assertTrue("no series rail on the first page", ok);

        // the rail's first item (its picture and title) shows on the screen right under the rail's header
        View header = Syrabex.find(rows, v -> v instanceof TextView && v.isShown() && "Series".contentEquals(((TextView) v).getText()));
        rows.scrollBy(0, top(header) - top(rows));
        Loops.until(() -> true);
        View rail = header;
        while (Syrabex.find(rail, v -> v instanceof RecyclerView) == null) rail = (View) rail.getParent();
        View item = ((RecyclerView) Syrabex.find(rail, v -> v instanceof RecyclerView)).getChildAt(0);
        View picture = item.findViewById(com.quanenia.dcn.R.id.imageView);
        assertTrue(shows(item, "Desert Tales") && picture.getWidth() > 0 && picture.getHeight() > 0);
        assertTrue("item at " + top(item) + ".." + (top(item) + item.getHeight()) + ", header ends at "
                        + (top(header) + header.getHeight()) + ", rows at " + top(rows) + ".." + (top(rows) + rows.getHeight()),
                top(item) >= top(header) + header.getHeight() && top(item) + item.getHeight() <= top(rows) + rows.getHeight());
        // some virtual time later the screen is still up and still shows its rows
        Loops.until(() -> false);
        assertFalse(home.isFinishing());
        assertTrue(shows(root, "Desert Tales"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theHeroSlidersSlideIsOpaque() {
        HomeActivity home = Syrabex.home(Syrabex.launch());
        View root = home.getWindow().getDecorView();
        Loops.until(() -> Syrabex.find(root, v -> v instanceof HeroSliderViewKotlin) != null);
        androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) Syrabex.find(
                Syrabex.find(root, v -> v instanceof HeroSliderViewKotlin), v -> v instanceof androidx.viewpager2.widget.ViewPager2);
        // the catalogue's titles replace the three loading slides
        RecyclerView slides = (RecyclerView) pager.getChildAt(0);
        assertTrue(Loops.until(() -> pager.getAdapter().getItemCount() > 3
                && slides.getLayoutManager().findViewByPosition(pager.getCurrentItem()) != null));
        View slide = slides.getLayoutManager().findViewByPosition(pager.getCurrentItem());
        assertEquals(1f, slide.getAlpha(), 0f);
    }
}
