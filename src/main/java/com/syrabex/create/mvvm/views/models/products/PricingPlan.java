package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One price of a product: an amount in a currency. Its Parcel layout is the currency, then a flag
 * byte and the amount when it is not null.
 */
public class PricingPlan implements Parcelable, Serializable {

    public static final Creator<PricingPlan> CREATOR = new Creator<PricingPlan>() {
        public PricingPlan createFromParcel(Parcel parcel) {
            return new PricingPlan(parcel);
        }

        public PricingPlan[] newArray(int i) {
            return new PricingPlan[i];
        }
    };

    @Expose
    @SerializedName("amount")
    private Double amount;

    @Expose
    @SerializedName("currency")
    private String currency;

    public PricingPlan() {
    }

    private PricingPlan(Parcel parcel) {
        this.currency = parcel.readString();
        this.amount = parcel.readByte() == (byte) 0 ? null : Double.valueOf(parcel.readDouble());
    }

    public int describeContents() {
        return 0;
    }

    public Double getAmount() {
        return this.amount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.currency);
        if (this.amount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.amount);
        }
    }
}
