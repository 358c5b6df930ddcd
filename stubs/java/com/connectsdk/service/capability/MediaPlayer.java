// Stand-in for Connect SDK (com.connectsdk:connect-sdk-android), which the registry does not serve:
// starting media on a TV.
package com.connectsdk.service.capability;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

public interface MediaPlayer {

    class MediaLaunchObject {
        public MediaControl mediaControl;
    }

    interface LaunchListener extends ResponseListener<MediaLaunchObject> {
    }

    void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener);
}
