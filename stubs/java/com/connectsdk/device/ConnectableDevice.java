// Stand-in for Connect SDK (com.connectsdk:connect-sdk-android), which the registry does not serve:
// a TV found on the network. No TV protocol is built here, so the device offers no capability: its media
// player, media control and volume control answer every command with an error, on the main thread.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

public class ConnectableDevice {

    private final String friendlyName;
    private final UnreachableTv tv = new UnreachableTv();
    private volatile boolean connected = true;

    public ConnectableDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean hasCapability(String capability) {
        return false;
    }

    public <T> T getCapability(Class<T> controllerClass) {
        return controllerClass.isInstance(tv) ? controllerClass.cast(tv) : null;
    }

    private final class UnreachableTv implements MediaPlayer, MediaControl, VolumeControl {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private void fail(ResponseListener<?> listener, String command) {
            if (listener == null) {
                return;
            }
            ServiceCommandError error = new ServiceCommandError(503,
                    connected ? "No TV answers " + command + " on " + friendlyName : friendlyName + " is disconnected");
            mainHandler.post(() -> listener.onError(error));
        }

        @Override
        public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
            fail(listener, "playMedia");
        }

        @Override
        public void play(ResponseListener<Object> listener) {
            fail(listener, "play");
        }

        @Override
        public void pause(ResponseListener<Object> listener) {
            fail(listener, "pause");
        }

        @Override
        public void stop(ResponseListener<Object> listener) {
            fail(listener, "stop");
        }

        @Override
        public void seek(long position, ResponseListener<Object> listener) {
            fail(listener, "seek");
        }

        @Override
        public void getPosition(PositionListener listener) {
            fail(listener, "getPosition");
        }

        @Override
        public void getDuration(DurationListener listener) {
            fail(listener, "getDuration");
        }

        @Override
        public void subscribePlayState(PlayStateListener listener) {
            fail(listener, "subscribePlayState");
        }

        @Override
        public void getVolume(VolumeListener listener) {
            fail(listener, "getVolume");
        }

        @Override
        public void setVolume(float volume, ResponseListener<Object> listener) {
            fail(listener, "setVolume");
        }
    }
}
