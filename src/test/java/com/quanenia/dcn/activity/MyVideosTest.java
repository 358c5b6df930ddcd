package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.quanenia.dcn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    @Test
    public void playsTheSavedFileUnderItsTitleAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVideos.class)
                .putExtra("path", "/data/user/0/com.quanenia.dcn/app_MyVideos/episode1.mp4").putExtra("title", "Episode 1");
        MyVideos activity = Robolectric.buildActivity(MyVideos.class, intent).setup().get();

        VideoView video = activity.findViewById(R.id.local_video_view);
        assertEquals("/data/user/0/com.quanenia.dcn/app_MyVideos/episode1.mp4", shadowOf(video).getVideoURIString());
        assertEquals("Episode 1", ((TextView) activity.findViewById(R.id.local_video_title)).getText().toString());

        activity.findViewById(R.id.local_video_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
