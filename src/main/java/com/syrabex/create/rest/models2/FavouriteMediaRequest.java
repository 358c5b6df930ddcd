/*
 * Request body naming a media item for a favourites call, with its media type and platform. It can
 * be built empty and filled by setters, or built with just the media id, which leaves mediaType
 * and platform null so that Gson by default omits them when writing.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavouriteMediaRequest {

	@Expose
	@SerializedName("media_id")
	private String mediaId;


	@Expose
	@SerializedName("mediaType")
	private String mediaType;

	@Expose
	@SerializedName("platform")
	private String platform;

	public FavouriteMediaRequest() {
	}

	public String getMediaId() {
		return mediaId;
	}

	public String getMediaType() {
		return mediaType;
	}

	public String getPlatform() {
		return platform;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public FavouriteMediaRequest(String mediaId) {
		this.mediaId = mediaId;
	}
}
