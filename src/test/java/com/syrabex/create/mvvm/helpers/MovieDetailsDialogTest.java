package com.syrabex.create.mvvm.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The full details popup of a movie, which a tablet opens from the details page's "more info". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class MovieDetailsDialogTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    @Test
    public void moreInfoOnATabletShowsTheMoviesDetailsInThePopup() {
        // from the launcher's home screen, the movie's tile
        Activity home = Syrabex.fromLauncher();
        Syrabex.tap(home, "The Long Road");
        DetailsViewActivity details = (DetailsViewActivity) Syrabex.follow(home);
        View[] moreInfo = new View[1];
        assertTrue("the details page offers more info", Loops.until(() ->
                (moreInfo[0] = details.findViewById(R.id.more_info)) != null && moreInfo[0].getVisibility() == View.VISIBLE));

        moreInfo[0].performClick();
        Loops.until(() -> ShadowDialog.getLatestDialog() instanceof MovieDetailsDialog);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof MovieDetailsDialog);
        assertTrue(popup.isShowing());
        // the catalogue lists title, description, duration and year among the movie's metadata
        assertEquals("The Long Road", ((TextView) popup.findViewById(R.id.primary_title)).getText().toString());
        assertTrue(((TextView) popup.findViewById(R.id.detail_description)).getText().toString().contains("crosses the desert"));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.media_release_year).getVisibility());
        // the genre is listed too, as a link in the theme's colours
        assertEquals(View.VISIBLE, popup.findViewById(R.id.genre_layout).getVisibility());
        assertTrue(((TextView) popup.findViewById(R.id.genre_textView)).getText().toString().toLowerCase().contains("drama"));
    }
}
