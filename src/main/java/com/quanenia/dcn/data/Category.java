package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A programme category of the category strips.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title_en")
    @Expose
    private String titleEn;

    @SerializedName("title_ar")
    @Expose
    private String titleAr;

    @SerializedName("icon")
    @Expose
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getIcon() {
        return icon;
    }
}
