package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's favourite shows.
 */
public class Favorite {

    @SerializedName("shows")
    @Expose
    private List<Show> shows;

    public List<Show> getShows() {
        return shows;
    }
}
