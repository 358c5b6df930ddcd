package com.syrabex.sports.views.lineup

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lineup.model.LineUpData

// Screen factors for portrait mode
private const val scaledWidthFactor = 0.9227f
private const val scaledHeightFactor = 1.415f

// Screen factors for landscape mode
private const val defaultWidthFactor = 0.43f
private const val defaultHeightFactor = 1.11f

// Multipliers based on orientation
private const val defaultMultiplier = 0.86f
private const val scaledMultiplier = 1.102f

/**
 * Calculates the screen dimensions (width, height, and substitute row height)
 * based on the available container size, orientation, and lineup data.
 */
@Composable
fun computeScreenSize(
    orientation: Int,
    lineups: List<LineUpData>?
): ScreenSize {
    val density = LocalDensity.current // Get current density for Dp conversions
    // This is the window's size, so the parent layout's size has no effect.
    val containerWidthPx = with(density) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() } // Full available width in pixels

    // Use orientation to determine scaling factors
    val widthFactor = if (orientation == Configuration.ORIENTATION_PORTRAIT)
        scaledWidthFactor
    else
        defaultWidthFactor

    val heightFactor = if (orientation == Configuration.ORIENTATION_PORTRAIT)
        scaledHeightFactor
    else
        defaultHeightFactor

    // Compute width
    val w = containerWidthPx * widthFactor

    // Compute height from the width
    val h = w * heightFactor

    return ScreenSize(
        width = with(density) { w.toDp() },
        height = with(density) { h.toDp() },
        substituteRowHeight = calculateSubstituteRowHeight(lineups).dp
    )
}

/**
 * Calculates the total height required for substitute rows based on the maximum number of substitutes.
 */
@Composable
fun calculateSubstituteRowHeight(lineups: List<LineUpData>?): Float {
    val density = LocalDensity.current
    val textSize = 16.sp
    // Converted through density, so this grows with the user's font scale.
    val textSizeDp = with(density) { textSize.toDp() }.value
    val padding = 20

    // Keeps the tallest lineup, not the sum; a null or empty list yields 0.
    return lineups?.fold(0f) { maxHeight, lineup ->
        val extraSubstitutes = lineup.substitutePlayers.size
        // Each lineup needs one row more than its substitute count; e.g. 3 substitutes, with 16sp
        // at 16dp, give (20 + 16) * 4 = 144dp.
        val rowHeight = (padding + textSizeDp) * (extraSubstitutes + 1)
        maxOf(maxHeight, rowHeight)
    } ?: 0f
}

/**
 * Utility function to get the size multiplier based on the orientation.
 * For portrait, it uses the scaled multiplier; otherwise, the default multiplier.
 */
fun getSizeMultiplier(orientation: Int): Float {
    // Every orientation other than portrait, including undefined, gets the default multiplier.
    return when (orientation) {
        Configuration.ORIENTATION_PORTRAIT -> scaledMultiplier
        else -> defaultMultiplier
    }
}
