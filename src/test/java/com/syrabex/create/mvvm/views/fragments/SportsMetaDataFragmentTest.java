package com.syrabex.create.mvvm.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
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
    }
}
