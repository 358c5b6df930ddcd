/*
 * Plays one video from a URI string passed in the launching intent, with system media controls, a
 * title and a back control. The intent's extras must carry "path" and "title". Playback begins
 * only once the VideoView reports the media as prepared.
 */
package com.quanenia.dcn.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.quanenia.dcn.R;

public class MyVideos extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos);

        VideoView videoview = (VideoView) findViewById(R.id.local_video_view);
        // getExtras returns null when the intent carries no extras, so starting this activity
        // without them fails here before any view is set up.
        Uri uri = Uri.parse(getIntent().getExtras().getString("path"));
        videoview.setVideoURI(uri);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoview);
        videoview.setMediaController(mediaController);
        videoview.setFitsSystemWindows(true);
        videoview.requestFocus();

        // Block screenshots and screen recording of the local video
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Starting inside the prepared callback keeps start from being called before the media
        // source has loaded.
        videoview.setOnPreparedListener(mediaPlayer -> videoview.start());

        TextView title = (TextView)findViewById(R.id.local_video_title);
        title.setText(getIntent().getExtras().getString("title"));

        RelativeLayout back_layout = (RelativeLayout)findViewById(R.id.local_video_back);
        back_layout.setOnClickListener(v -> {
            // Pausing first stops playback before the back press begins closing the activity.
            videoview.pause();
            onBackPressed();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
