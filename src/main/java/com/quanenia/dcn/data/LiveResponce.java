/*
 * Maps a JSON object with the keys previous, now and next onto three lists of ScheduleLive, which
 * are read back through plain getters.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveResponce {

    /**
     * Each list starts null and stays null when its key is missing, so callers must check before
     * iterating or reading size.
     */
    @SerializedName("previous")
    @Expose
    private List<ScheduleLive> previous = null;
    @SerializedName("now")
    @Expose
    private List<ScheduleLive> now = null;
    @SerializedName("next")
    @Expose
    private List<ScheduleLive> next = null;

    public List<ScheduleLive> getPrevious() {
        return previous;
    }

    public void setPrevious(List<ScheduleLive> previous) {
        this.previous = previous;
    }

    public List<ScheduleLive> getNow() {
        return now;
    }

    public void setNow(List<ScheduleLive> now) {
        this.now = now;
    }

    public List<ScheduleLive> getNext() {
        return next;
    }

    public void setNext(List<ScheduleLive> next) {
        this.next = next;
    }

}
