/*
 * Loads remotely configured graphics into ImageViews by key with Glide, falling back to a bundled
 * drawable whose resource name is the key. When CreateApp holds contentful data,
 * applyGraphicsImage takes the URL and scale type from it and stores the URL in shared
 * preferences. When it does not, the stored URL is used instead, so a graphic seen once can load
 * before the data arrives. needPlaceHolder sets static state that the next applyGraphicsImage call
 * consumes as a one-time placeholder.
 */
package com.syrabex.create.mvvm.util.bitmaps;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.util.CacheUtil;

import java.io.File;

public class GraphicsRepo {
    /**
     * Keys under which graphics are looked up in the contentful data, in preferences and as
     * drawable names.
     */
    public static class Image {
        public static final String GRAPHICS_FOLDER_NAME = "graphics";
        public static final String INTRO_1 = "intro_1_graphics";
        public static final String INTRO_2 = "intro_2_graphics";
        public static final String INTRO_3 = "intro_3_graphics";
        public static final String GRID_ICON = "view_all_icon";
        public static final String RIGHT_ARROW = "right_arrow";
        public static final String KEY_APP_POPUP_LOGO = "app_popup_logo";
        public static final String KEY_APP_SPLASH = "app_splash";
        public static final String KEY_APP_MENU_LOGO = "app_menu_logo";
        public static final String KEY_APP_HEADER_LOGO = "app_header_logo";
        public static final String RAIL_BACKGROUND_GRAPHICS = "rail_background_graphics";
    }

    private static final String KEY_GRAPHICS_MAP = "graphics.map";
    /**
     * Each preference entry is stored under this prefix plus the graphic key and holds the last
     * known image URL.
     */
    private static final String KEY_GRAPHICS_PREFIX = "graphics_";

    private static SharedPreferences prefs;
    /**
     * One-shot placeholder state shared by all callers; needPlaceHolder sets it, and
     * applyGraphicsImage clears it once used.
     */
    private static Boolean needPlaceHolder = false;
    private static GradientDrawable placeHolder = null;

    private static SharedPreferences getPrefs(@NonNull Context context) {
        return context.getApplicationContext().getSharedPreferences(KEY_GRAPHICS_MAP, Context.MODE_PRIVATE);
    }

    /**
     * Only an Activity that is neither finishing nor destroyed passes. Any other Context,
     * including one that wraps an Activity, returns false, and then no Glide load is started.
     */
    private static boolean isSafeContext(Context context) {

        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }

    public static void applyGraphicsImage(ImageView imageView, String key) {
        applyGraphicsImage(imageView, key, null, false);
    }

    public static boolean applyGraphicsImage(ImageView imageView, String key, boolean hideIfUnavailable) {
        return applyGraphicsImage(imageView, key, null, hideIfUnavailable);
    }

    /**
     * Returns true only when a Glide load was started; with a null view, context or key it returns
     * false and does nothing else.
     */
    public static boolean applyGraphicsImage(ImageView imageView, String key, ImageView.ScaleType scaleType, boolean hideIfUnavailable) {
        if (imageView != null && imageView.getContext() != null && key != null) {
            if (scaleType == null) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            }

            // Resource id of a drawable named like the key, or 0 when none exists; used both as
            // the fallback for a null URL and on load errors.
            int placeholder = imageView.getResources().getIdentifier(key, "drawable", imageView.getContext().getPackageName());

            String imageUrl = null;
            // The passed scaleType only matters through graphic.getScaleType; when the graphic or
            // the contentful data is missing, FIT_CENTER is used.
            ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_CENTER;
            if (CreateApp.getInstance().getContentfulData() != null) {
                Graphics graphic = CreateApp.getInstance().getContentfulData().getGraphics(key);
                if (graphic != null) {
                    imageUrl = graphic.getImageUrl();
                    imageScaleType = graphic.getScaleType(scaleType);

                    // Remembers the latest URL so that a later call without contentful data can
                    // still load it.
                    getPrefs(imageView.getContext()).edit().putString(KEY_GRAPHICS_PREFIX + key, imageUrl).apply();
                }
            } else {
                // Null if this key was never stored, which leads to the false path below.
                imageUrl = getPrefs(imageView.getContext()).getString(KEY_GRAPHICS_PREFIX + key, null);
            }

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fallback(placeholder)
                    .error(placeholder)
                    .dontAnimate()
                    .dontTransform();
            // The placeholder is used only when the flag is set and a drawable is present, and
            // both are then cleared so it applies to this one load.
            if (Boolean.TRUE.equals(needPlaceHolder)) {
                if (placeHolder != null) {
                    options.placeholder(placeHolder);
                    needPlaceHolder = false;
                    placeHolder = null;
                }
            }


            // FIT_XY and any other scale type are loaded as fit-center.
            switch (imageScaleType) {
                case CENTER_CROP:
                    options = options.centerCrop();
                    break;
                case CENTER_INSIDE:
                    options = options.centerInside();
                    break;
                case FIT_CENTER:
                case FIT_XY:
                default:
                    options = options.fitCenter();
                    break;
            }

            if (isSafeContext(imageView.getContext())) {
                if (imageUrl != null) {
                    // The fixed ObjectKey signature becomes part of Glide's cache key for these
                    // loads.
                    Glide.with(imageView.getContext())
                            .load(imageUrl)
                            .apply(options)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .signature(new ObjectKey(1254))
                            .into(imageView);

                    return true;
                }
            }
            // Reached when no URL is known or the context is not a live Activity; this method only
            // hides the view and never makes it visible again.
            if (hideIfUnavailable) {
                imageView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Asks CacheUtil for the cached file keyed by the graphic key, its update time and the
     * graphics folder. Returns null when the contentful data is missing or has no graphic for the
     * key, and otherwise whatever CacheUtil returns.
     */
    public static File getImageIfAvailableLocally(Context context, String key) {
        if (CreateApp.getInstance().getContentfulData() != null) {
            File drawable = null;
            Graphics graphic = CreateApp.getInstance().getContentfulData().getGraphics(key);
            CacheUtil cacheUtil = new CacheUtil(context);
            if (graphic != null) {
                drawable = cacheUtil.getFileFromCache(key, graphic.getUpdatedAt(),"graphics");
            }
            return drawable;
        }
        return null;
    }

    /**
     * Call before applyGraphicsImage; the values stay in static fields until a call with a
     * non-null view, context and key consumes them.
     */
    public static void needPlaceHolder(Boolean yes, GradientDrawable gradientDrawable) {
        needPlaceHolder = yes;
        placeHolder = gradientDrawable;
    }
}
