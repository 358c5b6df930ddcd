/*
 * Builds Glide RequestOptions for media images. The view config's scale type chooses fit-center,
 * center-crop or center-inside, and a CIRCLE orientation adds a circle crop. Every variant
 * disables animation and shows a solid dark colour placeholder. The sized variant also fixes the
 * decode size, caches only the transformed resource, raises the priority and sets a timeout.
 */
package com.syrabex.create.mvvm.util.bitmaps;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;

public class GlideUtil {

    public GlideUtil() {
    }

    @NonNull
    public static RequestOptions getRequestOption(Dimensions dimensions, MediaViewConfig mediaViewConfig) {
        RequestOptions options = new RequestOptions();
        // With a null config, or a scale type not listed here, no scaling transformation is added.
        if (mediaViewConfig != null) {
            switch (mediaViewConfig.getImageScaleType()) {
                case FIT_CENTER:
                    options = options.fitCenter();
                    break;
                case CENTER_CROP:
                    options = options.centerCrop();
                    break;
                case CENTER_INSIDE:
                    options = options.centerInside();
                    break;
            }
        }
        if (dimensions != null) {
            if (dimensions.getOrientation() == Dimensions.Orientation.CIRCLE) {
                options = options.circleCrop();
            }
        }
        // DiskCacheStrategy.ALL keeps both the source data and the transformed resource on disk.
        return options.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .placeholder(new ColorDrawable(Color.parseColor("#202126")));
    }

    @NonNull
    public static RequestOptions getRequestOption() {
        // The nulls skip both the scale step and the circle step, leaving only caching, no
        // animation and the placeholder.
        return getRequestOption(null, null);
    }

    @NonNull
    public static RequestOptions getRequestOption(Dimensions dimensions, MediaViewConfig mediaViewConfig, int width, int height) {
        RequestOptions options = new RequestOptions();
        if (mediaViewConfig != null) {
            switch (mediaViewConfig.getImageScaleType()) {
                case FIT_CENTER:
                    options = options.fitCenter();
                    break;
                case CENTER_CROP:
                    options = options.centerCrop();
                    break;
                case CENTER_INSIDE:
                    options = options.centerInside();
                    break;
            }
        }
        if (dimensions != null) {
            if (dimensions.getOrientation() == Dimensions.Orientation.CIRCLE) {
                options = options.circleCrop();
            }
        }
        // override makes Glide decode at width by height rather than at the target view's size;
        // RESOURCE caches only that decoded result, and the timeout is 10000 milliseconds.
        return options.override(width, height).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH).timeout(10000).dontAnimate().placeholder
                        (new ColorDrawable(Color.parseColor("#202126")));
    }
}
