package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recorded radio programme of a channel's catch-up day (action catchup_by_date).
 */
public class CatchupRadio {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("title_en")
    @Expose
    private String titleEn;

    @SerializedName("title_ar")
    @Expose
    private String titleAr;

    @SerializedName("cat_thumbnail")
    @Expose
    private String cat_thumbnail;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("premium")
    @Expose
    private String premium;

    @SerializedName("publish")
    @Expose
    private String publish;

    @SerializedName("catchup")
    @Expose
    private String catchupRadio;

    @SerializedName("geo_status")
    @Expose
    private String geoStatus;

    @SerializedName("geo_countries")
    @Expose
    private String geoCountries;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getCat_thumbnail() {
        return cat_thumbnail;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPremium() {
        return premium;
    }

    public String getPublish() {
        return publish;
    }

    public String getCatchupRadio() {
        return catchupRadio;
    }

    public String getGeoStatus() {
        return geoStatus;
    }

    public String getGeoCountries() {
        return geoCountries;
    }
}
