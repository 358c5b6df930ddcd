// Stand-in for Connect SDK (com.connectsdk:connect-sdk-android), which the registry does not serve:
// the volume of a TV, from 0 to 1.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {

    String Volume_Set = "VolumeControl.Set";

    interface VolumeListener extends ResponseListener<Float> {
    }

    void getVolume(VolumeListener listener);

    void setVolume(float volume, ResponseListener<Object> listener);
}
