/*
 * Holds the ISP name and the user's IP address read from JSON; the address comes from the
 * ip_address key into the userIp field.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Traits {

    @Expose
    @SerializedName("isp")
    private String isp;
    @Expose
    @SerializedName("ip_address")
    private String userIp;

    public String getIsp() {
        return isp;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}
