/*
 * Gson model of one media stream reported by the receiver: mime type, bitrates, codecs, language,
 * role, name and an active flag.
 */
package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CastStream {

    @SerializedName("language")
    @Expose
    private Object language;
    @SerializedName("mimeType")
    @Expose
    private String mimeType;
    @SerializedName("bitrates")
    @Expose
    private List<Integer> bitrates = null;
    @SerializedName("codecs")
    @Expose
    private String codecs;
    @SerializedName("role")
    @Expose
    private Object role;
    @SerializedName("name")
    @Expose
    private Object name;
    @SerializedName("isActive")
    @Expose
    private Boolean active;

    public List<Integer> getBitrates() {
        return bitrates;
    }

    public Boolean isActive() {
        return active;
    }

    public String getLanguage() {
        // String.valueOf never returns null, so a missing language comes back as the text "null".
        return String.valueOf(language);
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        // As with getLanguage, a missing name becomes the string "null" rather than null;
        // CastTracksResponse checks for that text.
        return String.valueOf(name);
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public void setName(Object name) {
        this.name = name;
    }
}
