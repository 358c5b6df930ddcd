package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;

/**
 * The episodes before and after an episode of a series.
 */
public class NextPreviousResponse {

    @Expose
    @SerializedName("previousEpisode")
    private Asset previousEpisode;

    @Expose
    @SerializedName("nextEpisode")
    private Asset nextEpisode;

    public Asset getPreviousEpisode() {
        return previousEpisode;
    }

    public void setPreviousEpisode(Asset previousEpisode) {
        this.previousEpisode = previousEpisode;
    }

    public Asset getNextEpisode() {
        return nextEpisode;
    }

    public void setNextEpisode(Asset nextEpisode) {
        this.nextEpisode = nextEpisode;
    }
}
