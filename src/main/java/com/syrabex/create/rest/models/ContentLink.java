package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The link a content item (hotspot) opens: its type text and its URL.
 */
public class ContentLink implements Serializable {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("url")
    private String url;

    public ContentLink(String type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * A copy of the given link; an absent link gives an empty one.
     */
    public ContentLink(ContentLink link) {
        if (link == null) return;
        this.type = link.type;
        this.url = link.url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
