package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A signed-in account as the login and register calls return it.
 */
public class User {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
