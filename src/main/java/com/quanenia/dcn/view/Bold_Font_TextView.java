/*
 * Text view whose three constructors each run the matching AppCompatTextView constructor, then
 * replace the typeface with one loaded from the app's assets at Constants.FONT_NEW_DUBAI_BOLD.
 */
package com.quanenia.dcn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanenia.dcn.global.Constants;

public class Bold_Font_TextView extends AppCompatTextView {
    public Bold_Font_TextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // This runs after super, so it overrides any typeface the XML attributes set;
        // createFromAsset builds a new Typeface for each instance and throws if the asset is
        // missing.
        setTypeface(Typeface.createFromAsset(context.getAssets(),Constants.FONT_NEW_DUBAI_BOLD));
    }

    public Bold_Font_TextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setTypeface(Typeface.createFromAsset(context.getAssets(),Constants.FONT_NEW_DUBAI_BOLD));
    }

    public Bold_Font_TextView(final Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(context.getAssets(),Constants.FONT_NEW_DUBAI_BOLD));

    }


}
