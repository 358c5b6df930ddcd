/*
 * Describes one selectable video quality: its resolution, bitrate limits and display labels, set
 * through chained setters that each return the same instance. Tracks sort by height. The visible
 * label falls back from a mapped text to a height label. A range-type quality mapping makes the
 * reported mode capping, whatever mode was stored.
 */
package com.syrabex.create.mvvm.views.player.models.track;

import com.syrabex.create.models.Translations;

public class VideoTrack extends Track {

    private int bitrate;
    /**
     * -1 means unset; setBitrate copies the first bitrate into maxBitrate only while it still
     * holds -1.
     */
    private int maxBitrate = -1;
    /**
     * -1 means no lower bound was set; nothing in this class derives it.
     */
    private int minBitrate = -1;
    /**
     * Holds the constructor's trackType argument, which getText compares with the auto key and
     * getTrackId returns.
     */
    private String id;
    private String abrMode;
    private String qualityMappingMode;
    private int height;
    private int maxHeight;
    private int width;
    private int maxWidth;
    private String qualityMappedText;
    private String qualityMappedTextDefault;

    public VideoTrack(String trackType)
    {
        id=trackType;

    }

    @Override
    public int compareTo(Object obje)
    {
        if(obje instanceof VideoTrack)
        {
            return height-((VideoTrack)obje).height;
        }
        else {
            return super.compareTo(obje);
        }
    }

    @Override
    public String getAbrMode()
    {
        // Range based quality mappings always cap the adaptive bitrate selection
        if (qualityMappingMode != null) {
            switch (qualityMappingMode) {
                case "bitrateRange": {
                    return "capping";
                }
                case "heightRange": {
                    return "capping";
                }
            }
        }
        // With no mapping mode, or one that matches neither range name, the stored mode is
        // returned unchanged, which may be null.
        return this.abrMode;
    }

    public int getBitrate()
    {
        return this.bitrate;
    }

    @Override
    public String getDefaultText()
    {
        return getQualityMappedTextDefault();
    }

    public int getHeight()
    {
        return this.height;
    }

    @Override
    public Integer getMaxBitrate()
    {
        return this.maxBitrate;
    }

    @Override
    public Integer getMaxHeight()
    {
        return this.maxHeight;
    }

    @Override
    public Integer getMaxWidth()
    {
        return this.maxWidth;
    }

    public int getMinBitrate() {
        return this.minBitrate;
    }

    public String getQualityMappedText() {
        if (qualityMappedText != null) {
            return qualityMappedText;
        }
        // Falls back to the height with a p suffix, so a height of 720 with no mapped text reads
        // 720p.
        return getHeight() + "p";
    }

    public String getQualityMappedTextDefault() {
        if (qualityMappedTextDefault != null) {
            return qualityMappedTextDefault;
        }
        // Without its own default text the default label matches the normal label, which in turn
        // may fall back to the height.
        return getQualityMappedText();
    }

    @Override
    public String getQualityMappingMode() {
        return this.qualityMappingMode;
    }

    @Override
    public String getText() {
        // The id is compared case-insensitively with the auto key, so an auto track shows the
        // translated auto label instead of a quality.
        if(getKeyAuto().equalsIgnoreCase(id))
        {
            return Translations.translate("label_player_auto");
        }
        return getQualityMappedText();
    }

    @Override
    public String getTrackId()
    {
        return id;
    }

    public int getWidth()
    {
        return this.width;
    }

    public VideoTrack setAbrMode(String abrMode)
    {
        this.abrMode = abrMode;
        return this;
    }

    public VideoTrack setBitrate(int bitrate)
    {
        this.bitrate = bitrate;
        // Seeds maxBitrate only while it is still -1: setBitrate(3000000) then setBitrate(5000000)
        // leaves maxBitrate at 3000000, and calling setMaxBitrate first stops the seeding.
        if (maxBitrate == -1) {
            this.maxBitrate = bitrate;
        }
        return this;
    }

    public VideoTrack setHeight(int height)
    {
        this.height = height;
        return this;
    }

    public VideoTrack setMaxBitrate(int maxBitrate)
    {
        this.maxBitrate = maxBitrate;
        return this;
    }

    public VideoTrack setMaxHeight(int maxHeight)
    {
        this.maxHeight = maxHeight;
        return this;
    }

    public VideoTrack setMaxWidth(int maxWidth)
    {
        this.maxWidth = maxWidth;
        return this;
    }

    public VideoTrack setMinBitrate(int minBitrate)
    {
        this.minBitrate = minBitrate;
        return this;
    }

    public VideoTrack setQualityMappedText(String qualityMappedText)
    {
        this.qualityMappedText = qualityMappedText;
        return this;
    }

    public VideoTrack setQualityMappedTextDefault(String qualityMappedTextDefault)
    {
        this.qualityMappedTextDefault = qualityMappedTextDefault;
        return this;
    }

    public VideoTrack setQualityMappingMode(String qualityMappingMode)
    {
        this.qualityMappingMode = qualityMappingMode;
        return this;
    }

    public VideoTrack setWidth(int width)
    {
        this.width = width;
        return this;
    }

    @Override
    public String toString() {
        return "VideoTrack{bitrate=" + this.bitrate + ", maxBitrate=" + this.maxBitrate + ", minBitrate=" + this.minBitrate + ", id='" + this.id + '\'' + ", abrMode='" + this.abrMode + '\'' + ", qualityMappingMode='" + this.qualityMappingMode + '\'' + ", height=" + this.height + ", maxHeight=" + this.maxHeight + ", width=" + this.width + ", maxWidth=" + this.maxWidth + ", qualityMappedText='" + this.qualityMappedText + '\'' + '}';
    }
}
