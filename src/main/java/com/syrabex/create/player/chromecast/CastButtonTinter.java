/*
 * Loads the cast button icon and tints it with the theme's header accent primary color.
 * getThemedDrawable gets the icon from getCastButtonDrawable, which tries cast_button_drawable and
 * falls back to ic_chromecast if that lookup throws. It then passes the icon to tintDrawable,
 * which uses the BlendMode filter on API 29 and above and the PorterDuff filter below that.
 */
package com.syrabex.create.player.chromecast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

public class CastButtonTinter {

    private Drawable tintDrawable(int color, Drawable currentDrawable){
        // SRC_ATOP paints the color only over the drawable's existing pixels, so the icon keeps
        // its shape. A null drawable is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && currentDrawable  != null) {
            currentDrawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        }  else if (currentDrawable  != null) {
            currentDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
        return currentDrawable;
    }

    @SuppressLint("PrivateResource")
    public Drawable getCastButtonDrawable(Context context){
        Drawable castBtnDrawable = null;
        // Any exception from the first lookup, such as a missing resource, leads to the
        // ic_chromecast drawable instead.
        try {
            castBtnDrawable = ContextCompat.getDrawable(context, R.drawable.cast_button_drawable);
        } catch (Exception e) {
            castBtnDrawable = ContextCompat.getDrawable(context, R.drawable.ic_chromecast);
        }

        return castBtnDrawable;
    }

    public Drawable getThemedDrawable(Context context, Theme theme){
        Drawable castButton = getCastButtonDrawable(context);
        // Each call loads the icon and sets a filter on it. The theme, its header, accent and
        // primary color must all be non-null here.
        return tintDrawable(ThemeEngine.getColor(theme.getHeader().getAccent().getPrimaryColor().getCode()), castButton);
    }
}
