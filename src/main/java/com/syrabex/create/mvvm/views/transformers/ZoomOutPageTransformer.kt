/*
 * Gives ViewPager2 pages a scale, sideways shift and alpha based on their offset position, where 0
 * is the centred page. With the constants as set, every page ends at scale 1, shift 0 and alpha 1.
 */
package com.syrabex.create.mvvm.views.transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth: Int = view.width
        val scaleFactorMax = 1f
        // 1 - |position| is never above 1, so max() returns 1 for any position. For example,
        // position 0.4 gives max(1, 0.6) = 1.
        val scaleFactor = max(scaleFactorMax, 1 - abs(position))
        val horzMargin = pageWidth * (1 - scaleFactor) / 2

        if (position < 0) {
            view.translationX = -horzMargin
        } else {
            view.translationX = horzMargin
        }

        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
        view.alpha = calculateAlpha(scaleFactor)
    }

    /**
     * Since MIN_SCALE is 1, the first branch returns MAX_ALPHA, and the division by 1 - MIN_SCALE
     * = 0 is never reached.
     */
    private fun calculateAlpha(scaleFactor: Float) = if (MIN_SCALE >= 1f) MAX_ALPHA else MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (MAX_ALPHA - MIN_ALPHA)

    companion object {
        private const val MIN_ALPHA = 0f
        private const val MAX_ALPHA = 1.0f
        private const val MIN_SCALE = 1f
    }
}
