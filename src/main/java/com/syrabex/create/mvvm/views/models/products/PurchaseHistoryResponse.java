/*
 * Holds a status string and a list of OrderHistory entries from a purchase-history reply.
 * Parcelling writes the status and then the list, and the private Parcel constructor reads them
 * back in the same order.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseHistoryResponse implements Parcelable, Serializable {
    public static final Creator<PurchaseHistoryResponse> CREATOR = new Creator<PurchaseHistoryResponse>() {
        public PurchaseHistoryResponse createFromParcel(Parcel parcel) {
            return new PurchaseHistoryResponse(parcel);
        }

        public PurchaseHistoryResponse[] newArray(int i) {
            return new PurchaseHistoryResponse[i];
        }
    };
    @Expose
    @SerializedName("orderHistory")
    private List<OrderHistory> orderHistoryList;
    @Expose
    @SerializedName("status")
    private String status;

    public int describeContents() {
        return 0;
    }

    private PurchaseHistoryResponse(Parcel parcel) {
        this.status = parcel.readString();
        // Elements are rebuilt through OrderHistory.CREATOR, and a list written as null comes back
        // null.
        this.orderHistoryList = parcel.createTypedArrayList(OrderHistory.CREATOR);
    }

    public List<OrderHistory> getOrderHistoryList() {
        return this.orderHistoryList;
    }

    public String getStatus() {
        return this.status;
    }

    public void setOrderHistoryList(List<OrderHistory> orderHistoryList) {
        this.orderHistoryList = orderHistoryList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.status);
        parcel.writeTypedList(this.orderHistoryList);
    }
}
