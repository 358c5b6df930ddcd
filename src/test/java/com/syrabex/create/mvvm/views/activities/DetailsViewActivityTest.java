package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.custom.SeasonsPopupDialog;
import com.syrabex.create.models.Translations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        // its quality label reads the quality the platform gives for it
        TextView quality = details.findViewById(R.id.quality_label_tv);
        assertTrue("the quality label reads HD: " + quality.getText(), Loops.until(() -> quality.isShown()
                && "HD".contentEquals(quality.getText()) && quality.getWidth() > 0));
    }

    @Test
    public void aChannelTappedOnHomeShowsItsDetails() {
        // the channel's tile in the home screen's live rail opens the channel's page
        Activity home = Syrabex.fromLauncher();
        Syrabex.tap(home, "One TV");
        Activity next = Syrabex.follow(home);
        assertEquals(DetailsViewActivity.class, next.getClass());
        View page = next.getWindow().getDecorView();
        assertTrue("the channel's title is shown: " + Syrabex.texts(page), Loops.until(() -> shown(page, "One TV") != null));
    }

    @Test
    public void aSeasonPickedOnASeriesPageIsShownWithItsEpisodes() {
        Activity home = Syrabex.fromLauncher();
        Syrabex.tap(home, "Desert Tales");
        DetailsViewActivity details = (DetailsViewActivity) Syrabex.follow(home);
        View page = details.getWindow().getDecorView();
        String season = Translations.translate("label_details_season");

        // the season selector shows its season, with a size, and a tap on that label opens the seasons
        assertTrue("the page shows its season", Loops.until(() -> shown(page, season + " 1") != null
                && shown(page, season + " 1").getHeight() > 0));
        View label = shown(page, season + " 1");
        int[] at = new int[2];
        label.getLocationInWindow(at);
        assertTrue("the label has a size, within the screen", label.getWidth() > 0 && at[1] + label.getHeight() <= page.getHeight());
        Syrabex.tap(details, season + " 1");
        Dialog seasons = ShadowDialog.getLatestDialog();
        assertTrue("the seasons pop-up is up", seasons instanceof SeasonsPopupDialog && seasons.isShowing());
        View list = seasons.findViewById(com.quanenia.dcn.R.id.popup_seasons_rv);
        assertTrue(Loops.until(() -> shown(list, season + " 2") != null));
        shown(list, season + " 2").performClick();

        assertFalse("the pop-up closes", seasons.isShowing());
        // the second season, and its count of episodes (two) in the page's episodes row
        TextView episodes = details.findViewById(com.quanenia.dcn.R.id.episode_count_textView);
        boolean second = Loops.until(() -> shown(page, season + " 2") != null && shown(page, season + " 1") == null
                && episodes.isShown() && "2".contentEquals(episodes.getText()));
        assertTrue("the page shows the second season and its episodes: " + Syrabex.texts(page), second);
    }

    @Test
    public void aTitlesPageShowsItsControlsOnScreenAndATouchOnPlayOpensThePlayer() {
        // a signed-in viewer (her favourites and downloads) opens a free movie from home
        HomeActivity home = Syrabex.signedInHome(Syrabex.EMAIL, Syrabex.PASSWORD);
        DetailsViewActivity details = (DetailsViewActivity) Syrabex.follow(Syrabex.tap(home, "Night Market"));
        View page = details.getWindow().getDecorView();
        View play = details.findViewById(R.id.action_play);
        assertTrue("title, play (its word), download and favourite show with a size, within the screen: "
                + Syrabex.texts(page), Loops.until(() -> shown(page, "Night Market") == details.findViewById(R.id.title_textView)
                && shown(play, "Play") != null && Syrabex.onScreen(play)
                && Syrabex.onScreen(details.findViewById(R.id.title_textView))
                && Syrabex.onScreen(details.findViewById(R.id.icon_downloads)) && Syrabex.onScreen(details.findViewById(R.id.icon_favourites))));

        // a finger on the middle of the play button: the player opens
        Syrabex.touch(play);
        assertEquals(FullscreenPlayerActivity.class.getName(), Loops.nextStarted(details).getComponent().getClassName());
    }

    private static View shown(View root, String text) {
        return Syrabex.find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }
}
