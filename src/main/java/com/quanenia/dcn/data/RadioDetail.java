package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One programme of a radio channel's schedule (previous, now or next in RadioLiveResponce).
 */
public class RadioDetail {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("img")
    @Expose
    private String img;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("all_day")
    @Expose
    private Boolean allDay;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getStartTime() {
        return startTime;
    }

    public Boolean getAllDay() {
        return allDay;
    }
}
