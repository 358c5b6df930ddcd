/*
 * Holds an order's state as read from JSON: status, id, message, order status, a numeric code and
 * pricing. No field has @Expose, so a Gson requiring it would fill none of them; only orderStatus
 * has a custom key, order_status.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {

    String status;

    Long id;

    String message;

    @SerializedName("order_status")
    String orderStatus;

    Integer code;
    Pricing pricing;


    public Integer getCode() {
        return code;
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Checks order_status, not status, and is true only for exactly "ok", so null or "OK" gives
     * false.
     */
    public boolean isOrderComplete(){
        return "ok".equals(orderStatus);
    }

    /**
     * Applies the same exact "ok" rule to the status field, independent of isOrderComplete, so the
     * two results can differ for one order.
     */
    public boolean isSuccessful() {
        return "ok".equals(status);
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPricing(Pricing pricing) {
        this.pricing = pricing;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
