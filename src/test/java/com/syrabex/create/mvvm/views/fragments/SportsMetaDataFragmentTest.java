package com.syrabex.create.mvvm.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
        assertTrue("title, time and play on screen: " + Syrabex.texts(panel), Loops.until(() -> Syrabex.onScreen(details.findViewById(R.id.title_textView))
                && Syrabex.onScreen(details.findViewById(R.id.time_textview)) && Syrabex.onScreen(details.findViewById(R.id.action_play))));
        String time = ((TextView) details.findViewById(R.id.time_textview)).getText().toString();
        assertTrue(time, time.matches("\\d{1,2}(st|nd|rd|th) .*"));
        Syrabex.touch(details.findViewById(R.id.action_play));
        assertEquals(FullscreenPlayerActivity.class.getName(), Loops.nextStarted(details).getComponent().getClassName());
        // the match centre's tabs, scrolled to: a finger on Standings selects it
        TabLayout tabs = details.findViewById(R.id.detailsTabLayout);
        View scroll = details.findViewById(R.id.details_scrollView);
        assertTrue("the tabs on screen", Loops.until(() -> {
            scroll.scrollTo(0, tabs.getBottom());
            return tabs.getTabCount() > 1 && Syrabex.onScreen(details.findViewById(R.id.detailsTabLayout));
        }));
        Syrabex.touch(tabs.getTabAt(1).view);
        assertTrue("a touch on Standings selects it", Loops.until(() ->
                "Standings".contentEquals(tabs.getTabAt(tabs.getSelectedTabPosition()).getText())));
    }
}
