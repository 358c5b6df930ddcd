/*
 * Maps a search reply: status and message are read by their field names, and the matching assets
 * come from the "content" array.
 */
package com.syrabex.create.mvvm.rest.models.mpx.search;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    private String status;

    private String message;

    /**
     * Null when the reply has no "content" key; an empty array gives an empty list instead.
     */
    @SerializedName("content")
    @Expose
    private List<Asset> searchList;

    public String getMessage() {
        return message;
    }

    public List<Asset> getSearchList() {
        return searchList;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSearchList(List<Asset> searchList) {
        this.searchList = searchList;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
