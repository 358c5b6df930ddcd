/*
 * A RelativeLayout that clips both its own drawing and its children to a rounded rectangle the
 * size of the view. The corner radius comes from a styled attribute and is also used as the
 * elevation. The clip path is built lazily and reused until onMeasure sees the measured size
 * change.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syrabex.createv2.StyleAttributes;

public class CurvedLayout extends RelativeLayout {
    /**
     * In pixels; replaced by the attribute value, or its default of 6, when the view is inflated.
     */
    private float cornerRadius = 6;
    private final Path roundRectPath = new Path();
    private boolean pathValid;
    public CurvedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleAttributes.CurvedLayout);
        cornerRadius = styledAttributes.getDimensionPixelSize(0, 6);
        styledAttributes.recycle();
        // The radius in pixels doubles as the elevation, so a 12px radius gives a 12px elevation.
        setElevation(cornerRadius);
    }

    private Path getRoundRectPath() {
        // The cached path is returned unchanged until onMeasure clears pathValid.
        if (pathValid) return  roundRectPath;
        roundRectPath.reset();
        int l = 0;
        int t = 0;
        int r = getWidth();
        int b = getHeight();
        RectF bounds = new RectF(l, t, r, b);
        roundRectPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
        pathValid = true;
        return roundRectPath;
    }

    public CurvedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping here as well as in draw keeps the children inside the rounded shape, not only
        // the layout's own background.
        canvas.clipPath(getRoundRectPath());
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.clipPath(getRoundRectPath());
        super.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken before and after measuring so the path is only rebuilt when width or
        // height actually changes.
        int wPre = getMeasuredWidth();
        int hPre = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wPost = getMeasuredWidth();
        int hPost = getMeasuredHeight();
        if (wPost != wPre || hPost != hPre) {
            pathValid = false;
        }
    }
}
