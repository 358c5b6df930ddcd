/*
 * Extends RecyclerView with a GridLayoutManager whose column count follows the measured width. The
 * constructors read an optional columnWidth attribute, and onMeasure divides the width by it.
 */
package com.syrabex.create.mvvm.views.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanenia.dcn.R

class ChipView : RecyclerView {
    private var columnWidth: Int = -1
    private var manager: GridLayoutManager? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val styleables = intArrayOf(R.attr.columnWidth)
            val a = context.obtainStyledAttributes(attrs, styleables)
            // Stays -1 when the attribute is absent, which keeps a single column.
            columnWidth = a.getDimensionPixelSize(0, -1)
            a.recycle()
        }
        // Starts with one span, which onMeasure replaces once a width is known.
        manager = GridLayoutManager(context, 1)
        layoutManager = manager
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (columnWidth > 0) {
            // Example: a measured width of 1080 px with columnWidth 300 gives 3 spans, and a width
            // under 300 still gives 1.
            val spanCount = Math.max(1, measuredWidth / columnWidth)
            manager?.spanCount = spanCount
        }
    }

    enum class ChipType {
        GENRE, ACTOR, DIRECTOR, SCORE
    }
}
