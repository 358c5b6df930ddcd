/*
 * Wraps a Data event with a partition key. Gson serializes it as an object with capitalized Data
 * and PartitionKey keys, and Data's own camel-case keys sit inside it.
 */
package com.syrabex.create.mvvm.helpers.analytics.mixpanel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RawEvent {

    @SerializedName("Data")
    @Expose
    private Data data;
    /**
     * The partition key is a plain string that sits beside the event and is not part of it.
     */
    @SerializedName("PartitionKey")
    @Expose
    private String partitionKey;

    public Data getData() {
        return data;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

}
