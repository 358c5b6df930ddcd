package com.syrabex.create.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.StandInApp;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.models.MetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/** The syrabex dialogs, each opened the way the code that uses it opens it. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void setUp() {
        StandInApp.INSTANCE.start();
    }

    /** The details page of an item, opened by id as the catalogue's items open it. */
    private static DetailsViewActivity details(String id, String type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.openMediaDetails(host, id, type, null, null);
        Intent intent = Loops.nextStarted(host);
        assertNotNull("the details page is opened", intent);
        return Robolectric.buildActivity(DetailsViewActivity.class, intent).setup().get();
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
        DetailsViewActivity page = details("2002", "movie");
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
        DetailsViewActivity page = details("1001", "series");
        View selector = component(page, MetaData.UI_COMPONENT.VIEW_SEASON);
        assertNotNull("a series page has its season selector", selector);

        selector.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SeasonsPopupDialog && dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.popup_seasons_rv);
        assertEquals("both seasons of the series", 2, list.getAdapter().getItemCount());
    }
}
