package com.syrabex.create.mvvm.views.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quanenia.dcn.Loops;
import com.syrabex.create.mvvm.views.activities.DefaultPageActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.create.mvvm.views.models.sports.Season;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The scores page lists the stand-in's fixtures for the competition and season it was given, once
 * it is the shown page (setMenuVisibility, as a pager marks it). Nothing in the tree creates it yet,
 * so it is hosted in a menu page screen here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScoresFragmentTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    @Test
    public void theScoresListShowsTheMatches() {
        DefaultPageActivity host = Syrabex.open(DefaultPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DefaultPageActivity.class).putExtra("pageId", "movies"));
        ArrayList<Season> seasons = new ArrayList<>(List.of(new Season("2024")));
        ScoresFragment scores = ScoresFragment.newInstance("comp-1", seasons);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, scores).commitNow();
        scores.setMenuVisibility(true);
        View root = scores.requireView();
        assertTrue(Syrabex.texts(root).toString(), Loops.until(() -> Syrabex.texts(root).contains("Al Falcons") && Syrabex.texts(root).contains("Desert Stars")));
    }
}
