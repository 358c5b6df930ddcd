package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        more.performClick();
        assertEquals(12, Lists.count(list));
        assertEquals(View.GONE, more.getVisibility());
    }
}
