package com.syrabex.sports.views.matchstats

import androidx.compose.runtime.Composable
import com.syrabex.sports.views.components.ShimmerBlock

/**
 * Placeholder for the match stats while they load.
 */
@Composable
fun ShimmerScreen() {
    ShimmerBlock(rows = 8)
}
