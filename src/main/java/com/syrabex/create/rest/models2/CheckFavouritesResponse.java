/*
 * Maps a favourites check reply from JSON and keeps both an isFavorite Boolean and the status
 * string. Callers can read either raw value or use isFavourite, which derives a boolean from the
 * status alone.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckFavouritesResponse {

    private static final String RESPONSE_TRUE = "Success";

    @Expose
    @SerializedName("isFavorite")
    private Boolean isFavorite;

    @Expose
    @SerializedName("status")
    private String isFavouriteResponse;

    /**
     *
     * @return
     * The isFavorite
     */
    public Boolean getIsFavorite() {
        return isFavorite;
    }


    public String getIsFavouriteResponse() {
        return isFavouriteResponse;
    }

    /**
     * True only when status equals "Success" exactly, case included, so null, "success" or any
     * other text gives false, whatever isFavorite holds.
     */
    public boolean isFavourite() {
        return RESPONSE_TRUE.equals(isFavouriteResponse);
    }

    /**
     *
     * @param isFavorite
     * The isFavorite
     */
    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsFavouriteResponse(String isFavouriteResponse) {
        this.isFavouriteResponse = isFavouriteResponse;
    }
}
