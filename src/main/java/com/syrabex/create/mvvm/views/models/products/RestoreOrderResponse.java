/*
 * Models a restore-orders reply: a status, an optional numeric errorCode, and the list of
 * RestoreOrder entries that were restored, each mapped from its JSON key. It parcels the status,
 * then the errorCode behind a presence byte, then the list, and the public Parcel constructor
 * reads those three back in the same order.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RestoreOrderResponse implements Parcelable, Serializable {
    public static final Creator<RestoreOrderResponse> CREATOR = new Creator<RestoreOrderResponse>() {
        public RestoreOrderResponse createFromParcel(Parcel parcel) {
            return new RestoreOrderResponse(parcel);
        }

        public RestoreOrderResponse[] newArray(int i) {
            return new RestoreOrderResponse[i];
        }
    };
    /**
     * A boxed Integer, so a reply without an error code keeps null instead of 0.
     */
    @Expose
    @SerializedName("errorCode")
    private Integer errorCode;
    @Expose
    @SerializedName("restoredTransactions")
    private List<RestoreOrder> restoredTransactions;
    @Expose
    @SerializedName("status")
    private String status;

    public int describeContents() {
        return 0;
    }

    public RestoreOrderResponse(Parcel parcel) {
        this.status = parcel.readString();
        // A 0 flag means no int follows, so null is kept. Any other flag reads the int; for
        // example, flag 1 followed by 404 gives an errorCode of 404.
        this.errorCode = parcel.readByte() == (byte) 0 ? null : Integer.valueOf(parcel.readInt());
        // Each entry is rebuilt through RestoreOrder.CREATOR, so it follows RestoreOrder's
        // three-string layout.
        this.restoredTransactions = parcel.createTypedArrayList(RestoreOrder.CREATOR);
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public List<RestoreOrder> getRestoredTransactions() {
        return this.restoredTransactions;
    }

    public String getStatus() {
        return this.status;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setRestoredTransactions(List<RestoreOrder> restoredTransactions) {
        this.restoredTransactions = restoredTransactions;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.status);
        // presence flag before the value, matching the Parcel constructor
        if (this.errorCode == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.errorCode.intValue());
        }
        parcel.writeTypedList(this.restoredTransactions);
    }
}
