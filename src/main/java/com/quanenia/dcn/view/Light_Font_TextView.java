/*
 * Text view whose three constructors each apply the typeface from the asset path
 * Constants.FONT_NEW_DUBAI_LIGHT after the superclass constructor returns.
 */
package com.quanenia.dcn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanenia.dcn.global.Constants;

public class Light_Font_TextView extends AppCompatTextView {
    public Light_Font_TextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Because this is set after super, it takes precedence over typeface attributes from XML
        // or from the defStyle style.
        setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.FONT_NEW_DUBAI_LIGHT));
    }

    public Light_Font_TextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setTypeface(Typeface.createFromAsset(context.getAssets(),Constants.FONT_NEW_DUBAI_LIGHT));
    }

    public Light_Font_TextView(final Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(context.getAssets(),Constants.FONT_NEW_DUBAI_LIGHT));
    }
}
