/*
 * Maps one ad-roll JSON object onto six String and two Integer fields, each bound to its
 * snake_case key by SerializedName, with getters and setters that only read and write them.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewRollVideo {

    /**
     * Here, and for channel_type, media_type and ad_type, the Java name differs from the JSON key,
     * so a field can be renamed without changing the JSON it reads as long as its SerializedName
     * stays the same.
     */
    @SerializedName("google_doubleclick")
    @Expose
    private String googleDoubleclick;
    @SerializedName("channel_type")
    @Expose
    private String channelType;
    @SerializedName("positioning")
    @Expose
    private String positioning;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    @SerializedName("ad_type")
    @Expose
    private String adType;
    @SerializedName("m3u8")
    @Expose
    private String m3u8;
    /**
     * Integer rather than int, so an absent or null key leaves null here, and unboxing that into
     * an int throws NullPointerException.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("companion")
    @Expose
    private Integer companion;

    public String getGoogleDoubleclick() {
        return googleDoubleclick;
    }

    public void setGoogleDoubleclick(String googleDoubleclick) {
        this.googleDoubleclick = googleDoubleclick;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getPositioning() {
        return positioning;
    }

    public void setPositioning(String positioning) {
        this.positioning = positioning;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Returns the boxed value, which may be null, so callers check it before doing arithmetic.
     */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getCompanion() {
        return companion;
    }

    public void setCompanion(Integer companion) {
        this.companion = companion;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}
