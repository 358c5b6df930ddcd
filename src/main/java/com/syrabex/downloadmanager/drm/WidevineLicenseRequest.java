/*
 * Top-level license request body: Gson serializes it as an object whose single getWidevineLicense
 * member holds the release PID and the challenge.
 */
package com.syrabex.downloadmanager.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidevineLicenseRequest {

    @SerializedName("getWidevineLicense")
    @Expose
    private GetWidevineLicense getWidevineLicense;

    public WidevineLicenseRequest(String releasePid, String challenge) {
        this.getWidevineLicense = new GetWidevineLicense(releasePid,  challenge);
    }

    public GetWidevineLicense getGetWidevineLicense() {
        return getWidevineLicense;
    }

}
