/*
 * Holds the license string read from the "license" key of the nested Widevine response.
 */
package widevine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseResult {

    @SerializedName("license")
    @Expose
    private String license;

    public String getLicense() {
        return license;
    }

}
