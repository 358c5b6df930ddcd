/*
 * Hosts the video details screen: the layout declares the VideoDetailsFragment, which onCreate
 * retrieves by id, and the window's bottom navigation is hidden; onResume reapplies the language
 * check before resuming.
 */
package com.quanenia.dcn.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quanenia.dcn.R;
import com.quanenia.dcn.fragments.VideoDetailsFragment;
import com.quanenia.dcn.global.Utils;

/**
 * VideoDetailActivity loads {@link VideoDetailsFragment}.
 */
public class VideoDetailActivity extends FragmentActivity {
    private static final String TAG = "VideoDetailActivity";

    private VideoDetailsFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_detail);

        // The fragment comes from the inflated layout, so this lookup must follow setContentView.
        mFragment = (VideoDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.video_detail_fragment);

        Utils.hideBottomNavigation(getWindow());
    }

    @Override
    protected void onResume() {
        Utils.checkLanguage(this);
        super.onResume();
    }
}
