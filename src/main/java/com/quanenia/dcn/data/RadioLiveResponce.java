/*
 * Wraps a radio schedule response: three lists of RadioDetail entries under the keys previous, now
 * and next, plus a URL string, all filled by Gson and passed through plain accessors without
 * checks.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Radio programs
 */
public class RadioLiveResponce {

    /**
     * Null by default and still null when the key is missing, so check before iterating; the same
     * holds for now and next.
     */
    @SerializedName("previous")
    @Expose
    private List<RadioDetail> previous = null;

    @SerializedName("now")
    @Expose
    private List<RadioDetail> now = null;

    @SerializedName("next")
    @Expose
    private List<RadioDetail> next = null;

    /**
     * Bound to the upper-case key URL, which Gson matches case-sensitively.
     */
    @SerializedName("URL")
    @Expose
    private String URL;

    public List<RadioDetail> getPrevious() {
        return previous;
    }

    public void setPrevious(List<RadioDetail> previous) {
        this.previous = previous;
    }

    public List<RadioDetail> getNow() {
        return now;
    }

    public void setNow(List<RadioDetail> now) {
        this.now = now;
    }

    public List<RadioDetail> getNext() {
        return next;
    }

    public void setNext(List<RadioDetail> next) {
        this.next = next;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

}
