package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base class for Contentful Item
 */
public class Item implements Serializable {

    /**
     * Gson and subclasses create items through this no-argument constructor.
     */
    public Item() {

    }


    /**
     * The content of the entry. Each subclass adds its own typed members alongside it.
     */
    @SerializedName("fields")
    @Expose
    protected Fields fields;
    /**
     * @return The fields
     */
    @SerializedName("fields")
    public Fields getFields() {
        return fields;
    }

    /**
     * @return The sys
     */
    @SerializedName("sys")
    public Sys getSys() {
        return sys;
    }

    /**
     * @param fields The fields
     */
    public void setFields(Fields fields) {
        this.fields = fields;
    }

    /**
     * @param sys The sys
     */
    public void setSys(Sys sys) {
        this.sys = sys;
    }
    /**
     * System metadata, filled from the "sys" key.
     */
    @SerializedName("sys")
    @Expose
    private Sys sys;

}
