package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.syrabex.create.helpers.NavigationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** The details page: an item opened by its id shows the details the platform holds for it. */
@RunWith(RobolectricTestRunner.class)
public class DetailsViewActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    @Test
    public void aMovieOpenedByIdShowsItsDetails() {
        // opened from a screen, as the catalogue's items open it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.openMediaDetails(host, "2001", "movie", null, null);
        Intent[] next = new Intent[1];
        Loops.until(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null
                && DetailsViewActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertNotNull("the details page is opened", next[0]);
        assertEquals(DetailsViewActivity.class.getName(), next[0].getComponent().getClassName());

        DetailsViewActivity details = Syrabex.open(DetailsViewActivity.class, next[0]);
        assertTrue("the movie's title and description are shown", Loops.until(() ->
                Syrabex.find(details.getWindow().getDecorView(), v -> v instanceof TextView
                        && "The Long Road".contentEquals(((TextView) v).getText())) != null
                        && Syrabex.find(details.getWindow().getDecorView(), v -> v instanceof TextView
                        && ((TextView) v).getText().toString().contains("crosses the desert")) != null));
    }
}
