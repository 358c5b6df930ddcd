/*
 * Top-level license reply parsed by Gson; it unwraps the nested getWidevineLicenseResponse object.
 */
package com.syrabex.downloadmanager.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidevineLicenseResponse {

    @SerializedName("getWidevineLicenseResponse")
    @Expose
    private GetWidevineLicenseResponse getWidevineLicenseResponse;


    public String getGetWidevineLicenseResponse() {

        // Returns null when the reply lacks the nested object, so callers need only one null
        // check.
        if(getWidevineLicenseResponse == null)
            return null;
        return  getWidevineLicenseResponse.getLicense();
    }


}
