package com.my.tv.exoplayermodule.models;

/**
 * One subtitle track of a video: its file, language, label and kind, and whether it is on by default.
 */
public class SubtitleModel {
    private String src;
    private String srcLang;
    private String label;
    private String kind;
    private boolean defaultTrack;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrcLang() {
        return srcLang;
    }

    public void setSrcLang(String srcLang) {
        this.srcLang = srcLang;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public boolean isDefault() {
        return defaultTrack;
    }

    public void setDefault(boolean defaultTrack) {
        this.defaultTrack = defaultTrack;
    }
}
