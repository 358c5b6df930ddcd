package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;

/**
 * The audio and subtitle selector's result: a track chosen, or the selector closed.
 */
public interface TrackSelectorCallBack {
    void onTrackSelected(Track track, TrackInfo.Type type);

    void onCloseClicked(TrackInfo.Type type);
}
