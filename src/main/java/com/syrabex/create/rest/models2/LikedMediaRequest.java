/*
 * Request body naming a media item, with its media type and platform, written by Gson under
 * media_id, mediaType and platform. It can be created empty and filled by setters, or created with
 * just the media id, which leaves the other two null.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikedMediaRequest {

	@Expose
	@SerializedName("media_id")
	private String mediaId;


	@Expose
	@SerializedName("mediaType")
	private String mediaType;

	@Expose
	@SerializedName("platform")
	private String platform;

	public LikedMediaRequest() {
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

	public LikedMediaRequest(String mediaId) {
		this.mediaId = mediaId;
	}
}
