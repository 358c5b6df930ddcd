/*
 * Gson model of one track in a cast tracks response: id, type, content id, name, language, subtype
 * and active flag. CastTracksResponse.getAudioTracks also builds instances by hand, setting only
 * language, name and type.
 */
package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CastTrack {

    @SerializedName("trackId")
    @Expose
    private Integer trackId;

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("trackContentId")
    @Expose
    private String trackContentId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("subtype")
    @Expose
    private String subtype;
    @SerializedName("isActive")
    @Expose
    private Boolean active;

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Boolean isActive() {
        return active;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The receiver's track id, as text; null when the JSON has none. */
    public String getId() {
        return trackId == null ? null : String.valueOf(trackId);
    }
}
