package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatestAdditionsTest {

    @Test
    public void theMenuShowsTheLatestVideosNewestFirstAndOpensOne() {
        MainActivity activity = Accounts.open("HomeFragment");
        activity.findViewById(R.id.icon_menu).performClick();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.latest_additions).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof LatestAdditions));

        GridView grid = activity.findViewById(R.id.latest_additions_grid);
        assertTrue(Loops.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        // The catalogue's nine episodes and two films; the film Night Market was added last.
        assertEquals(11, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("سوق الليل", ((TextView) first.findViewById(R.id.latest_title)).getText().toString());

        first.performClick();
        Intent player = Loops.nextStarted(activity);
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("2002", player.getStringExtra("video_id"));
    }
}
