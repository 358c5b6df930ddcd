/*
 * Returns a dimmed copy of a drawable resource for showing a control as inactive. The copy is
 * built once per resource id and then reused from a static SparseArray.
 */
package com.syrabex.create.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.quanenia.dcn.R;

public class InactiveDrawableUtil {

    private InactiveDrawableUtil() {
    }

    private static final SparseArray<Drawable> cache = new SparseArray<>();

    public static Drawable createOrGetInactiveDrawable(Context context, @DrawableRes int resId) {
        Drawable drawable = cache.get(resId);
        if (drawable != null) {
            return drawable;
        }
        // mutate gives this drawable its own state, so the color filter does not change other
        // drawables loaded from the same resource. The cached instance itself is shared by every
        // caller.
        drawable = ContextCompat.getDrawable(context, resId).mutate();
        // SRC_IN replaces the drawable's colors with the given color while keeping its alpha
        // shape.
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.white_opacity_30), PorterDuff.Mode.SRC_IN);
        cache.put(resId, drawable);
        return drawable;
    }
}
