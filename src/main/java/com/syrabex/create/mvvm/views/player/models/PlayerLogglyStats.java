/*
 * Carries playback details for one stats record: the stream URL and type, starting quality,
 * content id and title, stream id, a player event string and a list of PlayerHistoryTrack entries.
 * It is a plain bean, and only the track history getter adds behaviour; the rest return stored
 * values or null.
 */
package com.syrabex.create.mvvm.views.player.models;

import com.syrabex.create.mvvm.views.player.utils.PlayerHistoryTrack;

import java.util.ArrayList;
import java.util.List;

public class PlayerLogglyStats {

    private String url;
    private String type;
    private String startingQuality;
    private String contentId;
    private String contentTitle;
    private String streamId;
    private String player_event;
    private List<PlayerHistoryTrack> trackHistory;

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getPlayer_event() {
        return player_event;
    }

    public String getStartingQuality() {
        return startingQuality;
    }

    public String getStreamId() {
        return streamId;
    }

    public List<PlayerHistoryTrack> getTrackHistory() {
        // When no list was set, returns a new empty ArrayList on each call without storing it, so
        // items added to that result are lost. Call setTrackHistory to keep a list.
        if (trackHistory != null) {
            return trackHistory;
        }
        return new ArrayList<>();
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setPlayer_event(String player_event) {
        this.player_event = player_event;
    }

    public void setStartingQuality(String startingQuality) {
        this.startingQuality = startingQuality;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setTrackHistory(List<PlayerHistoryTrack> trackHistory) {
        this.trackHistory = trackHistory;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
