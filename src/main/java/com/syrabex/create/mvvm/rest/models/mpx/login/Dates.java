/*
 * Gson model grouping a record's timestamps: creation, last use, last play, registration, update,
 * and a validity range from validFrom to validTo. It implements Serializable, and every field is a
 * java.util.Date, which is Serializable too. So an instance can go through Java object
 * serialization as a whole.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Dates implements Serializable {
    @Expose
    @SerializedName("created")
    private Date created;

    @Expose
    @SerializedName("last_used")
    private Date lastUsed;

    @Expose
    @SerializedName("played")
    private Date played;

    @Expose
    @SerializedName("registered")
    private Date registered;

    @Expose
    @SerializedName("updated")
    private Date updated;

    /**
     * validFrom and validTo are stored independently. Nothing here checks that validFrom comes
     * before validTo, and either one is null when its key is absent.
     */
    @Expose
    @SerializedName("valid_from")
    private Date validFrom;

    @Expose
    @SerializedName("valid_to")
    private Date validTo;

    /**
     * Getters return the stored Date objects themselves, so calling setTime on a returned value
     * changes this instance.
     */
    public Date getCreated() {
        return created;
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public Date getPlayed() {
        return played;
    }

    public Date getRegistered() {
        return registered;
    }

    public Date getUpdated() {
        return updated;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setLastUsed(Date lastUsed) {
        this.lastUsed = lastUsed;
    }

    public void setPlayed(Date played) {
        this.played = played;
    }

    public void setRegistered(Date registered) {
        this.registered = registered;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }
}
