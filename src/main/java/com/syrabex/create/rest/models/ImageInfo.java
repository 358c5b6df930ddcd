/*
 * Carries an image URL and its width and height. Gson fills all three, or one of two constructors
 * fills only the URL.
 */
package com.syrabex.create.rest.models;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    @Expose
    private int width;
    @Expose
    private int height;
    @Expose
    private String url;

    /**
     * Copies only the URL, so width and height stay 0 unless set later. A null image leaves url
     * null too.
     */
    public ImageInfo(Image image) {
        if (image == null) return;
        this.url = image.getUrl();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes the URL from the media image's URI string. The same zero-size and null rules apply as
     * for the other constructor.
     */
    public ImageInfo(MediaImage imageUri) {
        if (imageUri == null) return;
        this.url = imageUri.getUri();
    }
}
