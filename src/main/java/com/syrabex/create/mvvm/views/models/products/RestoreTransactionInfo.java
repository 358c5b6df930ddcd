/*
 * Bundles a payment method and a user id with a list of RestoreOrder entries, in a plain object
 * with getters and setters. It has no JSON annotations and does not implement Parcelable.
 */
package com.syrabex.create.mvvm.views.models.products;

import java.util.List;

public class RestoreTransactionInfo {
    private String paymentMethod;
    /**
     * Holds the RestoreOrder list, and its getter and setter reuse this field's name.
     */
    private List<RestoreOrder> restoreTransactionInfo;
    private String userId;

    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    public List<RestoreOrder> getRestoreTransactionInfo() {
        return this.restoreTransactionInfo;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setRestoreTransactionInfo(List<RestoreOrder> restoreTransactionInfo) {
        this.restoreTransactionInfo = restoreTransactionInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
