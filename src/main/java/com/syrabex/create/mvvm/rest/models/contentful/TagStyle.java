/*
 * Describes a tag's look: its id, label, anchor, placement, filter, images, tag images and a list
 * of ThemeSection styles. It can be passed between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must list the same fields in the same order. Only
 * tagId, label, anchor, placement, tagStyle and tagImages take part, so a copy built from a parcel
 * has null filter and images.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection;
import com.syrabex.create.mvvm.views.models.view.MediaImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for TagStyle
 */
public class TagStyle implements Serializable, Parcelable {

    /**
     * Android rebuilds instances through this creator, which calls the Parcel constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<TagStyle> CREATOR = new Parcelable.Creator<TagStyle>() {
        @Override
        public TagStyle createFromParcel(Parcel source) {
            return new TagStyle(source);
        }

        @Override
        public TagStyle[] newArray(int size) {
            return new TagStyle[size];
        }
    };
    private String anchor;
    private Filter filter;
    private List<Item> images;
    private String label;
    private String placement;
    private String tagId;
    private List<MediaImage> tagImages;
    private ArrayList<ThemeSection> tagStyle;

    public TagStyle() {
    }

    /**
     * Reads strings and lists in exactly the order writeToParcel writes them; a mismatch would
     * shift every later value.
     */
    public TagStyle(Parcel in) {
        this.tagId = in.readString();
        this.label = in.readString();
        this.anchor = in.readString();
        this.placement = in.readString();
        // createTypedArrayList returns null when a null list was written, so tagStyle and
        // tagImages may be null after reading.
        this.tagStyle = in.createTypedArrayList(ThemeSection.CREATOR);
        this.tagImages = in.createTypedArrayList(MediaImage.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getAnchor() {
        return anchor;
    }

    public Filter getFilter() {
        return filter;
    }

    public List<Item> getImages() {
        return images;
    }

    public String getLabel() {
        return label;
    }

    public String getPlacement() {
        return placement;
    }

    public String getTagId() {
        return tagId;
    }

    public List<MediaImage> getTagImages() {
        return tagImages;
    }

    public ArrayList<ThemeSection> getTagStyle() {
        return tagStyle;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setImages(List<Item> images) {
        this.images = images;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setTagId(String id) {
        this.tagId = id;
    }

    public void setTagImages(List<MediaImage> tagImages) {
        this.tagImages = tagImages;
    }

    public void setTagStyle(ArrayList<ThemeSection> tagStyle) {
        this.tagStyle = tagStyle;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor.
        dest.writeString(this.tagId);
        dest.writeString(this.label);
        dest.writeString(this.anchor);
        dest.writeString(this.placement);
        dest.writeTypedList(this.tagStyle);
        dest.writeTypedList(this.tagImages);
    }


}
