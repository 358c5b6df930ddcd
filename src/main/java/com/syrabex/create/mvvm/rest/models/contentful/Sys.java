/*
 * Holds an item's id, content type and update time. Only id has a setter, so contentType and
 * updatedAt can be filled only by field access such as Gson's. updatedAt stays an unparsed string.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * System metadata of an item: id, content type and update time.
 */
public class Sys implements Serializable {

    @Expose
    @SerializedName("contentType")
    private ContentType contentType;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;

    public ContentType getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setId(String id) {
        this.id = id;
    }
}
