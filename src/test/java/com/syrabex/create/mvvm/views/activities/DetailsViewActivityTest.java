package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.quanenia.dcn.Loops;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The details page: a title tapped on the home screen shows the details the platform holds for it. */
@RunWith(RobolectricTestRunner.class)
public class DetailsViewActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    @Test
    public void aMovieTappedOnHomeShowsItsDetails() {
        // from the launcher's home screen, the movie's tile in its rail
        Activity home = Syrabex.fromLauncher();
        Syrabex.tap(home, "The Long Road");
        Activity next = Syrabex.follow(home);
        assertEquals(DetailsViewActivity.class, next.getClass());

        DetailsViewActivity details = (DetailsViewActivity) next;
        assertTrue("the movie's title and description are shown", Loops.until(() ->
                Syrabex.find(details.getWindow().getDecorView(), v -> v instanceof TextView
                        && "The Long Road".contentEquals(((TextView) v).getText())) != null
                        && Syrabex.find(details.getWindow().getDecorView(), v -> v instanceof TextView
                        && ((TextView) v).getText().toString().contains("crosses the desert")) != null));
    }
}
