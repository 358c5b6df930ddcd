/*
 * Carries one media item's playback position as JSON, keyed under uid, along with its duration,
 * series, type, season and platform. Gson fills it through the empty constructor. It can also be
 * built from a MediaContent, which copies that content's fields and replaces a missing type or
 * season with an empty string.
 */
package com.syrabex.create.rest.models2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.media.MediaContent;

/*****************************************************************
 * Stores the playback progress of the particular user
 *****************************************************************/

public class PlaybackProgress {
    @Expose
    @SerializedName("uid")
    private String mediaId;

    @Expose
    @SerializedName("progress")
    private Long progress;

    @Expose
    @SerializedName("duration")
    private Long duration;

    @Expose
    @SerializedName("seriesUid")
    private String seriesId;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("seasonUid")
    private String seasonUid;

    @Expose
    @SerializedName("platform")
    private String platform;

    public PlaybackProgress() {
    }

    /**
     * A missing duration reads as 0, so callers get a primitive long and need no null check.
     */
    public long getDuration() {
        return (duration != null) ? duration : 0;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPlatform() {
        return platform;
    }

    public Long getProgress() {
        return progress;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getType() {
        return type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The season comes first from the content itself, then from its asset when one exists, and
     * otherwise becomes the empty string. The type is likewise never null, while mediaId, progress
     * and seriesId are copied as they are.
     */
    public PlaybackProgress(@NonNull MediaContent mediaContent) {
        this.mediaId = mediaContent.getMediaId();
        this.progress = mediaContent.getProgress();
        this.duration = mediaContent.getDuration();
        this.seriesId = mediaContent.getSeriesId();
        this.type = (mediaContent.getMainMediaType() != null)
                ? mediaContent.getMainMediaType() : "";
        if (mediaContent.getAsset() != null) {
            this.seasonUid = (mediaContent.getSeasonUid() != null)
                    ? mediaContent.getSeasonUid() : mediaContent.getAsset().getSeasonUid();

            this.seasonUid = (this.seasonUid != null) ? this.seasonUid : "";
        } else {
            this.seasonUid = (mediaContent.getSeasonUid() != null)
                    ? mediaContent.getSeasonUid() : "";
        }
        // Platform is fixed to android for every object built this way; the no-argument
        // constructor leaves it null.
        this.platform = "android";
    }

}
