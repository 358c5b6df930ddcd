/*
 * Extends the AppCompat image button with two tinting helpers. setIconTint loads a drawable
 * resource and wraps it so it can be tinted. It then puts it on the ImageView it is given, not
 * necessarily this button, and tints it with a colour parsed from the theme colour's code. setTint
 * instead tints this button's own image through a single-colour tint list.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Color;

import java.util.Objects;

public class ThemableImageButton extends AppCompatImageButton {
    private GradientDrawable gradientDrawable;

    public ThemableImageButton(Context context) {
        super(context);
        init();
    }

    public ThemableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * requireNonNull throws a NullPointerException when the resource cannot be loaded. parseColor
     * throws IllegalArgumentException for a code it cannot parse.
     */
    public void setIconTint(Context context, ImageView view, Color color, int drawable) {
        Drawable unwrappedDrawable = ContextCompat.getDrawable(context, drawable);
        Objects.requireNonNull(unwrappedDrawable);
        Drawable wappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        view.setImageDrawable(wappedDrawable);
        DrawableCompat.setTint(wappedDrawable, android.graphics.Color.parseColor(color.getCode()));
    }

    public void setTint(int color) {
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }
}
