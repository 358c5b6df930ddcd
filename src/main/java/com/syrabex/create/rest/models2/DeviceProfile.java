/*
 * Maps one device profile entry from JSON: autologin and default flags as nullable Booleans, the
 * linked account profile and its Dates. Accessors only store and return these values.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceProfile {

	@Expose
	@SerializedName("autologin")
	private Boolean autologin;
	/**
	 * Named _default because default is a Java keyword; the JSON key stays default, and getDefault
	 * and setDefault expose it.
	 */
	@Expose
	@SerializedName("default")
	private Boolean _default;

	@Expose
	@SerializedName("account_profile")
	private AccountProfile accountProfile;
	
	@Expose
	@SerializedName("dates")
	private Dates dates;

	public AccountProfile getAccountProfile() {
		return accountProfile;
	}

	public Boolean getAutologin() {
		return autologin;
	}

	public Dates getDates() {
		return dates;
	}

	public Boolean getDefault() {
		return _default;
	}

	public void setAccountProfile(AccountProfile accountProfile) {
		this.accountProfile = accountProfile;
	}

	public void setAutologin(Boolean autologin) {
		this.autologin = autologin;
	}

	public void setDates(Dates dates) {
		this.dates = dates;
	}

	public void setDefault(Boolean isDefault) {
		this._default = isDefault;
	}
	
}
