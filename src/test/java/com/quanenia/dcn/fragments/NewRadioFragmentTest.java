package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewRadioFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The audio page of a show, opened as a show link opens it (MainActivity's "Fragment" extra). */
    private static MainActivity showPage(String showId) {
        Bundle extras = new Bundle();
        extras.putString("show_id", showId);
        MainActivity activity = DcnApp.main("NewRadioFragment", extras);
        assertTrue(DcnApp.shown(activity) instanceof NewRadioFragment);
        return activity;
    }

    @Test
    public void aShowsPageListsItsEpisodesAndStartsTheFirst() {
        MainActivity activity = showPage("1001");
        // The stand-in's show has two seasons of 3 and 2 episodes.
        assertTrue("no episodes listed", Loops.until(() -> Lists.count(activity.findViewById(R.id.recyclerView_Radio)) == 5));
        // In the app's first language, Arabic: the show's title and its first episode's.
        assertEquals("حكايات الصحراء", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        assertTrue(Loops.until(() -> "البئر".equals(((TextView) activity.findViewById(R.id.main_episode_title)).getText().toString())));
    }

    @Test
    public void ratingWhileSignedOutAsksToSignInFirst() {
        MainActivity activity = showPage("1001");
        TextView title = activity.findViewById(R.id.main_title);
        assertTrue(Loops.until(() -> title.getText().length() > 0));

        ScaleRatingBar stars = activity.findViewById(R.id.scaleRatingBar);
        long now = SystemClock.uptimeMillis();
        stars.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Nothing is rated: the sign-in popup shows, and it opens the sign-in page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LoginFragment));
    }

    @Test
    public void backOnAShowsPageItListsItsSeasonsOnce() {
        MainActivity activity = showPage("1001");
        assertTrue("no seasons listed", Loops.until(() -> Lists.count(activity.findViewById(R.id.recyclerview_seasons)) == 2));

        // Away to the sign-in page through the rating popup, and back.
        ScaleRatingBar stars = activity.findViewById(R.id.scaleRatingBar);
        long now = SystemClock.uptimeMillis();
        stars.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LoginFragment));
        activity.onBackPressed();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof NewRadioFragment));

        assertTrue("no seasons listed", Lists.filled(activity, R.id.recyclerview_seasons));
        assertEquals(2, Lists.count(activity.findViewById(R.id.recyclerview_seasons)));
    }
}
