package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*******************************************************************************
 * <p>
 * This value object is used to keep the playback progress of the user along with
 * the primary key - "uid".
 * <p>
 ******************************************************************************/

public class ProgressContent {
    /**
     * Playback progress stored under its uid. This uid is a separate field from the "uid" inside
     * PlaybackProgress.
     */
    @Expose
    @SerializedName("playbackProgress")
    private PlaybackProgress playbackProgress;

    @Expose
    @SerializedName("uid")
    private String uid;

    /**
     * No-argument constructor used when deserialising.
     */
    public ProgressContent() {
    }

    public PlaybackProgress getPlaybackProgress() {
        return playbackProgress;
    }

    public String getUid() {
        return uid;
    }

    public void setPlaybackProgress(PlaybackProgress playbackProgress) {
        this.playbackProgress = playbackProgress;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
