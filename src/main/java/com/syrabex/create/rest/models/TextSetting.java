/*
 * Holds one text style entry: weight, value, size and label. ConfigData uses it as the value type
 * of its sizes map.
 */
package com.syrabex.create.rest.models;

import java.io.Serializable;

public class TextSetting implements Serializable {
    private int weight;
    private String value;
    /**
     * size and label have no setters. Apart from default serialization, nothing shown here sets
     * them.
     */
    private int size;
    private String label;

    public int getWeight() {
        return weight;
    }

    public String getValue() {
        return value;
    }

    public int getSize() {
        return size;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
