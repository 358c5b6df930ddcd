/*
 * Callback interface notified when video playback has been paused.
 */
package com.quanenia.dcn.interfaces;

public interface VideoListner {

     void onVideoPause();
}
