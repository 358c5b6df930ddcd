/*
 * Shows an image enlarged to fill the view's inner width and pinned to the top-left, or
 * center-cropped when the image is already at least that wide. The choice is made again in
 * setFrame and in onLayout, so it follows size changes.
 */
package com.syrabex.create.custom

import android.content.Context
import android.util.AttributeSet
import com.syrabex.create.mvvm.views.views.ThemableImageView

class TopCropImageView : ThemableImageView {

    constructor(context: Context) : super(context) {
        setupScaleType()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
            context,
            attrs
    ) {
        setupScaleType()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context, attrs, defStyle
    ) {
        setupScaleType()
    }

    private fun setupScaleType() {
        setScaleType(ScaleType.MATRIX)
    }

    // Scales the image to fill the width while keeping it anchored to the top
    private fun applyTopCrop() {
        val d = drawable ?: return
        val m = imageMatrix
        // A 1080 px view without padding and a 540 px image give 2.0; a drawable with no intrinsic
        // width reports -1, so the ratio is negative and falls to CENTER_CROP.
        val widthScale: Float = (width - paddingLeft - paddingRight).toFloat() / d.intrinsicWidth.toFloat()
        if (widthScale > 1) {
            setScaleType(ScaleType.MATRIX)
            // setScale clears any translation, leaving the image at the top-left corner.
            m.setScale(widthScale, widthScale)
            imageMatrix = m
        } else {
            // For example 1080 over a 1440 px image gives 0.75, which is handled by CENTER_CROP.
            setScaleType(ScaleType.CENTER_CROP)
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyTopCrop()
    }

    public override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // Runs before super.setFrame, so width still holds the old size; onLayout repeats the step
        // with the new bounds.
        applyTopCrop()
        return super.setFrame(l, t, r, b)
    }
}
