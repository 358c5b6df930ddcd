/*
 * Loads font resources through ResourcesCompat and keeps one Typeface per font for the life of the
 * process, so repeated lookups skip resource loading.
 */
package com.syrabex.create.helpers

import android.content.Context
import android.graphics.Typeface
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import com.syrabex.create.custom.FontStyle
import java.util.concurrent.ConcurrentHashMap

@StabilityInferred(parameters = 0)
object TypefaceCache {
    private val typefaceCache = ConcurrentHashMap<Int, Typeface>(8)
    fun getTypeface(context: Context, fontValue: Int): Typeface {
        val fontName = FontStyle.getFontNameFromIndex(fontValue)
        var typeface = typefaceCache[fontName]

        if (typeface == null) {
            typeface = ResourcesCompat.getFont(context, fontName)
            // putIfAbsent returns any instance another thread stored first, so every caller ends
            // up sharing that single Typeface.
            val cachedTypeface = typefaceCache.putIfAbsent(fontName!!, typeface!!)
            typeface = cachedTypeface ?: typeface
        }

        return typeface!!
    }

}
