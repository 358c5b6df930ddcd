/*
 * Holds one listing reply as read by Gson: featured items, a total, content items, and recent and
 * popular item lists. getItems orders the content items by their sortOrder before handing them
 * out.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResponseData {
    @Expose
    private List<MediaItem2> featured;
    /**
     * Boxed, so it stays null when the reply has no total.
     */
    @Expose
    private Integer total;
    @Expose
    private List<ContentItem> items;
    @Expose
    private List<MediaItem2> recentItems = new ArrayList<>();
    @Expose
    private List<MediaItem2> popularItems = new ArrayList<>();

    public Integer getTotal() {
        return total;
    }

    public List<MediaItem2> getFeatured() {
        return featured;
    }

    /**
     * Sorts the stored list in place on every call, in ascending sortOrder. Orders 3, 1, 2 become
     * 1, 2, 3. Collections.sort is stable, so equal orders keep their reply order. items must be
     * non-null.
     */
    public List<ContentItem> getItems() {
        Collections.sort(items, (f, s) -> {
            if (f.getSortOrder() < s.getSortOrder())
                return -1;
            return f.getSortOrder() > s.getSortOrder() ? 1 : 0;
        });
        return items;
    }

    public List<MediaItem2> getPopularItems() {
        return popularItems;
    }

    public List<MediaItem2> getRecentItems() {
        return recentItems;
    }

    public void setPopularItems(List<MediaItem2> popularItems) {
        this.popularItems = popularItems;
    }

    public void setRecentItems(List<MediaItem2> recentItems) {
        this.recentItems = recentItems;
    }
}
