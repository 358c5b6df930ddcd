/*
 * Price details of an order as Gson reads them: whole-number amount and recurring amount, real
 * amount and real recurring amount held as Double, currency, domain, a free flag, and the price
 * sheet id and name. All fields are boxed, so each getter returns null when its key was absent
 * from the JSON. The public no-argument constructor creates the empty object that Gson or the
 * setters then fill.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable {
    @Expose
    @SerializedName("amount")
    private Integer amount;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("domain")
    private String domain;

    /**
     * Boxed Boolean, so a missing key yields null rather than false and callers face three states.
     */
    @Expose
    @SerializedName("is_free")
    private Boolean isFree;

    @Expose
    @SerializedName("pricesheet_id")
    private Integer pricesheetId;

    @Expose
    @SerializedName("pricesheet_name")
    private String pricesheetName;

    /**
     * Held as Double while amount is an Integer; they are separate JSON keys and nothing here
     * converts one into the other.
     */
    @Expose
    @SerializedName("real_amount")
    private Double realAmount;

    @Expose
    @SerializedName("real_recurring_amount")
    private Double realRecurringAmount;

    @Expose
    @SerializedName("recurring_amount")
    private Integer recurringAmount;

    public Price() {
    }

    public Integer getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDomain() {
        return domain;
    }

    public Boolean getIsFree() {
        return isFree;
    }

    public Integer getPricesheetId() {
        return pricesheetId;
    }

    public String getPricesheetName() {
        return pricesheetName;
    }

    public Double getRealAmount() {
        return realAmount;
    }

    public Double getRealRecurringAmount() {
        return realRecurringAmount;
    }

    public Integer getRecurringAmount() {
        return recurringAmount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }

    public void setPricesheetId(Integer pricesheetId) {
        this.pricesheetId = pricesheetId;
    }

    public void setPricesheetName(String pricesheetName) {
        this.pricesheetName = pricesheetName;
    }

    public void setRealAmount(Double realAmount) {
        this.realAmount = realAmount;
    }

    public void setRealRecurringAmount(Double realRecurringAmount) {
        this.realRecurringAmount = realRecurringAmount;
    }

    public void setRecurringAmount(Integer recurringAmount) {
        this.recurringAmount = recurringAmount;
    }
}
