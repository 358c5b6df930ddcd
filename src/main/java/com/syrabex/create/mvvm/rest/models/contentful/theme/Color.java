package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.mvvm.rest.models.contentful.Item;

/**
 * A named colour of the theme: a Contentful entry whose code is the colour string that
 * ThemeEngine.getColor parses (for example "#FFFFFF").
 */
public class Color extends Item {

    @Expose
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
