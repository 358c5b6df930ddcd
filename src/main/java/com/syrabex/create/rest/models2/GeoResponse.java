/*
 * Maps a geolocation reply from JSON into its country and traits parts, each with a getter and
 * setter. The city field has only a getter and no @Expose, so it is filled only if the Gson in use
 * does not require that annotation.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeoResponse {


    @Expose
    @SerializedName("country")
	private Country country;

	@Expose
	@SerializedName("traits")
	private Traits traits;


	public City getCity() {
		return city;
	}

	private City city;


	public Country getCountry() {
		return country;
	}

	public Traits getTraits() {
		return traits;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public void setTraits(Traits traits) {
		this.traits = traits;
	}
}
