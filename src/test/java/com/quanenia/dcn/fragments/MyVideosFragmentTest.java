package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyVideosFragmentTest {

    private static JSONObject download(int id, String profile) throws Exception {
        return new JSONObject().put("download_id", id).put("showID", String.valueOf(1100 + id))
                .put("episodeNameEnglish", "Episode " + id).put("episodeNameArabic", "حلقة " + id)
                .put("location", "/downloads/" + id + ".mp4").put("status", Constants.download_finished)
                .put("profilesList", new JSONArray().put(profile));
    }

    @Test
    public void listsTheProfilesDownloadsTenAtATime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The downloads as the app keeps them: each tagged with the profiles that made it.
        JSONArray downloads = new JSONArray();
        for (int i = 1; i <= 12; i++) downloads.put(download(i, "p-mine"));
        downloads.put(download(13, "p-other"));
        Utils.setPref(Constants.awaan_downloads, downloads.toString(), context);
        Utils.setPref(Parameters.user_sub_profile_id, "p-mine", context);

        MainActivity activity = Accounts.open("MyVideosFragment");
        RecyclerView list = activity.findViewById(R.id.downloads_recyclerview);
        assertEquals(10, Lists.count(list));
        View more = activity.findViewById(R.id.load_more_material_card);
        assertEquals(View.VISIBLE, more.getVisibility());

        // The user taps once the screen has been drawn.
        assertTrue(Loops.until(() -> !list.isLayoutRequested()));
        more.performClick();
        assertEquals(12, Lists.count(list));
        assertEquals(View.GONE, more.getVisibility());
        // Scrolled to its end, the list shows the two added rows, the last with its episode's name.
        list.scrollBy(0, 10000);
        assertTrue(Loops.until(() -> list.findViewHolderForAdapterPosition(11) != null));
        View last = list.findViewHolderForAdapterPosition(11).itemView;
        assertTrue(last.getHeight() > 0);
        // The app starts in Arabic.
        assertEquals("حلقة 12", ((TextView) last.findViewById(R.id.download_title)).getText().toString());
    }

    @Test
    public void aFinishedDownloadPlaysFromItsFileAndAFailedOneIsToBeFetchedAgain() throws Exception {
        JSONArray downloads = new JSONArray().put(download(1, "p-mine"))
                .put(download(2, "p-mine").put("status", Constants.download_failed));
        MainActivity activity = openWith(downloads);
        RecyclerView list = activity.findViewById(R.id.downloads_recyclerview);
        assertTrue(Loops.until(() -> list.findViewHolderForAdapterPosition(1) != null));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(activity.getString(R.string.Download_failed_please_re_download_the_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = Loops.nextStarted(activity);
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("/downloads/1.mp4", player.getStringExtra("location"));
        VideoActivity playing = Robolectric.buildActivity(VideoActivity.class, player).setup().get();
        // The app starts in Arabic: the player is titled with the episode's Arabic name.
        assertEquals("حلقة 1", ((TextView) playing.findViewById(R.id.exoPlayer).findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void deletingADownloadRemovesItsFileAndItsRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "1.mp4");
        Files.write(file.toPath(), new byte[1024]);
        JSONArray downloads = new JSONArray().put(download(1, "p-mine").put("location", file.getPath()))
                .put(download(2, "p-mine"));
        MainActivity activity = openWith(downloads);
        RecyclerView list = activity.findViewById(R.id.downloads_recyclerview);
        assertTrue(Loops.until(() -> list.findViewHolderForAdapterPosition(0) != null));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_delete).performClick();
        assertFalse(file.exists());
        assertEquals(1, Lists.count(list));
    }

    /** Saves the profile's downloads, opens My videos, and lays its rows out as the screen would. */
    private static MainActivity openWith(JSONArray downloads) {
        Context context = RuntimeEnvironment.getApplication();
        Utils.setPref(Constants.awaan_downloads, downloads.toString(), context);
        Utils.setPref(Parameters.user_sub_profile_id, "p-mine", context);
        MainActivity activity = Accounts.open("MyVideosFragment");
        RecyclerView list = activity.findViewById(R.id.downloads_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }
}
