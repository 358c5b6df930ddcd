package com.syrabex.create.mvvm.views.views.dynamicLinearRow

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A list of rows laid out one after another: setAdapter replaces the rows with one view per
 * position of the adapter, each made by createView and filled by bindView.
 */
class DynamicRowList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setAdapter(adapter: DynamicRowAdapter) {
        removeAllViews()
        for (position in 0 until adapter.itemCount()) {
            val view = adapter.createView(this)
            adapter.bindView(view, position)
            addView(view)
        }
    }
}
