/*
 * Maps a devices listing from JSON: a count, the list of devices and a _links object kept as a raw
 * map. Gson fills that map with generic values such as nested maps, lists, strings and Doubles for
 * numbers.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DevicesResponse {

	@Expose
	@SerializedName("_links")
	private Map<String,Object> links;

	@Expose
	@SerializedName("count")
	private Integer count;

	@Expose
	@SerializedName("devices")
	private List<DeviceResponse> devices;

	public Integer getCount() {
		return count;
	}

	public List<DeviceResponse> getDevices() {
		return devices;
	}

	public Map<String, Object> getLinks() {
		return links;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setDevices(List<DeviceResponse> devices) {
		this.devices = devices;
	}

	public void setLinks(Map<String, Object> links) {
		this.links = links;
	}

}
