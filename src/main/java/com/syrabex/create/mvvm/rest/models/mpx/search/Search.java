/*
 * Request body for a search call: the constructor takes all seven values at once, and Gson writes
 * each one under the key named in its annotation, which matches the field name.
 */
package com.syrabex.create.mvvm.rest.models.mpx.search;

import com.google.gson.annotations.SerializedName;

public class Search {
    @SerializedName("uid")
    private String uid;

    @SerializedName("type")
    private String type;

    @SerializedName("platform")
    private String platform;

    @SerializedName("region")
    private String region;

    @SerializedName("language")
    private String language;

    @SerializedName("searchKey")
    private String searchKey;

    @SerializedName("searchMode")
    private String searchMode;

    /**
     * Parameter order matters because every parameter is a String; swapping two, such as region
     * and language, compiles but sends the wrong values.
     */
    public Search(String uid, String type, String platform, String region, String language, String searchKey, String searchMode) {
        this.uid = uid;
        this.type = type;
        this.platform = platform;
        this.region = region;
        this.language = language;
        this.searchKey = searchKey;
        this.searchMode = searchMode;
    }


}
