/*
 * Wraps the list mapped from the JSON key Asset. The list is null until it is set or filled, and
 * setItems hands back the same list it stores.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Includes implements Serializable {

    /**
     * @return
     * The asset
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * @param items
     * The Asset
     */
    public List<Item> setItems(List<Item> items) {
        this.items = items;
        return items;
    }

    @Expose
    @SerializedName("Asset")
    List<Item> items = null;
}
