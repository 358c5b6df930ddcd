/*
 * Gson target for the license reply, whose payload sits under "getWidevineLicenseResponse";
 * getLicense returns null when that key was absent.
 */
package widevine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseResponseEnvelope {

    @SerializedName("getWidevineLicenseResponse")
    @Expose
    private LicenseResult licenseResult;

    public String getLicense() {
        return licenseResult == null ? null : licenseResult.getLicense();
    }

}
