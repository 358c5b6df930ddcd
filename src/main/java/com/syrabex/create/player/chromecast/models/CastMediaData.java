/*
 * Gson model of the data object in a cast tracks response: the quality, the request code, and
 * lists of streams and tracks. The class is package-private and is read through
 * CastTracksResponse.
 */
package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class CastMediaData {
    @SerializedName("quality")
    @Expose
    private Integer quality;

    @SerializedName("requestCode")
    @Expose
    private Integer requestCode;

    @SerializedName("streams")
    @Expose
    private List<CastStream> streams = null;

    @SerializedName("tracks")
    @Expose
    private List<CastTrack> tracks = null;

    /**
     * There are no setters; Gson assigns the annotated fields directly.
     */
    public CastMediaData() {
    }

    public Integer getQuality() {
        return quality;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public List<CastStream> getStreams() {
        return streams;
    }

    public List<CastTrack> getTracks() {
        return tracks;
    }
}
