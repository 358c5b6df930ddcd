/*
 * Describes one selectable video stream by id, with height, width and bitrate filled in through
 * chainable setters, plus a shared "Auto" label for automatic selection. Its natural order puts
 * higher bitrates first, and its display text is the height with a "p" suffix.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.downloadmanager.utils.StringUtil;

public class VideoQuality implements Comparable<VideoQuality> {
    public static final String QUALITY_AUTO = "Auto";
    private int height;
    private int width;

    private String streamId;
    private int bitrate;

    public VideoQuality(String streamId) {
        this.streamId = streamId;
    }

    public static String getAutoString() {
        return QUALITY_AUTO;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    public static boolean isAuto(String text) {
        return VideoQuality.QUALITY_AUTO.equalsIgnoreCase(text);
    }

    public String getStreamId() {
        return streamId;
    }

    /**
     * For height 720 this gives "720p"; before setHeight runs it gives "0p".
     */
    public String getText() {
        return this.height + "p";
    }

    public int getWidth() {
        return width;
    }

    public boolean isEqual(String text) {
        return StringUtil.isEqualIgnorecase(text, getText());
    }

    public VideoQuality setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public VideoQuality setHeight(int height) {
        this.height = height;
        return this;
    }

    public VideoQuality setWidth(int width) {
        this.width = width;
        return this;

    }

    /**
     * Orders by descending bitrate: with bitrates 1200 and 800, compareTo on the 800 entry returns
     * 1, so sorting places 1200 first; equal bitrates compare as 0.
     */
    @Override
    public int compareTo(VideoQuality o) {
        if (o.getBitrate() > this.getBitrate()) {
            return 1;
        } else if (o.getBitrate() < this.getBitrate()) {
            return -1;
        } else {
            return 0;
        }
    }
}
