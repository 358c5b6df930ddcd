/*
 * Describes an image by URI, type, format and pixel size, or wraps an already loaded Drawable. The
 * Drawable is transient and left out of writeToParcel, so it survives neither Java serialization
 * nor parceling. Equality and hashing use only the five descriptive fields.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class MediaImage implements Parcelable, Serializable {

    public static final Parcelable.Creator<MediaImage> CREATOR = new Parcelable.Creator<MediaImage>() {
        public MediaImage createFromParcel(Parcel in) {
            return new MediaImage(in);
        }

        public MediaImage[] newArray(int size) {
            return new MediaImage[size];
        }
    };
    private String uri;
    private String type;
    private String format;
    private int width;
    private int height;
    private transient Drawable drawable;

    /**
     * Only the drawable is set; uri, type and format stay null and both sizes stay 0. Two
     * drawable-only images therefore compare equal, whatever their drawables are.
     */
    public MediaImage(Drawable drawable) {
        this.drawable = drawable;
    }

    public MediaImage(String uri, String type, String format, int width, int height) {
        this.uri = uri;
        this.type = type;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    /**
     * type and format stay null with this constructor.
     */
    public MediaImage(String uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public MediaImage() {
    }

    /**
     * Field order must match writeToParcel: uri, type, format, width, height; the drawable stays
     * null.
     */
    public MediaImage(Parcel in) {
        uri = in.readString();
        type = in.readString();
        format = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two images are equal when all five fields match, with null matching null; the drawable
        // is ignored.
        if (obj instanceof MediaImage) {
            MediaImage otherImage = (MediaImage) obj;
            return Objects.equals(uri, otherImage.uri)
                    && Objects.equals(type, otherImage.type)
                    && Objects.equals(format, otherImage.format)
                    && width == otherImage.width
                    && height == otherImage.height;
        }

        // Reached only for null or non-MediaImage arguments, where Object's identity comparison
        // returns false.
        return super.equals(obj);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal images have equal hash codes.
        // Changing a field through a setter after using the image as a HashMap key or HashSet
        // entry changes its hash.
        return Objects.hash(uri, type, format, width, height);
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(type);
        dest.writeString(format);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
