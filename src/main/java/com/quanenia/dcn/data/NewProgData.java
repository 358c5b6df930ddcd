/*
 * Wraps the JSON "data" value in an Object-typed field, so callers of getData must check or cast
 * its type.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewProgData {
    @SerializedName("data")
    @Expose
    private Object data = null;
    public Object getData() {
        return data;
    }
    public void setData(List<AllProgramsResult> data) {
        this.data = data;
    }
}
