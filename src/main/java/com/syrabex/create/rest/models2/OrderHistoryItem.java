/*
 * Holds one order from an order history, read by Gson through its exposed fields and their JSON
 * keys. Besides plain accessors, it computes an end date that is stretched by any charges left on
 * the first promo code. From that date and the status it decides whether the order is an active
 * subscription at a given moment, and OrderHistoryResponse runs that check on each order.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderHistoryItem implements Serializable {
    @Expose
    @SerializedName("account")
    private Integer account;

    @Expose
    @SerializedName("dates")
    private Dates dates;

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("is_trial")
    private Boolean isTrial;

    @Expose
    @SerializedName("media")
    private Integer media;

    @Expose
    @SerializedName("payment_type")
    private String paymentType;

    @Expose
    @SerializedName("price")
    private Price price;

    @Expose
    @SerializedName("product")
    private Product product;

    @Expose
    @SerializedName("promocodes")
    private List<Promocode> promocodes;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("usage")
    private List<Object> usage = new ArrayList<Object>();


    public Integer getAccount() {
        return account;
    }

    /**
     * Returns null when dates or its valid-to date is missing, and the stored valid-to when there
     * are no promo codes. Each charge left on the first code adds one more period as long as
     * validFrom to validTo. For example, from 0 ms to 1000 ms with 2 charges gives 1000 + 2 * 1000
     * = 3000 ms.
     */
    public Date getAdjustedValidTo() {
        if (dates == null) {
            return null;
        }
        Date validTo = dates.getValidTo();
        if (validTo == null) {
            return null;
        }

        if (promocodes == null || promocodes.isEmpty()) {
            return validTo;
        }

        long newValidTo;
        int chargeLeft = promocodes.get(0).getChargesLeft();
        if (chargeLeft > 0) {
            long expires = validTo.getTime();
            // chargeLeft is widened to long before the multiply, so the product is computed in
            // long arithmetic.
            newValidTo = expires + chargeLeft * (expires - dates.getValidFrom().getTime());
            // A fresh Date is returned, so the Date held in dates is left unchanged.
            validTo = new Date();
            validTo.setTime(newValidTo);
        }
        return validTo;
    }

    public Dates getDates() {
        return dates;
    }

    public Long getId() {
        return id;
    }

    public Integer getMedia() {
        return this.media;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Price getPrice() {

        return price;
    }

    public Product getProduct() {
        return product;
    }

    public String getStatus() {
        return status;
    }

    public List<Object> getUsage() {
        return usage;
    }

    /**
     * Looks only at index 0, the same entry getAdjustedValidTo reads.
     */
    public boolean hasPromoCode() {
        return (promocodes != null && !promocodes.isEmpty() && promocodes.get(0) != null);
    }


    /**
     * True when the status is ok or canceled in any letter case and nowDate is strictly after
     * validFrom and before the adjusted end. A canceled order therefore still counts until that
     * end passes.
     */
    public boolean isActiveSubscription(Date nowDate) {

        if (getDates() == null) {
            return false;
        }

        boolean status = "ok".equalsIgnoreCase(getStatus()) ||
                "canceled".equalsIgnoreCase(getStatus());

        Date from = getDates().getValidFrom();
        Date to = getAdjustedValidTo();

        boolean havePurchasedSubscription = status && from.before(nowDate) && nowDate.before(to);
        return havePurchasedSubscription;
    }

    public boolean isCancellable() {

        return isStatusOk();
    }

    /**
     * Exact case-sensitive match, unlike the checks in isActiveSubscription; isCancellable relies
     * on it.
     */
    public boolean isStatusOk() {
        return "ok".equals(status);
    }

    public void setAccount(Integer account) {
        this.account = account;
    }

    public void setDates(Dates dates) {
        this.dates = dates;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMedia(Integer media) {
        this.media = media;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsage(List<Object> usage) {
        this.usage = usage;
    }

}
