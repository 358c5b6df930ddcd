/*
 * Declares an abstract row source with an item count, a factory that creates a row view from a
 * parent view, and a binder that fills a view for one position.
 */
package com.syrabex.create.mvvm.views.views.dynamicLinearRow

import android.view.View

abstract class DynamicRowAdapter {
    abstract fun itemCount(): Int
    abstract fun createView(parentView: View): View
    abstract fun bindView(customView: View, position: Int)
}
