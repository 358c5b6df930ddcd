package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/***************************************************************
 * <p>
 * This is the response value object of the playback progress
 * request. It contains the status and the list of the
 * progress contents.
 * <p>
 ***************************************************************/

public class ProgressResponse {
    /**
     * The JSON key "content" fills this list. It stays null when the key is absent, so check it
     * before iterating.
     */
    @Expose
    @SerializedName("content")
    private List<ProgressContent> progressContent;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * No-argument constructor used when deserialising.
     */
    public ProgressResponse() {
    }

    public List<ProgressContent> getProgressContent() {
        return progressContent;
    }

    public String getStatus() {
        return status;
    }

    public void setProgressContent(List<ProgressContent> progressContent) {
        this.progressContent = progressContent;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
