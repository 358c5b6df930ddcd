package com.syrabex.create.mvvm.rest.models.mpx.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether a media item is in the user's favourites.
 */
public class IsFavouriteResponse {

    @Expose
    @SerializedName("isFavourite")
    private boolean favourite;

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
