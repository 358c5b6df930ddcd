/*
 * Request body identifying what to log out: account and profile ids as nullable Integers and the
 * device id as a string. Setters store values unchecked, and a null field is left out when Gson
 * writes with default settings.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Logout {

	@Expose
	@SerializedName("account_id")
	private Integer account_id;

	@Expose
	@SerializedName("device_id")
    private String device_id;

	@Expose
	@SerializedName("profile_id")
	private Integer profile_id;

	public Integer getAccount_id() {
		return account_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public Integer getProfile_id() {
		return profile_id;
	}

	public void setAccount_id(Integer account_id) {
		this.account_id = account_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setProfile_id(Integer profile_id) {
		this.profile_id = profile_id;
	}

}
