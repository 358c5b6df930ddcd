/*
 * Carries two lists of Product from a product-list reply, under the JSON keys products and
 * purchasedProducts. Both lists are parcelled as typed lists through Product.CREATOR, products
 * first and then purchasedProducts, and the Parcel constructor reads them back in that same order.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductListResponse implements Parcelable, Serializable {
    public static final Creator<ProductListResponse> CREATOR = new Creator<ProductListResponse>() {
        public ProductListResponse createFromParcel(Parcel parcel) {
            return new ProductListResponse(parcel);
        }

        public ProductListResponse[] newArray(int i) {
            return new ProductListResponse[i];
        }
    };
    @Expose
    @SerializedName("products")
    private List<Product> products;
    @Expose
    @SerializedName("purchasedProducts")
    private List<Product> purchasedProducts;

    public int describeContents() {
        return 0;
    }

    /**
     * Private constructor, reached only through CREATOR. Swapping the two reads would put
     * purchased items into products and the reverse, because both lists share one element format
     * and nothing in the Parcel tells them apart.
     */
    private ProductListResponse(Parcel parcel) {
        this.products = parcel.createTypedArrayList(Product.CREATOR);
        this.purchasedProducts = parcel.createTypedArrayList(Product.CREATOR);
    }

    public List<Product> getProducts() {
        return this.products;
    }

    public List<Product> getPurchasedProducts() {
        return this.purchasedProducts;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setPurchasedProducts(List<Product> purchasedProducts) {
        this.purchasedProducts = purchasedProducts;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // A null list is written as length -1 and reads back as null rather than as an empty list.
        parcel.writeTypedList(this.products);
        parcel.writeTypedList(this.purchasedProducts);
    }
}
