/*
 * Holds the image display options for a media view, with CENTER_CROP scaling and no focus effect
 * as defaults. Both setters return this, so the options can be chained.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.widget.ImageView;

public class MediaViewConfig {

    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;
    private FocusStyle focusStyle = FocusStyle.NONE;

    public enum FocusStyle {NONE, ZOOM}

    public FocusStyle getFocusStyle() {
        return focusStyle;
    }

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public MediaViewConfig setFocusStyle(FocusStyle focusStyle) {
        this.focusStyle = focusStyle;
        return this;
    }

    public MediaViewConfig setImageScaleType(ImageView.ScaleType scaleType) {
        this.imageScaleType = scaleType;
        return this;
    }
}
