/*
 * Auto-complete text field whose three constructors each finish the superclass setup, then swap
 * the typeface for the one in the asset Constants.FONT_CANDAL.
 */
package com.quanenia.dcn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.quanenia.dcn.global.Constants;

public class CandelFont extends AppCompatAutoCompleteTextView {
    public CandelFont(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(Typeface.createFromAsset(context.getAssets(),Constants.FONT_CANDAL));
    }

    public CandelFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Layout inflation calls this two-argument form, so fields declared in XML get the asset
        // typeface here.
        setTypeface(Typeface.createFromAsset(context.getAssets(),Constants.FONT_CANDAL));
    }

    public CandelFont(final Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(context.getAssets(),Constants.FONT_CANDAL));
    }
}
