/*
 * Player abstraction: playback controls plus registration of listeners for lifecycle events.
 */
package com.quanenia.dcn.videoad;

public interface VideoPlayer {

    void play();

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    void pause();

    void stopPlayback();

    void setVideoPath(String path);

    void addPlayerCallback(PlayerCallback callback);


    /**
     * Receives completion, play, pause, resume and error events.
     */
    public interface PlayerCallback {

        void onCompleted();

        void onPlay();

        void onPause();


        void onResume();

        void onError();
    }

}
