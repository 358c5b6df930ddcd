/*
 * Shows a centred row with the fixed grey labels Home and Away, spaced 80dp apart. The row's
 * opacity comes from a float animated toward 1 with a 600ms ease-out tween that waits for
 * animationDelay milliseconds.
 */
package com.syrabex.sports.views.headtohead

import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AnimatedLabels(
    modifier: Modifier = Modifier,
    animationDelay: Long = 0L
) {
    // The tween takes an Int delay, so the Long parameter goes through toInt before it reaches the
    // animation spec.
    val labelsAlpha by animateFloatAsState(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = animationDelay.toInt(),
            easing = EaseOutCubic
        ),
        label = "labelsAlpha"
    )

    // Reading labelsAlpha inside the graphicsLayer lambda defers the state read to the layer, so
    // alpha changes redraw the row without recomposing it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer { alpha = labelsAlpha }
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(80.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "Home",
            color = Color(0xFFA2A2A2),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        Text(
            text = "Away",
            color = Color(0xFFA2A2A2),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
