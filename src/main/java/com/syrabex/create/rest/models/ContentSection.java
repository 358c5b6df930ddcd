/*
 * Models one section of a content listing as read by Gson: a list of MediaItem2 entries, a count,
 * a type, a title and nested ResponseData. A ContentItem header can be attached afterwards.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContentSection {

    @Expose
    private List<MediaItem2> contents = new ArrayList<>();

    @Expose
    private int count;

    @Expose
    private String type;

    @Expose
    private String title;

    @Expose
    private ResponseData responseData;

    private ContentItem header;


    public ResponseData getResponseData() {
        return responseData;
    }

    public String getTitle() {
        return title;
    }

    public ContentItem getHeader() {
        return header;
    }

    public List<MediaItem2> getContents() {
        return contents;
    }

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    public void setHeader(ContentItem header) {
        this.header = header;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }
}
