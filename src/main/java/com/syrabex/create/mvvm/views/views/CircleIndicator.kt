package com.syrabex.create.mvvm.views.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.AnimatorRes

/**
 * A row of round page dots under the hero slider: the selected dot and the others in their own
 * colours, each dot of the configured size and margin.
 */
class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var dotWidth = 0
    private var dotHeight = 0
    private var dotMargin = 0
    private var selectedColor = 0
    private var normalColor = 0

    init {
        orientation = HORIZONTAL
    }

    /**
     * A negative size or margin keeps the current one; the animators are accepted for the dots'
     * selection change, which this indicator shows without animation.
     */
    fun configureIndicator(
        indicatorWidth: Int, indicatorHeight: Int, indicatorMargin: Int,
        @AnimatorRes animatorId: Int, @AnimatorRes animatorReverseId: Int,
        selectedBackgroundColor: Int, unselectedBackgroundColor: Int
    ) {
        if (indicatorWidth >= 0) dotWidth = indicatorWidth
        if (indicatorHeight >= 0) dotHeight = indicatorHeight
        if (indicatorMargin >= 0) dotMargin = indicatorMargin
        selectedColor = selectedBackgroundColor
        normalColor = unselectedBackgroundColor
        for (i in 0 until childCount) {
            styleDot(i, getChildAt(i).isSelected)
        }
    }

    private fun styleDot(index: Int, selected: Boolean) {
        val dot = getChildAt(index)
        dot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (selected) selectedColor else normalColor)
        }
        dot.layoutParams = LayoutParams(dotWidth, dotHeight).apply {
            setMargins(dotMargin, 0, dotMargin, 0)
        }
    }
}
