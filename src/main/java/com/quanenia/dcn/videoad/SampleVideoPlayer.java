/*
 * A VideoView that tracks its own STOPPED, PAUSED or PLAYING state and turns start, pause,
 * completion and error into PlayerCallback events. It also reports "video_play", "video_pause" and
 * "video_ended" to the hosting fragment through setParamsVideos. init installs the completion and
 * error listeners through super, and the public setters throw, so outside code must observe
 * playback through addPlayerCallback. It also owns a CustomMediaController, which is published to
 * Constants.mMediaController and drives full-screen, cast and remote-key handling.
 */
package com.quanenia.dcn.videoad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.fragments.LiveFragment;
import com.quanenia.dcn.fragments.VideoDetailsFragment.VideosFragment;
import com.quanenia.dcn.fragments.VideoFragment;
import com.quanenia.dcn.global.Constants;

import java.util.ArrayList;
import java.util.List;

public class SampleVideoPlayer extends VideoView implements VideoPlayer, View.OnTouchListener {

    /**
     * Every registered callback receives every event, in registration order.
     */
    private final List<PlayerCallback> mVideoPlayerCallbacks = new ArrayList<>(1);
    /**
     * Decides whether start() reports onPlay (from STOPPED) or onResume (from PAUSED).
     */
    private PlaybackState mPlaybackState;
    private CustomMediaController mMediaController;
    /**
     * The host fragment. It is checked against LiveFragment, VideoFragment and VideosFragment to
     * route full-screen, cast and analytics calls.
     */
    private Fragment mVideoFragment;

    /**
     * True for 3 seconds after a pause is reported, so repeated pauses in that window are not
     * reported again.
     */
    boolean pause_log;
    private Context mContext;
    /**
     * Dismissed on completion or error if showing.
     */
    private ProgressDialog pd;

