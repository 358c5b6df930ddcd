package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What a search found: shows (categories) and videos.
 */
public class SearchResult {

    @SerializedName("categories")
    @Expose
    private List<Show> categories;

    @SerializedName("videos")
    @Expose
    private List<Video> videos;

    public List<Show> getCategories() {
        return categories;
    }

    public void setCategories(List<Show> categories) {
        this.categories = categories;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
