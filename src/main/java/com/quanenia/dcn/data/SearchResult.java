package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A search answer: the matching programmes and the matching episodes.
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

    public List<Video> getVideos() {
        return videos;
    }
}
