/*
 * Describes an image component as an Item: its size, its anchor, a main image URL and a list of
 * further Images. Getters return stored values, with two exceptions: the URL getter turns a
 * protocol-relative address into an https one, and getScaleType maps the anchor plus a requested
 * scale type to the one to use. Most setters return this so calls can be chained, but setImages
 * returns nothing.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Graphics extends Item {

    private String anchor;
    private Integer height;
    private String id;
    private String imageUrl;
    /**
     * Starts as an empty list so getImages is not null on a fresh object, though setImages(null)
     * can still make it null.
     */
    private List<Images> images = new ArrayList<>();
    private Boolean preloadImage;
    private String updatedAt;
    private Integer width;

    public Graphics() {
        super();
    }

    public String getAnchor() {
        return anchor;
    }

    public Integer getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        // A value beginning with two slashes gets https: in front; any other value, including
        // null, is returned as stored.
        if (imageUrl != null && imageUrl.startsWith("//")) {
            return "https:" + imageUrl;
        }
        return imageUrl;
    }

    public List<Images> getImages() {
        return images;
    }

    public Boolean getPreloadImage() {
        return preloadImage;
    }

    /**
     * @param scaleType - Scale Type of Component Background Image
     * @return - ScaleType
     */
    public ImageView.ScaleType getScaleType(ImageView.ScaleType scaleType) {
        // CENTER_INSIDE is the answer when anchor is null, whatever is passed in. It is also the
        // answer when an anchor matching neither side comes with a type such as FIT_XY.
        ImageView.ScaleType newScaleType = ImageView.ScaleType.CENTER_INSIDE;

        if (anchor != null) {
            // anchored images align to their side; otherwise only CENTER_CROP and FIT_CENTER are passed through
            if (anchor.startsWith("left")) {
                // startsWith is case-sensitive, so an anchor beginning with an uppercase Left
                // falls through to the later checks.
                newScaleType = ImageView.ScaleType.FIT_START;
            } else if (anchor.startsWith("right")) {
                newScaleType = ImageView.ScaleType.FIT_END;
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                newScaleType = ImageView.ScaleType.CENTER_CROP;
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                newScaleType = ImageView.ScaleType.FIT_CENTER;
            }
        }
        return newScaleType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getWidth() {
        return width;
    }

    public Graphics setAnchor(String anchor) {
        this.anchor = anchor;
        return this;
    }

    public Graphics setHeight(Integer height) {
        this.height = height;
        return this;
    }

    public Graphics setId(String id) {
        this.id = id;
        return this;
    }

    public Graphics setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    public Graphics setPreloadImage(Boolean preloadImage) {
        this.preloadImage = preloadImage;
        return this;
    }

    public Graphics setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public Graphics setWidth(Integer width) {
        this.width = width;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        return "Graphics: " + id + ", " + anchor + ", " + imageUrl;
    }
}
