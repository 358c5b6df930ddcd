package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where the request came from: the caller's IP and its country.
 */
public class IPDetail {

    @SerializedName("ip")
    @Expose
    private String ip;

    @SerializedName("country")
    @Expose
    private Country country;

    public String getIp() {
        return ip;
    }

    public Country getCountry() {
        return country;
    }

    public static class Country {

        @SerializedName("code")
        @Expose
        private String code;

        @SerializedName("name")
        @Expose
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
