package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where the request came from: the country of the caller's IP.
 */
public class IPDetail {

    @SerializedName("ip")
    @Expose
    private String ip;

    @SerializedName("country")
    @Expose
    private String country;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
