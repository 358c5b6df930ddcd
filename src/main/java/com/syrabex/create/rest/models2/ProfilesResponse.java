/*
 * Extends BaseResponse with a profile listing: the account, a profile PIN under the profilePin
 * key, a count, links and the list of UserProfile entries, all filled by Gson through the exposed
 * fields.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.mvvm.rest.models.mpx.login.Account;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ProfilesResponse extends BaseResponse {
    @Expose
    @SerializedName("account")
    private Account account;

    @Expose
    @SerializedName("profilePin")
    private String pin;

    @Expose
    @SerializedName("count")
    private Integer count;

    @Expose
    @SerializedName("_links")
    private Map<String, Object> links;

    @Expose
    @SerializedName("profiles")
    private List<UserProfile> profiles;

    public Account getAccount() {
        return account;
    }

    public Integer getCount() {
        return count;
    }

    public Map<String, Object> getLinks() {
        return links;
    }

    /**
     * A missing PIN comes back as the empty string, so callers can test its length without a null
     * check; setPin(null) leads to the same result.
     */
    public String getPin() {
        return pin != null ? pin : "";
    }

    /**
     * Returned as held, so it is null when the key was absent.
     */
    public List<UserProfile> getProfiles() {
        return profiles;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setLinks(Map<String, Object> links) {
        this.links = links;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProfiles(List<UserProfile> profiles) {
        this.profiles = profiles;
    }
}
