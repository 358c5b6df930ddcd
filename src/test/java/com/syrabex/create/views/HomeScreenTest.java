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

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static boolean shows(View root, String text) {
        return Syrabex.find(root, v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText())) != null;
    }

    @Test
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
        // some virtual time later the screen is still up and still shows its rows
        Loops.until(() -> false);
        assertFalse(home.isFinishing());
        assertTrue(shows(root, "Desert Tales"));
    }
}
