/*
 * Gson request body pairing a release pid with a Base64 Widevine challenge, serialised under the
 * keys "releasePid" and "widevineChallenge".
 */
package widevine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseRequest {

    @SerializedName("releasePid")
    @Expose
    private String releasePid;
    @SerializedName("widevineChallenge")
    @Expose
    private String widevineChallenge;

    public LicenseRequest(String pid, String challenge) {
        releasePid = pid;
        widevineChallenge = challenge;
    }

}
