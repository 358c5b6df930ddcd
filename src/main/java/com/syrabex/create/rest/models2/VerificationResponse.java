package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The result of an account verification: its status and, on success, the token data.
 */
public class VerificationResponse extends BaseResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    private SetPasswordResponse.Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SetPasswordResponse.Data getData() {
        return data;
    }

    public void setData(SetPasswordResponse.Data data) {
        this.data = data;
    }
}
