package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aShowsPageListsTheEpisodesOfItsFirstSeason() {
        Bundle show = new Bundle();
        // As a banner or a show's tile opens it.
        show.putString("cat_id", "1001");
        MainActivity activity = DcnApp.main("VideoFragment", show);
        assertTrue(DcnApp.shown(activity) instanceof VideoFragment);

        assertTrue("the first season's episodes were not shown",
                Loops.until(() -> Lists.count(activity.findViewById(R.id.recyclerview_related_shows)) == 3));
        // The app starts in Arabic.
        assertEquals("حكايات الصحراء", ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
        // The season row names the season whose episodes are listed: the show's default, its first.
        assertEquals("حكايات الصحراء - الموسم 1", ((TextView) activity.findViewById(R.id.text_season)).getText().toString());
    }

    @Test
    public void aChosenPlaybackSpeedIsThePlayersSpeed() {
        Bundle show = new Bundle();
        show.putString("cat_id", "1001");
        MainActivity activity = DcnApp.main("VideoFragment", show);
        assertTrue(Loops.until(() -> Lists.count(activity.findViewById(R.id.recyclerview_related_shows)) == 3));

        activity.findViewById(R.id.playbackSpeed).performClick();
        Dialog speeds = ShadowDialog.getLatestDialog();
        assertTrue(speeds.isShowing());
        speeds.findViewById(R.id.tableRow_playback_1_5).performClick();
        assertEquals("1.5x", ((TextView) activity.findViewById(R.id.playbackSpeed)).getText().toString());
        PlayerView player = activity.findViewById(R.id.exoPLayer_trailer).findViewById(R.id.player_view);
        assertEquals(1.5f, player.getPlayer().getPlaybackParameters().speed, 0f);
    }
}
