/*
 * Adds no behaviour of its own: each constructor passes straight to ThemableImageView, so rounding
 * and tinting come from that class's setRadius and tint methods.
 */
package com.syrabex.create.mvvm.views.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

@SuppressLint("AppCompatCustomView")
public class RoundedImageView extends ThemableImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
