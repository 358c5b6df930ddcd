/*
 * Holds one image entry: its size, id, URL, preload flag and an Item called media. Its URL getter
 * puts https: in front of a value beginning with two slashes, the same rule Graphics uses, and
 * returns anything else unchanged. setId and setImageUrl return this for chaining; the other
 * setters return nothing.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import java.io.Serializable;

public class Images implements Serializable {

    private Integer height;
    private String id;
    private String imageUrl;
    /**
     * Typed as the base Item, so only fields and sys are reachable without a cast.
     */
    private Item media;
    private Boolean preloadImage;
    private Integer width;

    public Images() {
        super();
    }

    public Integer getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        if (imageUrl != null && imageUrl.startsWith("//")) {
            return "https:" + imageUrl;
        }
        return imageUrl;
    }

    public Item getMedia() {
        return media;
    }

    public Boolean getPreloadImage() {
        return preloadImage;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Images setId(String id) {
        this.id = id;
        return this;
    }

    public Images setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public void setMedia(Item media) {
        this.media = media;
    }

    public void setPreloadImage(Boolean preloadImage) {
        this.preloadImage = preloadImage;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
