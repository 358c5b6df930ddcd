/*
 * Adapts a hotspot or a media item into one display model with images, a link, a location and a
 * title. Both constructors copy their source's images into ImageInfo objects and build a
 * ContentLink. A null source leaves every field at its default. Gson-exposed fields such as
 * sortOrder and localizedNames are not set by either constructor.
 */
package com.syrabex.create.rest.models;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.rest.models.mpx.hotspot.HotspotItem;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.utils.DataUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentItem implements Serializable {
    @Expose
    private List<ImageInfo> images;
    @Expose
    private ContentLink link;
    @Expose
    private String location;
    @Expose
    private int sortOrder;
    @Expose
    private Map<String, String> localizedNames;
    private String title;
    private MediaItem mediaItem;
    private MediaItem.TYPE mediaType;

    public ContentItem(HotspotItem hotspotItem) {
        // A null hotspot yields an item whose images, link and location are all null.
        if (hotspotItem == null) return;
        List<Image> hotspotImages = hotspotItem.getImages();
        if (hotspotImages != null) {
            // images stays null, rather than an empty list, when the hotspot has no image list.
            images = new ArrayList<>();
            for (Image hotspotImage : hotspotImages) {
                images.add(new ImageInfo(hotspotImage));
            }
        }
        location = hotspotItem.getLocation();
        link = new ContentLink(hotspotItem.getLink());
    }

    public String getRawTitle() {
        return title;
    }

    public Map<String, String> getLocalizedNames() {
        return localizedNames;
    }

    public Object getExtra() {
        return null;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public ContentLink getLink() {
        return link;
    }

    public String getLocation() {
        return location;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Returns a text derived by DataUtils.getDescription from the whole item. Use getRawTitle for
     * the stored title.
     */
    public String getTitle() {
        return DataUtils.getDescription(this);
    }

    public MediaItem.TYPE getMediaType() {
        return mediaType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMediaType(MediaItem.TYPE mediaType) {
        this.mediaType = mediaType;
    }

    public ContentItem(MediaItem mediaItem) {
        // A null media item leaves mediaItem, images, title, mediaType and link null.
        if (mediaItem == null) return;
        this.mediaItem = mediaItem;
        List<MediaImage> imageUris = mediaItem.getImages();
        if (imageUris != null) {
            images = new ArrayList<>();
            for (MediaImage hotspotImage : imageUris) {
                images.add(new ImageInfo(hotspotImage));
            }
        }
        title = mediaItem.getTitle();
        mediaType = mediaItem.getType();
        // The first ContentLink argument is the media type's string form followed by a comma. For
        // example, a type printing as X gives "X,".
        link = new ContentLink(mediaType + ",", mediaItem.getMediaUrl());
    }
}
