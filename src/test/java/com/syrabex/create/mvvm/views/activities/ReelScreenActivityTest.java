package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.syrabex.reels.customview.ReelItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The reels screen, opened by a guest from home's reels rail: it shows and plays the reel tapped. */
@RunWith(RobolectricTestRunner.class)
public class ReelScreenActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    @Test
    public void aGuestTapsAReelOnHomeAndItPlaysWithItsCaption() {
        Activity home = Syrabex.fromLauncher();
        Syrabex.tap(home, "Goal of the week");
        Intent next = Loops.nextStarted(home);
        assertEquals(ReelScreenActivity.class.getName(), next.getComponent().getClassName());

        ReelScreenActivity screen = Syrabex.open(ReelScreenActivity.class, next);
        RecyclerView list = screen.findViewById(com.quanenia.dcn.R.id.recyclerView);
        assertTrue("the reel is listed", Loops.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ReelItemView reel = (ReelItemView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Goal of the week - a short clip.", reel.getBinding().captionText.getText().toString());
        assertEquals("Share", reel.getBinding().subtitleText.getText().toString());
        // its stream, fetched for a guest (no parental rating), is in the reel's player
        assertTrue("the reel's stream never reached its player", Loops.until(() -> {
            Player player = reel.getBinding().playerView.getPlayer();
            return player != null && player.getMediaItemCount() > 0
                    && player.getCurrentMediaItem().localConfiguration.uri.toString().contains("5001");
        }));
        // the screen's back button shows whole within the window, and a touch at its centre closes the screen
        View back = screen.findViewById(com.quanenia.dcn.R.id.back_button);
        assertTrue("back button " + back.getWidth() + "x" + back.getHeight(), Syrabex.onScreen(back));
        Syrabex.touch(back);
        assertTrue("a touch on the back button left the screen open", Loops.until(screen::isFinishing));
    }

    @Test
    public void theReelStopsWhileTheScreenIsPausedAndPlaysAgainOnResume() {
        Activity home = Syrabex.fromLauncher();
        Syrabex.tap(home, "Goal of the week");
        ActivityController<ReelScreenActivity> screen = Robolectric.buildActivity(ReelScreenActivity.class, Loops.nextStarted(home)).setup();
        RecyclerView list = screen.get().findViewById(com.quanenia.dcn.R.id.recyclerView);
        assertTrue("the reel is listed", Loops.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ReelItemView reel = (ReelItemView) list.findViewHolderForAdapterPosition(0).itemView;
        // the reel on screen plays
        assertTrue("the reel on screen never played", Loops.until(() -> reel.getBinding().playerView.getPlayer() != null
                && reel.getBinding().playerView.getPlayer().getPlayWhenReady()));
        Player player = reel.getBinding().playerView.getPlayer();

        screen.pause();
        assertFalse("the reel kept playing while the screen was paused", player.getPlayWhenReady());
        screen.resume();
        assertTrue("the reel did not play again on resume", player.getPlayWhenReady());
    }
}
