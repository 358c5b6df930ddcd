/*
 * One video rendition, read by Simple XML from the height, src, system-bitrate and width
 * attributes of a video element; SmilStream reads only its src.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "video", strict = false)
public class Video {

    /**
     * Integer rather than int, so an absent attribute stays null instead of 0.
     */
    @Attribute(name = "height", required = false)
    private Integer height;

    @Attribute(name = "src", required = false)
    private String src;

    /**
     * The XML name contains a hyphen, so it must be given here; the field name alone would not
     * match.
     */
    @Attribute(name = "system-bitrate", required = false)
    private Integer systemBitrate;

    @Attribute(name = "width", required = false)
    private Integer width;

    public Integer getHeight() {
        return height;
    }

    public String getSrc() {
        return src;
    }

    public Integer getSystemBitrate() {
        return systemBitrate;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSystemBitrate(Integer systemBitrate) {
        this.systemBitrate = systemBitrate;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
