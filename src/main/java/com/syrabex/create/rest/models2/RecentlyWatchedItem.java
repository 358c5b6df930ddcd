/*
 * One recently watched entry with its dates, media item, series id and playback progress.
 * compareTo orders entries so that sorting a list puts the most recently played entry first.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.rest.models.MediaItem2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentlyWatchedItem implements Comparable<RecentlyWatchedItem> {
    @Expose
    private RecentMediaDate dates;

    @Expose
    private MediaItem2 media;

    @Expose
    private String seriesId;

    @Expose
    @SerializedName("playback_progress")
    private Float playbackProgress;

    public RecentlyWatchedItem() {
    }

    public RecentMediaDate getDates() {
        return dates;
    }

    /**
     * Copies a non-empty seriesId onto the media item on every read, so the returned item carries
     * that series id.
     */
    public MediaItem2 getMedia() {
        if ((this.media != null & this.seriesId != null) && !this.seriesId.isEmpty()) {
            this.media.setSeriesId(this.seriesId);
        }
        return media;
    }

    /**
     * The float progress is truncated toward zero, so 42.9 becomes 42; null becomes 0.
     */
    public Integer getPlaybackProgress() {
        return playbackProgress != null ? playbackProgress.intValue() : 0;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setDates(RecentMediaDate dates) {
        this.dates = dates;
    }

    public void setMedia(MediaItem2 media) {
        this.media = media;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Subtracting this entry's played time from the other's gives descending order. When either
     * side lacks dates, the entries compare as equal.
     */
    @Override
    public int compareTo(RecentlyWatchedItem another) {

        if (dates != null && another != null && another.dates != null) {
            return (int) (another.dates.getPlayed() - dates.getPlayed());
        }

        return 0;
    }
}
