/*
 * Callback contract for cast events: a device connecting, and media being loaded with its content
 * id.
 */
package com.syrabex.create.player.chromecast;

public interface CastStateListener2 {
    void onConnected();

    void onMediaLoaded(String contentId);
}
