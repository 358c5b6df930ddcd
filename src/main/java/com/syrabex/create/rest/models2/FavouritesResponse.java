/*
 * Maps a favourites listing from JSON: a count and the list of assets. With no @SerializedName the
 * keys are the field names count and assets; a missing count stays 0 and missing assets stays
 * null.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.rest.models.MediaItem2;
import com.google.gson.annotations.Expose;

import java.util.List;

public class FavouritesResponse {

	@Expose
	private int count;

	@Expose
	private List<MediaItem2> assets;


	public List<MediaItem2> getAssets() {
		return assets;
	}

	public int getCount() {
		return count;
	}

	public void setAssets(List<MediaItem2> assets) {
		this.assets = assets;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
