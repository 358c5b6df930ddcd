package com.syrabex.sports.views.lineup

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrabex.sports.views.components.ShimmerBlock

/**
 * Placeholder for the lineup, the size of one pitch, while the lineups load.
 */
@Composable
fun LineupSkeletonLayout(sizing: ScreenSize) {
    ShimmerBlock(rows = 11, modifier = Modifier.width(sizing.width).height(sizing.height))
}
