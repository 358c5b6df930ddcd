/*
 * One page of watch history as read by Gson: the history entries, their count, and a links map
 * under the _links key. count and history have no @SerializedName, so their JSON keys are the
 * field names.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RecentlyWatchedResponse {
    @Expose
    private Integer count;

    @Expose
    private List<RecentlyWatchedItem> history;

    @Expose
    @SerializedName("_links")
    private Map<String, Object> links;

    public Integer getCount() {
        return count;
    }

    public List<RecentlyWatchedItem> getHistory() {
        return history;
    }

    public Map<String, Object> getLinks() {
        return links;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setHistory(List<RecentlyWatchedItem> history) {
        this.history = history;
    }

    public void setLinks(Map<String, Object> links) {
        this.links = links;
    }
}
