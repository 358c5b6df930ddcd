/*
 * Carries the width, height and substitute-row height that computeScreenSize returns, all in Dp.
 */
package com.syrabex.sports.views.lineup

import androidx.compose.ui.unit.Dp

data class ScreenSize(
    val width: Dp,
    val height: Dp,
    val substituteRowHeight: Dp
)
