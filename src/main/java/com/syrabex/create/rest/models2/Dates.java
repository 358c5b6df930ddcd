/*
 * Groups the timestamps of an item, namely created, registered, updated, valid from, valid to,
 * last used and played, as java.util.Date values that Gson parses from JSON. Implementing
 * Serializable lets it be written with Java serialization, which works because Date is
 * Serializable too. Any field missing from the JSON stays null.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Dates implements Serializable {

	@Expose
	@SerializedName("created")
	private Date created;

	@Expose
	@SerializedName("registered")
	private Date registered;

	@Expose
	@SerializedName("updated")
	private Date updated;

	@Expose
	@SerializedName("valid_from")
	private Date validFrom;

	@Expose
	@SerializedName("valid_to")
	private Date validTo;

	@Expose
	@SerializedName("last_used")
	private Date lastUsed;

	@Expose
	@SerializedName("played")
	private Date played;

	/**
	 * Getters return the stored Date itself and setters keep the given one, so changing either
	 * Date object afterwards changes this one too.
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
