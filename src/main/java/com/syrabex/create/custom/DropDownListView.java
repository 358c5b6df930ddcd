/*
 * List view for dropdowns with fixed hex background and divider colors, a 1 dp divider and 4 dp
 * rounded corners; its elevation is half the radius. Drawing of both the view and its children is
 * clipped to a rounded-rectangle path. That path is built lazily from the current size and reused
 * until onMeasure sees the measured width or height change.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.syrabex.create.mvvm.util.DisplayUtil;

public class DropDownListView extends ListView {
    private float cornerRadius;
    private final Path roundRectPath = new Path();
    private boolean pathValid;

    public DropDownListView(Context context) {
        super(context);

        setDivider(new ColorDrawable(Color.parseColor("#313131")));
        setBackgroundColor(Color.parseColor("#222222"));
        setDividerHeight((int) DisplayUtil.dpToPx(context, 1));

        cornerRadius = DisplayUtil.dpToPx(context, 4);

        setElevation(cornerRadius / 2);
    }

    /**
     * Built from getWidth and getHeight, so it follows the laid-out size. Example: 300×200 px with
     * an 8 px radius gives a rectangle from (0,0) to (300,200) with 8 px corners.
     */
    private Path getRoundRectPath() {
        if (pathValid) {
            return roundRectPath;
        }

        roundRectPath.reset();
        int width = getWidth();
        int height = getHeight();
        RectF rect = new RectF(0, 0, width, height);
        roundRectPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
        pathValid = true;

        return roundRectPath;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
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
        int oldWidth = getMeasuredWidth();
        int oldHeight = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();

        if (newWidth != oldWidth || newHeight != oldHeight) {
            pathValid = false;
        }
    }
}
