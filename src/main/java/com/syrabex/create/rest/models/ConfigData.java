/*
 * Holds one named configuration entry read by Gson: a name, a position and a map of TextSetting
 * values keyed by string. MediaItem2 indexes these entries by name.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Map;

public class ConfigData implements Serializable {
    @Expose
    private String name;
    @Expose
    private Map<String, TextSetting> sizes;
    @Expose
    private Integer position;

    public Map<String, TextSetting> getSizes() {
        return sizes;
    }

    public Integer getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }
}
