/*
 * Gson model of a thumbnail response: start and end times, an image count and a list of thumbnail
 * strings. Each getter substitutes 0 or an empty list for a field missing from the JSON, so none
 * returns null.
 */
package com.syrabex.downloadmanager.rest;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ThumbImages {
    @SerializedName("endTime")
    @Expose
    private Long endTime;
    @SerializedName("imageCount")
    @Expose
    private Long imageCount;
    @SerializedName("startTime")
    @Expose
    private Long startTime;
    @SerializedName("thumbnails")
    @Expose
    private List<String> thumbnails;

    @NonNull
    public Long getEndTime() {
        // The int 0 and the Long widen to long, so a missing value returns a boxed 0L.
        return endTime == null ? 0 : endTime;
    }

    @NonNull
    public Long getImageCount() {
        return imageCount == null ? 0 : imageCount;
    }

    @NonNull
    public Long getStartTime() {
        return startTime == null ? 0 : startTime;
    }

    @NonNull
    public List<String> getThumbnails() {
        // Returns a new empty list on each call without storing it, so adding to it leaves this
        // object unchanged.
        return thumbnails == null ? new ArrayList<>(0) : thumbnails;
    }
}
