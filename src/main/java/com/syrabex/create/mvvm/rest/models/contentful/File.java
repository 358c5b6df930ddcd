/*
 * Exposes the details and url of a file read-only. No setters or constructor exist, so only direct
 * field access, such as Gson's reflection, can fill them.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class File implements Serializable {

    @SerializedName("details")
    public Details getDetails() {
        return details;
    }

    @SerializedName("url")
    public String getUrl() {
        return url;
    }

    @Expose
    @SerializedName("details")
    private Details details;

    @Expose
    @SerializedName("url")
    private String url;
}
