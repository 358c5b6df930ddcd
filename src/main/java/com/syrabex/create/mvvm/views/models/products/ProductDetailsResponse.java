/*
 * Wraps a status string and a single Product from a product-details reply, mapped from the JSON
 * keys status and product. Parcelling writes the status first and then the product, and the
 * private Parcel constructor reads them back in that order.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDetailsResponse implements Parcelable, Serializable {
    public static final Creator<ProductDetailsResponse> CREATOR = new Creator<ProductDetailsResponse>() {
        public ProductDetailsResponse createFromParcel(Parcel parcel) {
            return new ProductDetailsResponse(parcel);
        }

        public ProductDetailsResponse[] newArray(int i) {
            return new ProductDetailsResponse[i];
        }
    };
    @Expose
    @SerializedName("product")
    private Product product;
    @Expose
    @SerializedName("status")
    private String status;

    public int describeContents() {
        return 0;
    }

    /**
     * Private, so instances built from a Parcel come only through CREATOR. readParcelable uses
     * Product's class loader to resolve the class name that writeParcelable stored, and it yields
     * null when a null product was written.
     */
    private ProductDetailsResponse(Parcel parcel) {
        this.status = parcel.readString();
        this.product = (Product) parcel.readParcelable(Product.class.getClassLoader());
    }

    public Product getProduct() {
        return this.product;
    }

    public String getStatus() {
        return this.status;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.status);
        // writeParcelable records the Product's class name before its fields, which is why the
        // reader needs a class loader rather than Product.CREATOR directly.
        parcel.writeParcelable(this.product, i);
    }
}
