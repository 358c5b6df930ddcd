/*
 * Converts a hex color string to a packed ARGB Int. Null, empty or "00000000" give 0, short forms
 * have their digits doubled, and anything else goes to Color.parseColor.
 */
package com.syrabex.epg.extension

import android.graphics.Color

fun String?.toColorInt(): Int {
    return if (this.isNullOrEmpty() || this == "00000000") {
        0
    } else if (length in 2..4) {
        // Short hex form: every digit after '#' is doubled
        val newStr = StringBuilder().apply {
            append("#")
            (1 until length).forEach { i ->
                append(this@toColorInt[i])
                append(this@toColorInt[i])
            }
        }.toString()
        Color.parseColor(newStr)
    } else {
        Color.parseColor(this)
    }
}
