/*
 * Image view that can round its corners and tint its image. One setRadius overload stores
 * per-corner radii, which onDraw applies by clipping the canvas to a rounded path. The
 * single-radius overload turns that off and clips to a rounded outline instead. Both scale their
 * inputs through calculateRadius. The tint helpers either replace the image with a colour-filtered
 * resource or apply a tint list to the current image.
 */
package com.syrabex.create.mvvm.views.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import java.util.Objects;

@SuppressLint("AppCompatCustomView")
public class ThemableImageView extends ImageView {
    private float bottomLeft;
    private float topLeft;
    private float bottomRight;
    private float topRight;
    /**
     * True only while the per-corner radii set by the four-value setRadius are in effect; onDraw
     * checks it.
     */
    private boolean isRadiusUnique = false;
    /**
     * Reused across draws so that onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ThemableImageView(Context context) {
        super(context);
    }

    public ThemableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales an input by 28, so 0.5 becomes 14 and 1 becomes 28.
     */
    private float calculateRadius(float radius) {
        return radius * 28.0F;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isRadiusUnique) {
            // Rebuilt on every draw from the current size, so the clip follows layout changes.
            rect.set(0f, 0f, getWidth(), getHeight());
            path.reset();
            // Path.addRoundRect takes x,y radius pairs clockwise from the top-left corner, hence
            // each value appears twice in this order.
            float[] corners = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            path.addRoundRect(rect, corners, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    public void setIconTint(int color, int drawable) {
        Drawable unwrappedDrawable = ContextCompat.getDrawable(getContext(), drawable);
        Objects.requireNonNull(unwrappedDrawable);
        Drawable wappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        setImageDrawable(wappedDrawable);
        // BlendModeColorFilter exists only from API 29 (Q), so older devices use the PorterDuff
        // filter with the same SRC_ATOP mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wappedDrawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else {
            wappedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Arguments come in bottom-left, top-left, bottom-right, top-right order, unlike the clockwise
     * order onDraw builds.
     */
    public void setRadius(final float bottomLeft, float topLeft, float bottomRight, float topRight) {
        this.bottomLeft = calculateRadius(bottomLeft);
        this.topLeft = calculateRadius(topLeft);
        this.bottomRight = calculateRadius(bottomRight);
        this.topRight = calculateRadius(topRight);
        isRadiusUnique = true;
    }

    public void setRadius(final float radius) {
        // Turns off the path clip so only the outline rounds the view. The outline provider
        // computes the radius against the view's size each time it is queried.
        isRadiusUnique = false;
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), calculateRadius(radius));
            }
        });
        invalidate();
    }

    public void setTint(int color) {
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }
}
