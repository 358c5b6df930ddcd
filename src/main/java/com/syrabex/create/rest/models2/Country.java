package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Country {

	@Expose
	@SerializedName("iso_code")
	private String isoCode;

	private HashMap<String, String> names;
	
	/**
	 * Returns the english name of the country.
	 * @return name of the country, null if there are no names for the country
	 */
	public String getCountryName() {
		if (names != null) {
			return names.get("en");
		}
		return null;
	}

	public String getIsoCode() {
		return isoCode;
	}

	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}
	
}
