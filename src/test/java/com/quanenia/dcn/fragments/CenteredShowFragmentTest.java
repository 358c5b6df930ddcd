package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grid of shows: a genre's shows, or a list loaded page by page from an API path. */
@RunWith(RobolectricTestRunner.class)
public class CenteredShowFragmentTest {

    @Test
    public void aGenresShowsFillTheGrid() {
        Accounts.signUp("Amal");
        MainActivity activity = Accounts.open("HomeFragment");
        activity.replaceFragments(new CenteredShowFragment("drama", "Drama"));
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof CenteredShowFragment));
        assertEquals("Drama", ((TextView) activity.findViewById(R.id.title_centered_shows)).getText().toString());
        // The stand-in's genre list (it filters by genre_id; this page sends the genre as cat_id): its five shows.
        assertTrue(Lists.filled(activity, R.id.recyclerview_centered_shows));
        assertEquals(5, Lists.count(activity.findViewById(R.id.recyclerview_centered_shows)));
    }

    @Test
    public void aListLoadedFromAnApiOpensTheShowTapped() {
        MainActivity activity = Accounts.open("HomeFragment");
        activity.replaceFragments(new CenteredShowFragment("endpoint/genres/shows_by_genre?genre_id=drama", "Drama",
                "shows_by_category", "h", true));
        assertTrue(Lists.filled(activity, R.id.recyclerview_centered_shows));
        RecyclerView grid = activity.findViewById(R.id.recyclerview_centered_shows);
        // Desert Tales and the film The Long Road.
        assertEquals(2, Lists.count(grid));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardShow).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof ShowFragment));
        assertEquals("1001", DcnApp.shown(activity).getArguments().getString("cat_id"));
    }
}
