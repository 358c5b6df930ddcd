/*
 * Holds one season record as Gson binds it from JSON, with getters and setters that store and
 * return values unchanged. Most fields name their key with @SerializedName; id and bg are bound by
 * their field names instead.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Season {

    /**
     * The snake-case field name is kept in the accessors too, as getDisplay_resolution and
     * getParental_guide.
     */
    @SerializedName("display_resolution")
    @Expose
    private String display_resolution;

    @SerializedName("parental_guide")
    @Expose
    private String parental_guide;

    @Expose
    private String id;

    @SerializedName("title_en")
    @Expose
    private String titleEn;

    @SerializedName("title_ar")
    @Expose
    private String titleAr;

    /**
     * Typed String here, so a JSON object or array under cover makes Gson throw during parsing,
     * while a number is read in as its text.
     */
    @SerializedName("cover")
    @Expose
    private String cover;

    @SerializedName("app_thumbnail")
    @Expose
    private String app_thumbnail;

    /**
     * Also bound by field name, to the key bg; typed Object, so it accepts any JSON shape and the
     * caller must check the type.
     */
    @Expose
    private Object bg;

    @SerializedName("smartTV")
    @Expose
    private String smartTV;

    public String getDisplay_resolution() {
        return display_resolution;
    }
    public void setDisplay_resolution(String display_resolution) {
        this.display_resolution = display_resolution;
    }

    public String getParental_guide() {
        return parental_guide;
    }
    public void setParental_guide(String parental_guide) {
        this.parental_guide = parental_guide;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getCover() {
        return cover;
    }

    public void setApp_thumbnail(String app_thumbnail) {
        this.app_thumbnail = app_thumbnail;
    }

    public String getApp_thumbnail() {
        return app_thumbnail;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Object getBg() {
        return bg;
    }

    public void setBg(Object bg) {
        this.bg = bg;
    }

    public String getSmartTV() {
        return smartTV;
    }

    public void setSmartTV(String smartTV) {
        this.smartTV = smartTV;
    }

}
