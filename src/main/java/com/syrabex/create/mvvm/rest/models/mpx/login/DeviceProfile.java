/*
 * Gson model that links a device to an account profile, with an autologin flag, a default flag and
 * a nested Dates record of its timestamps.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceProfile {
    @Expose
    @SerializedName("account_profile")
    private AccountProfile accountProfile;

    /**
     * Boolean wrappers: an absent key leaves autologin or _default null, so writing if
     * (getAutologin()) throws NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("autologin")
    private Boolean autologin;

    @Expose
    @SerializedName("dates")
    private Dates dates;

    /**
     * The JSON key default is a Java keyword, so the field is named _default and its accessors are
     * getDefault and setDefault.
     */
    @Expose
    @SerializedName("default")
    private Boolean _default;

    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    public Boolean getAutologin() {
        return autologin;
    }

    public Dates getDates() {
        return dates;
    }

    public Boolean getDefault() {
        return _default;
    }

    public void setAccountProfile(AccountProfile accountProfile) {
        this.accountProfile = accountProfile;
    }

    public void setAutologin(Boolean autologin) {
        this.autologin = autologin;
    }

    public void setDates(Dates dates) {
        this.dates = dates;
    }

    public void setDefault(Boolean _default) {
        this._default = _default;
    }
}
