package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order of the purchase history: its ids, payment method, status, creation time (epoch) and
 * the product bought. Its Parcel layout is the five strings in field order, a flag byte with the
 * time when it is not null, then the product.
 */
public class OrderHistory implements Parcelable, Serializable {

    public static final Creator<OrderHistory> CREATOR = new Creator<OrderHistory>() {
        public OrderHistory createFromParcel(Parcel parcel) {
            return new OrderHistory(parcel);
        }

        public OrderHistory[] newArray(int i) {
            return new OrderHistory[i];
        }
    };

    @Expose
    @SerializedName("orderId")
    private String orderId;

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    @Expose
    @SerializedName("paymentMethod")
    private String paymentMethod;

    @Expose
    @SerializedName("orderStatus")
    private String orderStatus;

    @Expose
    @SerializedName("createdAt")
    private Long createdAt;

    @Expose
    @SerializedName("product")
    private Product product;

    public OrderHistory() {
    }

    private OrderHistory(Parcel parcel) {
        this.orderId = parcel.readString();
        this.transactionId = parcel.readString();
        this.paymentMethod = parcel.readString();
        this.orderStatus = parcel.readString();
        this.createdAt = parcel.readByte() == (byte) 0 ? null : Long.valueOf(parcel.readLong());
        this.product = parcel.readParcelable(Product.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    public Product getProduct() {
        return this.product;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.orderId);
        parcel.writeString(this.transactionId);
        parcel.writeString(this.paymentMethod);
        parcel.writeString(this.orderStatus);
        if (this.createdAt == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.createdAt);
        }
        parcel.writeParcelable(this.product, i);
    }
}
