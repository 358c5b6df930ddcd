package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class RadioFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void theRadioTabListsTheStationsAndWhatTheFirstIsAiring() {
        MainActivity activity = DcnApp.main(null, null);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The user's music volume, set with the volume keys.
        int volume = 5;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        activity.findViewById(R.id.radio_layout).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof RadioFragment));
        // The page keeps the user's music volume, and both volume bars show it.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(volume, ((SeekBar) activity.findViewById(R.id.radioSeekBar)).getProgress());
        assertEquals(volume, ((SeekBar) activity.findViewById(R.id.rcp_volumeSeekBar)).getProgress());

        // The stand-in's two radio stations.
        assertTrue("no stations shown", Loops.until(() -> Lists.count(activity.findViewById(R.id.radioRecycleView)) == 2));
        // The first station's programme on air now (the stand-in's radio day repeats three programmes hourly).
        TextView now = activity.findViewById(R.id.title_now);
        assertTrue("nothing on air shown", Loops.until(() -> now.getText().length() > 0));
        assertTrue(now.getText().toString().matches("Morning Drive|News Hour|Music Mix"));
    }

    @Test
    public void aCatchUpProgrammeThePlayerCannotOpenOnlyClosesTheLoadingDialog() {
        MainActivity activity = DcnApp.main(null, null);
        activity.findViewById(R.id.radio_layout).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof RadioFragment));
        assertTrue("no stations shown", Loops.until(() -> Lists.count(activity.findViewById(R.id.radioRecycleView)) == 2));

        activity.findViewById(R.id.text_catchup).performClick();
        RecyclerView programmes = activity.findViewById(R.id.catchuprecycleView);
        assertTrue("no catch-up programmes listed", Loops.until(() -> Lists.count(programmes) > 0));
        // A tap on the first programme; this player opens no stream of the stand-in.
        programmes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        programmes.layout(0, 0, 1080, 1920);
        View first = programmes.findViewHolderForAdapterPosition(0).itemView;
        Dialog listLoading = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            programmes.dispatchTouchEvent(MotionEvent.obtain(now, now, action, first.getLeft() + 10, first.getTop() + 10, 0));
        assertTrue("the programme was not requested", Loops.until(() -> ShadowDialog.getLatestDialog() != listLoading));
        assertTrue("the loading dialog stayed", Loops.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(DcnApp.shown(activity) instanceof RadioFragment);
    }

    @Test
    public void theCatchUpRadioPageListsTheStationsAndTodaysPastProgrammes() {
        MainActivity activity = DcnApp.home();
        // The pages pop-up's catch-up radio entry.
        DcnApp.menu(activity, R.id.more_crad);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof CatchupRadioFragment));

        assertTrue("no stations shown", Loops.until(() -> Lists.count(activity.findViewById(R.id.catch_top_RecycleView)) == 2));
        // Today's programmes of the first station that have begun (the stand-in airs one an hour).
        assertTrue("today's programmes not shown", Lists.filled(activity, R.id.recyclerview_today));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_catch_today).getVisibility());
    }
}
