/*
 * Small Android view and context extensions for the calendar code: resource lookups, inflation,
 * visibility switching, dp conversion, corner rounding and a locale-ordered week. Each function
 * stands alone and shares no state with the others.
 */
package com.syrabex.create.custom.customCalendar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

internal fun Context.colorOf(@ColorRes color: Int) = ContextCompat.getColor(this, color)

internal fun Context.drawableOf(@DrawableRes drawable: Int) = ContextCompat.getDrawable(this, drawable)

internal fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

/**
 * This group is passed as the parent so the layout's params resolve against it, but by default the
 * view is not added to it and the caller must attach it.
 */
internal fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View {
    return context.layoutInflater().inflate(layout, this, attachToRoot)
}

/**
 * INVISIBLE keeps the view's space in the layout, while hide uses GONE and frees that space.
 */
internal fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

internal fun View.hide() {
    visibility = View.GONE
}

internal fun View.show() {
    visibility = View.VISIBLE
}

internal fun Context.inputMethodManager(): InputMethodManager {
    return getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

internal fun Boolean?.unboxOrFalse(): Boolean = this ?: false

/**
 * GradientDrawable expects eight values, an x and a y radius for each corner in the order
 * top-left, top-right, bottom-right, bottom-left. Each value is doubled so the corners are
 * circular, and any corner left out stays square.
 */
internal fun GradientDrawable.setCornerRadii(
    topLeft: Float = 0F,
    topRight: Float = 0F,
    bottomRight: Float = 0F,
    bottomLeft: Float = 0F,
) = setCornerRadii(
    floatArrayOf(
        topLeft,
        topLeft,
        topRight,
        topRight,
        bottomRight,
        bottomRight,
        bottomLeft,
        bottomLeft,
    ),
)

internal fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(context.colorOf(color))
}

/** Returns local day of week values respecting the locale.
 *
 *  If [WeekFields.getFirstDayOfWeek] is different than [DayOfWeek.MONDAY], the days
 *  before it are moved to the end, so the week starts with the locale's first day.
 */
internal fun getOrderedDaysOfWeek(): Array<DayOfWeek> {
    val localDaysOfWeek = DayOfWeek.values()
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    if (firstDayOfWeek == DayOfWeek.MONDAY) return localDaysOfWeek

    // In a Sunday-first locale the ordinal is 6, so this takes [SUNDAY] and the next line takes
    // MONDAY through SATURDAY, which gives SUNDAY..SATURDAY.
    val toBeShifted = localDaysOfWeek.sliceArray(firstDayOfWeek.ordinal..localDaysOfWeek.indices.last)
    val shifted = localDaysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)

    return toBeShifted + shifted
}

/**
 * toInt truncates, so 3 dp at density 2.625 gives 7.875 and returns 7.
 */
internal fun Int.dpToPx(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    toFloat(),
    context.resources.displayMetrics,
).toInt()
