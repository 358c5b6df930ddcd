/*
 * Holds descriptive metadata for a media item as read by Gson: genre, cast, directors, duration,
 * year, description and rating. All of these are strings or string arrays. MediaItem2 parses the
 * duration string into seconds.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaMetadata2 implements Serializable {

    @Expose
    String genre;

    public String getGenre() {
        return genre;
    }

    public String[] getCast() {
        // Returns the array itself, so writes into it change this object.
        return cast;
    }

    public String[] getDirectors() {
        return directors;
    }

    public String getDuration() {
        return duration;
    }

    public String getYear() {
        return year;
    }

    public String getDescription() {
        return description;
    }

    public String getRating() {
        return rating;
    }

    @Expose
    @SerializedName("cast")
    String cast[];

    @Expose
    @SerializedName("director")
    String directors[];

    /**
     * Kept as text. MediaItem2.getDurationSeconds accepts decimals such as "90.5".
     */
    @Expose
    String duration;

    @Expose
    String year;

    @Expose
    String description;

    @Expose
    String rating;
}
