/*
 * Gson request body that carries the release PID and the Base64 key request challenge, serialized
 * under the names releasePid and widevineChallenge.
 */
package com.syrabex.downloadmanager.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWidevineLicense {

    @SerializedName("releasePid")
    @Expose
    private String releasePid;
    @SerializedName("widevineChallenge")
    @Expose
    private String widevineChallenge;


    public GetWidevineLicense(String releasePid, String widevineChallenge) {
        this.releasePid = releasePid;
        this.widevineChallenge = widevineChallenge;
    }


}
