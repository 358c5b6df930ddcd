/*
 * Wraps a LicenseRequest under the JSON key "getWidevineLicense" and builds it from the
 * constructor's pid and challenge, so both fields serialise one level down.
 */
package widevine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseRequestEnvelope {

    @SerializedName("getWidevineLicense")
    @Expose
    private LicenseRequest licenseRequest;

    public LicenseRequestEnvelope(String Pid, String widevineChallenge) {
        licenseRequest = new LicenseRequest(Pid, widevineChallenge);
    }

    public LicenseRequest getLicenseRequest() {
        return licenseRequest;
    }
}
