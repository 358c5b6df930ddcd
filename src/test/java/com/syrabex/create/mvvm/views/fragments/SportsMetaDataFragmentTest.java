package com.syrabex.create.mvvm.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The details page of a sporting event: the sports metadata panel, filled from the platform. */
@RunWith(RobolectricTestRunner.class)
public class SportsMetaDataFragmentTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    @Test
    public void aMatchTappedOnHomeShowsTheSportsPanelWithItsTitleAndDescription() {
        // from the launcher's home screen, the match's tile in its rail
        Activity home = Syrabex.fromLauncher();
        Syrabex.tap(home, "Al Falcons v Desert Stars");
        Activity next = Syrabex.follow(home);
        assertEquals(DetailsViewActivity.class, next.getClass());

        DetailsViewActivity details = (DetailsViewActivity) next;
        assertTrue("the sports panel is shown", Loops.until(() ->
                details.getSupportFragmentManager().findFragmentById(com.quanenia.dcn.R.id.container) instanceof SportsMetaDataFragment));
        View panel = details.getSupportFragmentManager().findFragmentById(com.quanenia.dcn.R.id.container).requireView();
        assertTrue("the match's title and description are shown", Loops.until(() ->
                Syrabex.find(panel, v -> v instanceof TextView
                        && "Al Falcons v Desert Stars".contentEquals(((TextView) v).getText())) != null
                        && Syrabex.find(panel, v -> v instanceof TextView
                        && ((TextView) v).getText().toString().contains("matchday 12")) != null));

        // title, kick-off time and play show with a size, within the screen, and a finger on play reaches it
        View page = details.getWindow().getDecorView();
        assertTrue("title, time and play on screen: " + Syrabex.texts(panel), Loops.until(() -> onScreen(page, R.id.title_textView)
                && onScreen(page, R.id.time_textview) && onScreen(page, R.id.action_play)));
        touch(page, details.findViewById(R.id.action_play));
        assertEquals(FullscreenPlayerActivity.class.getName(), Loops.nextStarted(details).getComponent().getClassName());
        // the match centre's tabs, scrolled to: a finger on Standings selects it
        TabLayout tabs = details.findViewById(R.id.detailsTabLayout);
        View scroll = details.findViewById(R.id.details_scrollView);
        assertTrue("the tabs on screen", Loops.until(() -> {
            scroll.scrollTo(0, tabs.getBottom());
            return tabs.getTabCount() > 1 && onScreen(page, R.id.detailsTabLayout);
        }));
        touch(page, tabs.getTabAt(1).view);
        assertTrue("a touch on Standings selects it", Loops.until(() ->
                "Standings".contentEquals(tabs.getTabAt(tabs.getSelectedTabPosition()).getText())));
    }

    /** The view is shown whole, with a size, within the window. */
    private static boolean onScreen(View page, int id) {
        View view = page.findViewById(id);
        Rect at = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(at)
                && at.width() == view.getWidth() && at.height() == view.getHeight()
                && at.bottom <= page.getHeight() && at.right <= page.getWidth();
    }

    /** A finger down and up at the middle of the view, dispatched on the window. */
    private static void touch(View page, View view) {
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
    }
}
