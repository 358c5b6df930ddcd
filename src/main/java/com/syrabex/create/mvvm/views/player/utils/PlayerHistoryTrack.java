/*
 * Holds one sample of the playing video format: when it was taken, its bitrate and its size.
 */
package com.syrabex.create.mvvm.views.player.utils;

public class PlayerHistoryTrack {
    /**
     * Set in seconds, not milliseconds, by the stats sampler.
     */
    private long timestamp;
    private long bitrate;
    private int height;
    private int width;

    public long getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWidth() {
        return width;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
