/*
 * A dark ListView with rounded corners, made by clipping all drawing to a rounded-rectangle path.
 * The divider, background, 1dp divider height and 4dp corner radius are fixed in the constructor.
 * The path is cached and rebuilt only after onMeasure sees a change in size.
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

public class LanguageListView extends ListView {
    private final Path roundRectPath = new Path();
    private float cornerRadius;
    private boolean pathValid;


    public LanguageListView(Context context) {
        super(context);
        setDivider(new ColorDrawable(Color.parseColor("#313131")));
        setBackgroundColor(Color.parseColor("#222222"));
        setDividerHeight((int) DisplayUtil.dpToPx(context,1));
        cornerRadius = DisplayUtil.dpToPx(context,4);
        // The elevation is half the corner radius; at a density of 2 that is a radius of 8px and
        // an elevation of 4px.
        setElevation(cornerRadius / 2);
    }


    /**
     * The path is rebuilt from the current width and height only after onMeasure has invalidated
     * it, so repeated draws reuse one path.
     */
    private Path getRoundRectPath() {
        if (pathValid) {
            return roundRectPath;
        }

        roundRectPath.reset();
        int w = getWidth();
        int h = getHeight();
        RectF rectF = new RectF(0, 0, w, h);
        roundRectPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        pathValid = true;
        return roundRectPath;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping here and in draw keeps both the background and the children inside the rounded
        // corners.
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
        // The previous measured size is read before super.onMeasure replaces it, so the two sizes
        // can be compared.
        int oldW = getMeasuredWidth();
        int oldH = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int newW = getMeasuredWidth();
        int newH = getMeasuredHeight();

        boolean layoutChanged = newW != oldW || newH != oldH;

        if (layoutChanged) {
            pathValid = false;
        }
    }


}
