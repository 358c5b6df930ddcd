package com.quanenia.dcn.videoad;

import android.util.Log;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * One video player that plays both the content and the ads: the ad slot (VideoAdPlayer) that IMA
 * drives shares the content player, which remembers the content position while an ad plays.
 */
public class VideoPlayerWithAdPlayback {

    private static final String TAG = "VideoPlayerWithAdPlayback";

    /**
     * Told when the content (not an ad) has played to its end.
     */
    public interface OnContentCompleteListener {
        void onContentComplete();
    }

    private final VideoPlayer mVideoPlayer;
    private final ViewGroup mAdUiContainer;
    private final List<VideoAdPlayer.VideoAdPlayerCallback> mAdCallbacks = new ArrayList<>(1);

    private boolean mIsAdDisplayed;
    private boolean mStartedPlaying;
    private String mContentVideoUrl;
    private int mSavedVideoPosition;
    private AdMediaInfo mCurrentAd;
    private OnContentCompleteListener mOnContentCompleteListener;
    private VideoAdPlayer mVideoAdPlayer;
    private ContentProgressProvider mContentProgressProvider;

    public VideoPlayerWithAdPlayback(VideoPlayer videoPlayer, ViewGroup adUiContainer) {
        mVideoPlayer = videoPlayer;
        mAdUiContainer = adUiContainer;
    }

    public void init() {
        mIsAdDisplayed = false;
        mSavedVideoPosition = 0;

        mVideoAdPlayer = new VideoAdPlayer() {
            @Override
            public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
                mCurrentAd = adMediaInfo;
                mIsAdDisplayed = true;
                mVideoPlayer.setVideoPath(adMediaInfo.getUrl());
                for (VideoAdPlayerCallback callback : mAdCallbacks) {
                    callback.onLoaded(adMediaInfo);
                }
            }

            @Override
            public void playAd(AdMediaInfo adMediaInfo) {
                mIsAdDisplayed = true;
                mVideoPlayer.play();
            }

            @Override
            public void pauseAd(AdMediaInfo adMediaInfo) {
                mVideoPlayer.pause();
            }

            @Override
            public void stopAd(AdMediaInfo adMediaInfo) {
                mVideoPlayer.stopPlayback();
            }

            @Override
            public void release() {
                mCurrentAd = null;
            }

            @Override
            public void addCallback(VideoAdPlayerCallback callback) {
                mAdCallbacks.add(callback);
            }

            @Override
            public void removeCallback(VideoAdPlayerCallback callback) {
                mAdCallbacks.remove(callback);
            }

            @Override
            public VideoProgressUpdate getAdProgress() {
                if (!mIsAdDisplayed || mVideoPlayer.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(), mVideoPlayer.getDuration());
            }

            @Override
            public int getVolume() {
                return 100;
            }
        };

        mContentProgressProvider = () -> {
            if (mIsAdDisplayed || mVideoPlayer.getDuration() <= 0) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(), mVideoPlayer.getDuration());
        };

        // The player's events go to IMA while an ad plays, and content completion to the listener.
        mVideoPlayer.addPlayerCallback(new VideoPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onPlay(mCurrentAd);
                    }
                }
            }

            @Override
            public void onPause() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onPause(mCurrentAd);
                    }
                }
            }

            @Override
            public void onResume() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onResume(mCurrentAd);
                    }
                }
            }

            @Override
            public void onError() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onError(mCurrentAd);
                    }
                }
            }

            @Override
            public void onCompleted() {
                if (mIsAdDisplayed && mCurrentAd != null) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onEnded(mCurrentAd);
                    }
                } else {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onContentComplete();
                    }
                    if (mOnContentCompleteListener != null) {
                        mOnContentCompleteListener.onContentComplete();
                    }
                }
            }
        });
    }

    public void setOnContentCompleteListener(OnContentCompleteListener listener) {
        mOnContentCompleteListener = listener;
    }

    public void setContentVideoPath(String contentVideoUrl) {
        mContentVideoUrl = contentVideoUrl;
    }

    /**
     * Plays the content from its start.
     */
    public void playVideo() {
        if (mContentVideoUrl == null || mContentVideoUrl.isEmpty()) {
            Log.w(TAG, "No content URL specified.");
            return;
        }
        mIsAdDisplayed = false;
        mVideoPlayer.setVideoPath(mContentVideoUrl);
        mVideoPlayer.play();
        mStartedPlaying = true;
    }

    public void savePosition() {
        mSavedVideoPosition = mVideoPlayer.getCurrentPosition();
    }

    public void savePositionMidroll() {
        savePosition();
    }

    public void restorePosition() {
        mVideoPlayer.seekTo(mSavedVideoPosition);
    }

    /**
     * Before an ad: the content position is kept and the content stops, freeing the player.
     */
    public void pauseContentForAdPlayback() {
        savePosition();
        mVideoPlayer.stopPlayback();
    }

    /**
     * After an ad, or when no ad could be had: the content plays on from the kept position.
     */
    public void resumeContentAfterAdPlayback() {
        if (mContentVideoUrl == null || mContentVideoUrl.isEmpty()) {
            Log.w(TAG, "No content URL specified.");
            return;
        }
        mIsAdDisplayed = false;
        mCurrentAd = null;
        mVideoPlayer.setVideoPath(mContentVideoUrl);
        mVideoPlayer.seekTo(mSavedVideoPosition);
        mVideoPlayer.play();
        mStartedPlaying = true;
    }

    /**
     * After a local ad clip: the content plays on from the position kept before it.
     */
    public void restartVideoAfterMidRoll() {
        resumeContentAfterAdPlayback();
    }

    public void restartVideoAfMidRoll() {
        restartVideoAfterMidRoll();
    }

    public int getCurrentPosition() {
        return mVideoPlayer.getCurrentPosition();
    }

    public boolean isAdDisplayed() {
        return mIsAdDisplayed;
    }

    public boolean getIsAdDisplayed() {
        return mIsAdDisplayed;
    }

    public void setAdDisplayed(boolean adDisplayed) {
        mIsAdDisplayed = adDisplayed;
    }

    public boolean getVideoPlayerStartPlaying() {
        return mStartedPlaying;
    }

    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public ViewGroup getAdUiContainer() {
        return mAdUiContainer;
    }

    public VideoAdPlayer getVideoAdPlayer() {
        return mVideoAdPlayer;
    }

    public ContentProgressProvider getContentProgressProvider() {
        return mContentProgressProvider;
    }
}
