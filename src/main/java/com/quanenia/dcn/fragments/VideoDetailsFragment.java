package com.quanenia.dcn.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The video page of VideoDetailActivity: VideoFragment's page (ButterKnife binds it through
 * VideoFragment_ViewBinding), which the ad controller tells when the ads are over.
 */
public class VideoDetailsFragment extends VideoFragment {

    private static WeakReference<VideoDetailsFragment> shown;

    @Override
    public void onResume() {
        super.onResume();
        shown = new WeakReference<>(this);
    }

    /**
     * Called once all ads have played: after delayMillis, the page on screen offers its skip-intro
     * button if the video has an intro to skip.
     */
    public static void checkIntroStatus(int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            VideoDetailsFragment fragment = shown == null ? null : shown.get();
            if (fragment != null && fragment.isAdded() && fragment.skip_intro > 0 && fragment.skip_intro_bt != null)
                fragment.skip_intro_bt.setVisibility(View.VISIBLE);
        }, delayMillis);
    }

    /**
     * The video page as the sample player hands its events to it (setParamsVideos).
     */
    public static class VideosFragment extends VideoFragment {
    }
}
