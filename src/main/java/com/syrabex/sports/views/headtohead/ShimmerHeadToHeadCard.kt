package com.syrabex.sports.views.headtohead

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrabex.sports.views.components.ShimmerBlock

/**
 * Placeholder for the head-to-head card while its data loads.
 */
@Composable
fun ShimmerHeadToHeadCard(modifier: Modifier = Modifier) {
    ShimmerBlock(rows = 6, modifier = modifier)
}
