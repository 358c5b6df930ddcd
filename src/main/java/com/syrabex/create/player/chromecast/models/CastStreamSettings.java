/*
 * Plain holder for a cast stream choice: display name, stream index, language, track content id,
 * default quality index and version. CastTracksResponse.toSettings fills in the default index,
 * language and track content id.
 */
package com.syrabex.create.player.chromecast.models;

public class CastStreamSettings {
    private String displayName;
    private int streamIndex = 0;
    private String language = null;
    private String subtype;
    private String trackContentId = null;
    /**
     * -1 means no default is set. toSettings overwrites it only when the response carries a
     * quality.
     */
    private int defaultIndex = -1;
    private String version = "1";

    public String getDisplayName() {
        return displayName;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public String getLanguage() {
        return language;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public String getTrackContentId() {
        return trackContentId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setTrackContentId(String trackContentId) {
        this.trackContentId = trackContentId;
    }
}
