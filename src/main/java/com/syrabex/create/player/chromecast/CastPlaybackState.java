/*
 * Mutable holder for one cast playback: media, content, device and session ids, stream, media and
 * poster URLs, the chosen audio and subtitle, and flags for remote, live and auto-play. The
 * constructor fixes playbackUrl and remote. Every other field starts null or false, except
 * apiVersion, and is filled through setters in any order.
 */
package com.syrabex.create.player.chromecast;

import com.syrabex.create.utils.Logger;

import java.util.List;
import java.util.Map;

public class CastPlaybackState {
    private String mediaId;
    private String selectedAudio;
    private String selectedSubtitle;
    private String sessionId;
    private String contentId;
    private String subtitle;
    private String description;
    private String streamUrl;
    private String posterUrl;
    private String title;
    private String image;
    private String streamType;
    private String contentType;
    private String mediaType;
    private String deviceId;
    private String mediaUrl;
    /**
     * Stays "1" until setApiVersion replaces it, so getApiVersion returns "1" for a state nobody
     * versioned.
     */
    private String apiVersion = "1";
    private String playbackUrl;
    /**
     * Set only by the constructor; no setter changes it afterwards.
     */
    private boolean remote;
    private boolean live;
    private boolean autoPlay;
    /**
     * Each map holds one track's attributes as string pairs. setTracks stores the caller's list
     * itself, so later changes to that list show up here.
     */
    private List<Map<String, String>> tracks;

    /**
     * Takes the two values that stay fixed for this playback. Nothing here checks playbackUrl for
     * null.
     */
    public CastPlaybackState(String playbackUrl, boolean remote) {
        this.playbackUrl = playbackUrl;
        this.remote = remote;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setSelectedAudio(String selectedAudio) {
        // Logs at error level before storing. The message has no separator, and a null value
        // prints as the text null.
        Logger.e("cast: selectedAudio" + selectedAudio);
        this.selectedAudio = selectedAudio;
    }

    public void setSelectedSubtitle(String selectedSubtitle) {
        // Logged the same way as the audio selection.
        Logger.e("cast: selectedSubtitle" + selectedSubtitle);
        this.selectedSubtitle = selectedSubtitle;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getImage() {
        return image;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getSelectedAudio() {
        return selectedAudio;
    }

    public String getSelectedSubtitle() {
        return selectedSubtitle;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setTracks(List<Map<String, String>> tracks) {
        this.tracks = tracks;
    }
}
