/*
 * Callback interface notified once a video is prepared and ready to play.
 */
package com.quanenia.dcn.interfaces;

public interface OnVideoLoaded {

     void onVideoPrepared();

}
