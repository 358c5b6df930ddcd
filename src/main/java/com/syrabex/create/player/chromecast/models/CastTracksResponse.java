/*
 * Wraps the parsed data object of a cast tracks response and derives selections from it: the
 * active audio stream's name, the active track's language, audio tracks built from the audio
 * streams, the request code, and a CastStreamSettings that combines these. Every accessor copes
 * with a missing data object and returns null, 0 or default settings.
 */
package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CastTracksResponse {

    @SerializedName("data")
    @Expose
    private CastMediaData mediaData;

    public List<CastTrack> getTracks() {
        if(mediaData == null) {
            return null;
        }
        return mediaData.getTracks();
    }

    public String getAudioTrackName() {
        if(mediaData == null || mediaData.getStreams() == null) {
            return null;
        }
        // Returns on the first stream whose mime type starts with "audio" in any case and whose
        // isActive is true; for example, "Audio/mp4" with true matches. The name is preferred
        // unless it is the text "null", in which case the language is returned, and that may also
        // be "null".
        for (CastStream stream : mediaData.getStreams()) {
            if (stream != null && stream.getMimeType() != null &&
                    stream.getMimeType().toLowerCase().startsWith("audio") && Boolean.TRUE.equals(stream.isActive())) {
                if(stream.getName() != null && !stream.getName().equalsIgnoreCase("null")) {
                    return stream.getName();
                } else {
                    return stream.getLanguage();
                }
            }
        }
        return null;
    }

    public String getActiveTrackLanguage() {
        if(mediaData == null || mediaData.getTracks() == null) {
            return null;
        }
        // The first track flagged active wins, whatever its type; its language may be null.
        for (CastTrack track : mediaData.getTracks()) {
            if (track != null && Boolean.TRUE.equals(track.isActive())) {
                return track.getLanguage();
            }
        }
        return null;
    }

    /**
     * Unlike getAudioTrackName, this includes inactive audio streams too. A missing stream list
     * gives null, while no audio streams gives an empty list.
     */
    public List<CastTrack> getAudioTracks() {
        List<CastTrack> audiotracks = new ArrayList<>();
        if(mediaData == null || mediaData.getStreams() == null) {
            return null;
        }
        for (CastStream stream : mediaData.getStreams()) {
            if (stream != null && stream.getMimeType() != null &&
                    stream.getMimeType().toLowerCase().startsWith("audio")) {
                CastTrack audioTrack = new CastTrack();
                audioTrack.setLanguage(stream.getLanguage());
                audioTrack.setName(stream.getName());
                audioTrack.setType("audio");
                audiotracks.add(audioTrack);
            }
        }
        return audiotracks;
    }

    public int getRequestCode() {
        if(mediaData == null) {
            return 0;
        }
        Integer requestCode = mediaData.getRequestCode();
        // A missing request code unboxes to 0.
        return requestCode == null ? 0 : requestCode;
    }

    public CastStreamSettings toSettings() {
        CastStreamSettings streamSettings = new CastStreamSettings();
        if(mediaData == null) {
            return streamSettings;
        }
        // A quality of 2 makes the default index 2; without a quality it stays -1.
        Integer quality = mediaData.getQuality();
        if (quality != null) {
            streamSettings.setDefaultIndex(quality);
        }
        streamSettings.setLanguage(getAudioTrackName());
        // The active track's language, not a content id, goes into trackContentId.
        streamSettings.setTrackContentId(getActiveTrackLanguage());
        return streamSettings;
    }

}
