package com.syrabex.create.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quanenia.dcn.Loops;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A link to a movie opens the app (splash, home) and then the movie's details page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    @Test
    public void aLinkToAMovieOpensItsDetails() {
        Syrabex.launch();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.media-portal.example/movie/m/the-long-road/2001"));
        Activity splash = Syrabex.follow(Syrabex.open(DeepLinkActivity.class, link));
        assertEquals(SplashActivity.class, splash.getClass());
        Activity home = Syrabex.follow(splash);
        assertEquals(HomeActivity.class, home.getClass());

        Activity details = Syrabex.follow(home);
        assertEquals(DetailsViewActivity.class, details.getClass());
        assertTrue(Loops.until(() -> Syrabex.texts(details.getWindow().getDecorView()).contains("The Long Road")));
    }

    @Test
    public void aLinkToASeriesSeasonOpensThatSeason() {
        Syrabex.launch();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.media-portal.example/series/s/desert-tales/1001?seasonNumber=2"));
        Activity home = Syrabex.follow(Syrabex.follow(Syrabex.open(DeepLinkActivity.class, link)));
        Activity details = Syrabex.follow(home);
        assertEquals(DetailsViewActivity.class, details.getClass());
        String season = Translations.translate("label_details_season");
        assertTrue("the linked season is shown: " + Syrabex.texts(details.getWindow().getDecorView()), Loops.until(() ->
                Syrabex.texts(details.getWindow().getDecorView()).contains(season + " 2")
                        && !Syrabex.texts(details.getWindow().getDecorView()).contains(season + " 1")));
    }
}
