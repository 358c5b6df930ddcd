package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The register call's answer: the created users, or an error text.
 */
public class Message {

    @SerializedName("users")
    @Expose
    private List<User> users;

    @SerializedName("error")
    @Expose
    private String error;

    public List<User> getUsers() {
        return users;
    }

    public String getError() {
        return error;
    }
}
