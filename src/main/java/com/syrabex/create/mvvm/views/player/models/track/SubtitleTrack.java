/*
 * A subtitle choice identified by an id with a language label; when the id equals the translated
 * "off" label, ignoring case, the shown text is that label instead of the language.
 */
package com.syrabex.create.mvvm.views.player.models.track;

public class SubtitleTrack extends Track {
    private String id;
    private String language;

    public SubtitleTrack(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public String getText() {
        if (KEY_SUBTITLE_OFF.equalsIgnoreCase(id)) {
            return KEY_SUBTITLE_OFF;
        }
        return language;
    }

    @Override
    public String getTrackId() {
        return id;
    }

    /**
     * Returns this so a track can be created and labelled in one expression.
     */
    public SubtitleTrack setLanguage(String language) {
        this.language = language;
        return this;
    }
}
