/*
 * Holds an account id and a media id that Gson serializes under the snake_case keys "account_id"
 * and "media_id"; the account id is a boxed Integer, so it can stay null until set.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewStatRequest {

    @Expose
    @SerializedName("account_id")
    private Integer accountId;
    @Expose
    @SerializedName("media_id")
    private String mediaId;

    public Integer getAccountId() {
        return accountId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
