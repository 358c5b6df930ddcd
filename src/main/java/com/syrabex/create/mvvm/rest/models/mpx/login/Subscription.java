/*
 * Describes a subscription that Gson reads from JSON: customer type, email hash, source and
 * subscription type. Three of the getters turn a missing value into an empty string, so callers
 * can call string methods on them directly. getSubscriptionType can still return null.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {
    @Expose
    @SerializedName("customerType")
    private String customerType;
    @Expose
    @SerializedName("emailHash")
    private String emailHash;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("subscriptionType")
    private String subscriptionType;

    public String getCustomerType() {
        // Returns "" in place of null, so a missing customerType is never null here. getEmailHash
        // and getSource below follow the same rule.
        return (customerType == null) ? "" : customerType;
    }

    public String getEmailHash() {
        return (emailHash == null) ? "" : emailHash;
    }

    public String getSource() {
        return (source == null) ? "" : source;
    }

    public String getSubscriptionType() {
        // Unlike the other getters, this one returns null when the key is absent.
        return subscriptionType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setEmailHash(String emailHash) {
        this.emailHash = emailHash;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
}
