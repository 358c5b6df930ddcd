/*
 * Provides View and ViewGroup extension helpers. Visibility shortcuts set the visibility flag.
 * Density conversions scale floats using the system display metrics. Layout-param helpers size a
 * view against the screen width or give it toolbar and bottom-navigation margins. Lazy binding
 * helpers inflate a layout into the receiver group the first time the binding is read.
 */
package com.syrabex.create.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.syrabex.create.mvvm.util.DisplayUtil
import com.quanenia.dcn.R

/**
 * Sets the visibility of the view to [View.VISIBLE].
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Sets the visibility of the view to [View.GONE].
 */
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Sets the visibility of the view to [View.INVISIBLE].
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Scales by system density, so 8f at density 2.0 gives 16f. It reads system resources, not any
 * context-specific configuration.
 */
fun Float.toDensityValue(): Float {
    val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
    return this * metrics.density
}

/**
 * Width is a fraction of the screen width, truncated, so 1080 × 0.45 gives 486. Existing params
 * only change width; new params fill the parent's height.
 */
fun View.applyLayoutParam(widthMultiplier: Double) {
    val width = (DisplayUtil.getScreenWidth(context) * widthMultiplier).toInt()

    val params = if (layoutParams == null) {
        ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
    } else {
        layoutParams.apply {
            this.width = width
        }
    }
    // Reassigning the params makes the view request a new layout even when the existing object was
    // changed in place.
    layoutParams = params
}

/**
 * This replaces any existing params with fresh MATCH_PARENT margin params, which drops earlier
 * margins and sizes. The bottom margin is applied only when isMarginNeeded is set.
 */
fun View.applyMarginLayoutParam(
    isMarginNeeded: Boolean = true, toolbarHeight: Int
) {
    if (isMarginNeeded) {
        @Suppress("DEPRECATION") val params = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.MATCH_PARENT
        )

        params.apply {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.bottom_nav_height)
            if (toolbarHeight > 0) {
                topMargin = toolbarHeight
            }
        }

        layoutParams = params
    } else {
        // With no margin needed and no positive toolbar height, the view's current params stay
        // untouched.
        if (toolbarHeight > 0) {
            @Suppress("DEPRECATION") val params = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT
            )
            params.apply {
                topMargin = toolbarHeight
            }
            layoutParams = params
        }
    }
}

/**
 * Inflation happens on the first read of the lazy value, attaching the view to this group. The
 * reified cast throws ClassCastException if the generated binding is not T.
 */
inline fun <reified T : ViewBinding> ViewGroup.lazyViewBinding(
    @LayoutRes layout: Int,
): Lazy<T> = lazy {
    DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(context),
        layout,
        this,
        true,
    ) as T
}

/**
 * attachToParent is passed as true, so the supplied inflater is expected to add its root view to
 * this group.
 */
inline fun <reified T : ViewBinding> ViewGroup.lazyViewBinding(
    crossinline bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> T
): Lazy<T> = lazy {
    bindingInflater.invoke(
        LayoutInflater.from(context),
        this,
        true,
    )
}

/**
 * This multiplies by densityDpi divided by 160, so 10f at 480 dpi gives 30f.
 */
fun Float.dpToPx(): Float = this * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
)
