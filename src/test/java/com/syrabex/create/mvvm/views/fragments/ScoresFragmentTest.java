package com.syrabex.create.mvvm.views.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
        assertTrue(texts(root).toString(), Loops.until(() -> texts(root).contains("Al Falcons") && texts(root).contains("Desert Stars")));
    }

    private static Set<String> texts(View view) {
        Set<String> out = new HashSet<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
