package com.my.tv.exoplayermodule.models;

/**
 * What the player shows about the video it plays: title, season and episode, genres and description.
 */
public class VideoInfo {
    private String title;
    private String season_episode;
    private String genres;
    private String bio;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeason_episode() {
        return season_episode;
    }

    public void setSeason_episode(String season_episode) {
        this.season_episode = season_episode;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
