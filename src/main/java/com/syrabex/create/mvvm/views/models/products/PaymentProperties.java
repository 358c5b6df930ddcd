package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment details of a purchase that its log entry carries: the store's transaction id.
 */
public class PaymentProperties implements Serializable {

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    public String getTransactionId() {
        return this.transactionId;
    }
}
