/*
 * Maps the geo_countries and geo_status JSON keys onto two Strings with plain accessors; Parent
 * maps the same two keys, so either type can carry this pair.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumCountry {

    @SerializedName("geo_countries")
    @Expose
    private String geoCountries;
    @SerializedName("geo_status")
    @Expose
    private String geoStatus;

    public String getGeoCountries() {
        return geoCountries;
    }

    public void setGeoCountries(String geoCountries) {
        this.geoCountries = geoCountries;
    }

    public String getGeoStatus() {
        return geoStatus;
    }

    public void setGeoStatus(String geoStatus) {
        this.geoStatus = geoStatus;
    }

}
