/*
 * Stores an order id, a transaction id and a transaction receipt as three strings, and parcels
 * them in that order, with the Parcel constructor reading them back in the same order. The receipt
 * field is read and written through getTransactionReceiptId and setTransactionReceiptId.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RestoreOrder implements Parcelable, Serializable {
    public static final Creator<RestoreOrder> CREATOR = new Creator<RestoreOrder>() {
        public RestoreOrder createFromParcel(Parcel parcel) {
            return new RestoreOrder(parcel);
        }

        public RestoreOrder[] newArray(int i) {
            return new RestoreOrder[i];
        }
    };
    private String orderId;
    private String transactionId;
    private String transactionReceipt;

    /**
     * The no-argument constructor leaves all three strings null until the setters run.
     */
    public RestoreOrder() {}

    public int describeContents() {
        return 0;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getTransactionReceiptId() {
        return this.transactionReceipt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionReceiptId(String transactionReceipt) {
        this.transactionReceipt = transactionReceipt;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.orderId);
        parcel.writeString(this.transactionId);
        parcel.writeString(this.transactionReceipt);
    }

    /**
     * Each readString must line up with the writeString sequence in writeToParcel, and a null
     * string written there reads back as null.
     */
    public RestoreOrder(Parcel parcel) {
        this.orderId = parcel.readString();
        this.transactionId = parcel.readString();
        this.transactionReceipt = parcel.readString();
    }
}
