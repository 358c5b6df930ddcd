package com.quanenia.dcn.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void anEpisodePlaysTitledWithItsShowAndName() {
        StubServer.start();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // As a video link or a video tile opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("video_id", "1111");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.exoPlayer).findViewById(R.id.video_title);
        assertTrue("the player never got its video", Loops.until(() -> title.getText().length() > 0));
        // The app starts in Arabic: the show's name, then the episode's.
        assertEquals("حكايات الصحراء البئر", title.getText().toString());
    }
}
