/*
 * Describes the product an order is for, with an id, a recurring flag, a type, external identity
 * entries and titles keyed by name. getDefaultTitle picks the title stored under the default key.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Product implements Serializable {
    @Expose
    @SerializedName("external_identity")
    private List<Object> externalIdentity = new ArrayList<Object>();

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("recurring")
    private Boolean recurring;

    @Expose
    @SerializedName("titles")
    private Map<String, String> titles;

    @Expose
    @SerializedName("type")
    private String type;

    public Product() {
    }

    /**
     * Gives the empty string only when the whole titles map is missing; for a map without a
     * default entry, Map.get returns null.
     */
    public String getDefaultTitle() {
        return titles!=null?titles.get("default"):"";
    }

    public List<Object> getExternalIdentity() {
        return externalIdentity;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getRecurring() {
        return recurring;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public String getType() {
        return type;
    }

    public void setExternalIdentity(List<Object> externalIdentity) {
        this.externalIdentity = externalIdentity;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRecurring(Boolean recurring) {
        this.recurring = recurring;
    }

    public void setTitles(Map<String, String> titles) {
        this.titles = titles;
    }

    public void setType(String type) {
        this.type = type;
    }
}
