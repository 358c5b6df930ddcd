/*
 * Holds five optional text fields describing an episode: title, subtitle, director, cast and
 * description. They are filled through setters and read back through getters, and any field never
 * set returns null.
 */
package com.syrabex.create.mvvm.rest.models;

import androidx.annotation.Nullable;

public class EpisodeInfo {
    @Nullable
    private String cast;

    @Nullable
    private String description;

    @Nullable
    private String director;

    @Nullable
    private String subTitle;

    @Nullable
    private String title;

    public EpisodeInfo() {
    }

    /**
     * Each setter returns this so the object can be built in one expression, e.g. new
     * EpisodeInfo().setTitle(t).setCast(c). None of the setters rejects null.
     */
    public EpisodeInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public EpisodeInfo setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public EpisodeInfo setDirector(String director) {
        this.director = director;
        return this;
    }

    public EpisodeInfo setCast(String cast) {
        this.cast = cast;
        return this;
    }

    public EpisodeInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSubTitle() {
        return subTitle;
    }

    @Nullable
    public String getDirector() {
        return director;
    }

    @Nullable
    public String getCast() {
        return cast;
    }

    @Nullable
    public String getDescription() {
        return description;
    }
}
