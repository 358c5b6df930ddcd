/*
 * Gson-parsed inner reply whose license field holds the Base64-encoded Widevine license.
 */
package com.syrabex.downloadmanager.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWidevineLicenseResponse {

    @SerializedName("license")
    @Expose
    private String license;

    public String getLicense() {
        return license;
    }



}
