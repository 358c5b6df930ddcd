package com.syrabex.createv2;

import com.quanenia.dcn.R;

/**
 * The attribute sets that the custom views read with obtainStyledAttributes, by index in the
 * order declared in res/values/attrs_screens.xml.
 */
public final class StyleAttributes {
    public static final int[] CustomText = R.styleable.CustomText;

    public static final int[] CustomEditText = R.styleable.CustomEditText;

    public static final int[] CustomButton = R.styleable.CustomButton;

    public static final int[] CurvedLayout = R.styleable.CurvedLayout;

    public static final int[] VerticalSeekBar = R.styleable.VerticalSeekBar;

    private StyleAttributes() {}
}
