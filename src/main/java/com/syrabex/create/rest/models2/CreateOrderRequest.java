/*
 * Holds the fields of an order creation request: a validity start as Long, payment type, platform,
 * price sheet id, product id and promo code. Setters only store values and getters return them,
 * with no checks. No field has @Expose, so a Gson built to require it would write none of them.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.SerializedName;

public class CreateOrderRequest {

    @SerializedName("date_valid_from")
    private Long dateValidFrom;
    @SerializedName("payment_type")
    private String paymentType;
    
    private String platform;
    @SerializedName("pricesheet_id")
    private Integer pricesheetId;
    
    private Integer product;
    
    @SerializedName("promo_code")
    private String  promocode;

    public Long getDateValidFrom() {
        return dateValidFrom;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPlatform() {
        return platform;
    }

    public Integer getPricesheetId() {
        return pricesheetId;
    }

    public Integer getProduct() {
        return product;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setDateValidFrom(Long dateValidFrom) {
        this.dateValidFrom = dateValidFrom;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPricesheetId(Integer pricesheetId) {
        this.pricesheetId = pricesheetId;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }
}
