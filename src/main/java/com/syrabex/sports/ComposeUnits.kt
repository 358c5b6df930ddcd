/*
 * Composable extensions that treat the receiver as pixels and convert it to Dp or sp using the
 * current LocalDensity.
 */
package com.syrabex.sports

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

@Composable
fun Int.toDp(): Dp {
    // Inside with, this call resolves to Density's own Int.toDp, so it converts rather than
    // recursing.
    return with(LocalDensity.current) { this@toDp.toDp() }
}

@Composable
fun Double.toSp(): TextUnit {
    return with(LocalDensity.current){ this@toSp.toFloat().toSp() }
}

@Composable
fun Float.toSp(): TextUnit {
    return with(LocalDensity.current){ this@toSp.toSp() }
}

@Composable
fun Int.toSp() : TextUnit {
    return with(LocalDensity.current) { this@toSp.toSp() }
}
