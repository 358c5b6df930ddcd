/*
 * Groups a titled list of Product with a flag that marks whether the list holds purchased items.
 * It is built through fluent setters, each of which returns this so calls can be chained. It
 * carries no JSON annotations and is only parcelled: the title, then the flag as one byte, then
 * the list.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ProductsComponent implements Parcelable, Serializable {
    public static final Creator<ProductsComponent> CREATOR = new Creator<ProductsComponent>() {
        public ProductsComponent createFromParcel(Parcel parcel) {
            return new ProductsComponent(parcel);
        }

        public ProductsComponent[] newArray(int i) {
            return new ProductsComponent[i];
        }
    };
    private String componentTitle;
    /**
     * Primitive, so it stays false until setPurchasedList is called.
     */
    private boolean isPurchasedList;
    private List<Product> productList;

    public ProductsComponent() {}

    public int describeContents() {
        return 0;
    }

    public String getComponentTitle() {
        return this.componentTitle;
    }

    public List<Product> getProductList() {
        return this.productList;
    }

    public boolean isPurchasedList() {
        return this.isPurchasedList;
    }

    public ProductsComponent setComponentTitle(String componentTitle) {
        this.componentTitle = componentTitle;
        return this;
    }

    public ProductsComponent setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public ProductsComponent setPurchasedList(boolean isPurchasedList) {
        this.isPurchasedList = isPurchasedList;
        return this;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.componentTitle);
        parcel.writeByte((byte) (this.isPurchasedList ? 1 : 0));
        parcel.writeTypedList(this.productList);
    }

    /**
     * Reads in the same order that writeToParcel writes. The product list is rebuilt through
     * Product.CREATOR, so each element follows Product's own field layout.
     */
    public ProductsComponent(Parcel parcel) {
        this.componentTitle = parcel.readString();
        // Any nonzero byte counts as true; the writer produces only 1 or 0.
        this.isPurchasedList = parcel.readByte() != (byte) 0;
        this.productList = parcel.createTypedArrayList(Product.CREATOR);
    }
}
