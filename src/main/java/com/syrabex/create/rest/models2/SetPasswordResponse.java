package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The result of setting a password: the data of the signed-in account.
 */
public class SetPasswordResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private SetPasswordResponse.Data data;

    public SetPasswordResponse.Data getData() {
        return data;
    }

    public void setData(SetPasswordResponse.Data data) {
        this.data = data;
    }

    /**
     * The account data of the response: the status, the user id and the tokens.
     */
    public static class Data {
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("authenticationToken")
        private String authenticationToken;
        @Expose
        @SerializedName("refreshTokenExpiresIn")
        private Long refreshTokenExpiresIn;

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public String getAuthenticationToken() {
            return authenticationToken;
        }

        public Long getRefreshTokenExpiresIn() {
            return refreshTokenExpiresIn;
        }

        @Expose
        @SerializedName("refreshToken")
        private String refreshToken;

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
