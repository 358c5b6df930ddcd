/*
 * One promo code attached to an order, with its code, uuid, assignment and use dates, and the
 * number of charges left. OrderHistoryItem reads the first code's charges to extend the
 * subscription end.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Promocode implements Serializable {

    @Expose
    private String code;

    @Expose
    private String uuid;

    @Expose
    @SerializedName("date_assigned")
    private Date dateAssigned;

    @Expose
    @SerializedName("date_used")
    private Date dateUsed;

    @Expose
    @SerializedName("charges_left")
    private Integer chargesLeft;

    /**
     * A null count becomes 0, which getAdjustedValidTo treats as no extension.
     */
    public Integer getChargesLeft() {
        return chargesLeft != null ? chargesLeft : 0;
    }

    public String getCode() {
        return code;
    }

    public Date getDateAssigned() {
        return dateAssigned;
    }

    public Date getDateUsed() {
        return dateUsed;
    }

    public String getUuid() {
        return uuid;
    }

    public void setChargesLeft(Integer chargesLeft) {
        this.chargesLeft = chargesLeft;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDateAssigned(Date dateAssigned) {
        this.dateAssigned = dateAssigned;
    }

    public void setDateUsed(Date dateUsed) {
        this.dateUsed = dateUsed;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