    /**
     * Any touch shows the controller, and returning true consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent m) {
        //Customized MediaController
        if (mMediaController != null) {
            mMediaController.show();
        }
        return true;
    }

    private enum PlaybackState {
        STOPPED,
        PAUSED,
        PLAYING

    }

    public SampleVideoPlayer(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SampleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public SampleVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }


    public void setVideoFragment(Fragment video) {
        mVideoFragment = video;
    }

    public void setIconVisibility(int visibility, int castVisibility){
        if(mMediaController != null){
            mMediaController.setcastButton(visibility, castVisibility);
        }
    }

    /**
     * Called from every constructor. Starts in STOPPED, builds the controller, and installs the
     * internal completion and error listeners.
     */
    private void init() {

        mPlaybackState = PlaybackState.STOPPED;

            // Back key-up finishes the hosting Activity, so the context must be an Activity.
            // Fast-forward and rewind jump 10000 ms: at 25000 ms, rewind seeks to 15000.
            Constants.mMediaController = mMediaController = new CustomMediaController(getContext()){

                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    Log.e("","dispatchKeyEvent");
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        ((Activity)getContext()).finish();
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD && event.getAction() == KeyEvent.ACTION_UP) {

                        SampleVideoPlayer.this.seekTo(SampleVideoPlayer.this.getCurrentPosition() + 10000);
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND && event.getAction() == KeyEvent.ACTION_UP) {
                        SampleVideoPlayer.this.seekTo(SampleVideoPlayer.this.getCurrentPosition() - 10000);
                    }
                    return super.dispatchKeyEvent(event);
                }
            };
            // Toggles full-screen on a Live or Video host, then syncs the controller's full-screen
            // state from that host.
            mMediaController.setListenerFullScreen(view -> {
                if(mVideoFragment instanceof  LiveFragment){
                    ((LiveFragment) mVideoFragment).showFullScreen();
                    mMediaController.isFullScreen(((LiveFragment) mVideoFragment).fullScreenTest());
                }else if(mVideoFragment instanceof VideoFragment) {
                    ((VideoFragment) mVideoFragment).showFullScreen();
                    mMediaController.isFullScreen(((VideoFragment) mVideoFragment).fullScreenTest());
                }
            });
            // Hidden at start. setIconVisibility can show it later.
            mMediaController.castButton.setVisibility(GONE);
            // Cast clicks go to the host, which is cast to VideoFragment.
            mMediaController.setListenerCastButton(view -> {
                Log.e("TAG","getClick");
                    ((VideoFragment)mVideoFragment).lunchCastActivity();
            });

        // Installed through super because this class's own setter throws. The player is reset and
        // re-attached to the surface, and the state set to STOPPED so the next start() reports
        // onPlay.
        super.setOnCompletionListener(mp -> {

            Log.e("callback.on", "onCompletion");

            mp.reset();
            mp.setDisplay(this.getHolder());
            mPlaybackState = PlaybackState.STOPPED;
            for (PlayerCallback callback : mVideoPlayerCallbacks) {

                callback.onCompleted();

                // The host report sits inside the callback loop, so it runs once per registered
                // callback, and not at all when none is registered.
                if (mVideoFragment instanceof VideosFragment) {
                    ((VideosFragment) mVideoFragment).setParamsVideos("video_ended");
                }else if(mVideoFragment instanceof VideoFragment){
                    ((VideoFragment) mVideoFragment).setParamsVideos("video_ended");
                    mMediaController.isFullScreen(((VideoFragment) mVideoFragment).fullScreenTest());
                }
                Log.e("callback.on", "callback.onCompleted()");
            }
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        });

        // Returning true marks the error as handled, so VideoView shows no error dialog and calls
        // no completion listener.
        super.setOnErrorListener((mp, what, extra) -> {
            mPlaybackState = PlaybackState.STOPPED;
            for (PlayerCallback callback : mVideoPlayerCallbacks) {
                callback.onError();
            }
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            return true;
        });
    }

    /**
     * Any exception raised while showing the controller is caught and printed.
     */
    public void showMediController() {
        try {
            if (mMediaController != null || !(mVideoFragment instanceof LiveFragment)) {
                mMediaController.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to start() so state tracking and callbacks apply.
     */
    @Override
    public void play() {
        start();
    }

    @Override
    public int getBufferPercentage() {
        return super.getBufferPercentage();
    }

    /**
     * The state before this call decides the events. STOPPED gives onPlay plus "video_play",
     * PAUSED gives onResume, and PLAYING gives nothing. The state is PLAYING afterwards in every
     * case.
     */
    @Override
    public void start() {
        super.start();
        switch (mPlaybackState) {
            case STOPPED:
                for (PlayerCallback callback : mVideoPlayerCallbacks) {
                    callback.onPlay();

                    if (mVideoFragment instanceof VideosFragment) {
                        ((VideosFragment) mVideoFragment).setParamsVideos("video_play");
                    }else if(mVideoFragment instanceof VideoFragment){
                        ((VideoFragment) mVideoFragment).setParamsVideos("video_play");
                        mMediaController.isFullScreen(((VideoFragment) mVideoFragment).fullScreenTest());
                    }
                    Log.e("callback.on", "callback.onPlay()");
                }
                break;
            case PAUSED:
                for (PlayerCallback callback : mVideoPlayerCallbacks) {
                    callback.onResume();
                    Log.e("callback.on", "callback.onResume()");
                }
                break;
        }
        mPlaybackState = PlaybackState.PLAYING;
    }

    /**
     * Resetting to STOPPED makes the next start() report a fresh play.
     */
    @Override
    public void stopPlayback() {
        super.stopPlayback();
        mPlaybackState = PlaybackState.STOPPED;
        Log.e("callback.on", "PlaybackState.STOPPED");
    }

    /**
     * Each call notifies onPause, but "video_pause" goes to the host only when no pause was
     * reported in the last 3 seconds. A pause 2 s after a reported one is skipped.
     */
    @Override
    public void pause() {
        super.pause();
        mPlaybackState = PlaybackState.PAUSED;
        for (PlayerCallback callback : mVideoPlayerCallbacks) {
            callback.onPause();
            if (!pause_log) {
                pause_log = true;
                if (mVideoFragment instanceof VideosFragment) {
                    ((VideosFragment) mVideoFragment).setParamsVideos("video_pause");
                }else if(mVideoFragment instanceof VideoFragment){
                    ((VideoFragment) mVideoFragment).setParamsVideos("video_pause");
                    mMediaController.isFullScreen(((VideoFragment) mVideoFragment).fullScreenTest());
                }
            }
            // Posts one reset per callback on the calling thread's looper. Each reset clears the
            // flag 3000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pause_log = false;
                }
            }, 3000);
            Log.e("callback.on", "callback.onPause()");
        }
    }


    /**
     * No duplicate check: a callback added twice receives each event twice.
     */
    @Override
    public void addPlayerCallback(PlayerCallback callback) {
        mVideoPlayerCallbacks.add(callback);
    }

    /**
     * Always throws, so the internal completion listener can't be replaced.
     */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Always throws, so the internal error handling can't be replaced.
     */
    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        throw new UnsupportedOperationException();
    }
}
