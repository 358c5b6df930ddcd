/*
 * An ArrayList of tracks tagged with the kind of choice they offer, so one list type serves
 * quality, audio, subtitle language and subtitle size menus.
 */
package com.syrabex.create.mvvm.views.player.models.track;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class TrackInfo extends ArrayList<Track> {

    public enum Type {
        QUALITY, AUDIO_LANGUAGE, SUBTITLE_LANGUAGE, SUBTITLE_SIZE
    }

    private Type trackType;

    public TrackInfo(@NonNull Type trackType) {
        this.trackType = trackType;
    }

    public Type getTrackType() {
        return trackType;
    }

}
