package com.syrabex.create.mvvm.rest.models.mpx.hotspot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.rest.models.ContentLink;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import java.util.List;

/**
 * A hotspot of a page: its images, the link it opens and its location on the page.
 */
public class HotspotItem {

    @Expose
    @SerializedName("images")
    private List<Image> images;

    @Expose
    @SerializedName("link")
    private ContentLink link;

    @Expose
    @SerializedName("location")
    private String location;

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public ContentLink getLink() {
        return link;
    }

    public void setLink(ContentLink link) {
        this.link = link;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
