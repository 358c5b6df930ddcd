/*
 * Fits the drawable's intrinsic aspect ratio into the size the measure specs allow, keeping one
 * spec size and deriving the other from it.
 */
package com.quanenia.dcn.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class ResizableImageView extends androidx.appcompat.widget.AppCompatImageView {
    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d == null) {
            super.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            int imageHeight = d.getIntrinsicHeight();
            int imageWidth = d.getIntrinsicWidth();

            // Only the spec sizes are used here; the spec modes play no part.
            int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
            int height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);

            float widthHeightRatio = 0;
            float heightRatio = 0;

            if (imageHeight > 0) {
                widthHeightRatio = imageWidth / (float) imageHeight;
            }
            // With a spec height of 0, heightRatio stays 0, so the width branch is taken.
            if (height > 0) {
                heightRatio = width / (float) height;
            }

            // Scale along the side that keeps the image inside the given size
            if (widthHeightRatio >= heightRatio) {
                // For example, a 200x100 drawable in 400x400 gives 2.0 >= 1.0, so width stays 400
                // and height becomes 100*400/200 = 200.
                if (imageWidth != 0) {
                    height = (imageHeight * width) / imageWidth;
                } else {
                    height = 0;
                }
            } else {

                // For example, a 100x200 drawable in 400x400 gives 0.5 < 1.0, so height stays 400
                // and width becomes 200; integer division drops any remainder.
                if (imageHeight != 0) {
                    width = (imageWidth * height) / imageHeight;
                } else {
                    width = 0;
                }
            }

            setMeasuredDimension(width, height);
        }
    }
}
