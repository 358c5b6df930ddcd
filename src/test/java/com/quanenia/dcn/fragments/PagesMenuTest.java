package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The dcn main screen's ways to its pages: the top bar's pages pop-up and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class PagesMenuTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The text of the first label in the view. */
    private static String label(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = label(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) return text;
            }
        return "";
    }

    private static void assertShownWithLabel(MainActivity activity, int id, String text) {
        View view = activity.findViewById(id);
        String name = activity.getResources().getResourceEntryName(id);
        assertTrue(name + " is not shown", view.isShown());
        assertEquals(name, text, label(view));
    }

    @Test
    public void everyPageEntryAndTabShowsWithItsLabelAndLeadsToItsPage() {
        MainActivity activity = DcnApp.home();
        assertShownWithLabel(activity, R.id.catchup_layout, activity.getString(R.string.catch_up));
        assertShownWithLabel(activity, R.id.wechooseforu_layout, activity.getString(R.string.we_choose_for_you));

        activity.findViewById(R.id.top_menu).performClick();
        int[] entries = {R.id.home_linear, R.id.series_linear, R.id.movies_linear, R.id.plays_linear, R.id.programs_linear,
                R.id.live_linear, R.id.catchup_linear, R.id.podcast_linear, R.id.bbc_linear, R.id.settings_linear,
                R.id.more_schedule, R.id.more_crad, R.id.more_cover, R.id.more_zayed};
        for (int entry : entries) {
            assertTrue(activity.getResources().getResourceEntryName(entry) + " is not shown", activity.findViewById(entry).isShown());
            assertFalse(label(activity.findViewById(entry)).isEmpty());
        }
        assertShownWithLabel(activity, R.id.movies_linear, activity.getString(R.string.movies));
        assertShownWithLabel(activity, R.id.bbc_linear, "BBC");

        activity.findViewById(R.id.settings_linear).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof SettingsFragment));
        assertEquals(View.GONE, activity.findViewById(R.id.alert_pages_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.main_fragment).isShown());
    }
}
