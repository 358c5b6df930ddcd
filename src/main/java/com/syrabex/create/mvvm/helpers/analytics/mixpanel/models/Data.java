/*
 * Holds one analytics event for Gson to write out as JSON. It pairs an event name with a map of
 * attributes, under the keys attrObj and eventName.
 */
package com.syrabex.create.mvvm.helpers.analytics.mixpanel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Data {

    @SerializedName("attrObj")
    @Expose
    private HashMap<String, Object> attrObj;
    @SerializedName("eventName")
    @Expose
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show up when the
     * event is serialized.
     */
    public void setAttrObj(HashMap<String, Object> attrObj) {
        this.attrObj = attrObj;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

}
