/*
 * Draws a loading placeholder for the standings table: a dark card with a header row of seven bars
 * and eight placeholder team rows separated by dividers. Every bar and square takes its colour
 * from one shared alpha value driven by an infinite transition, so the whole card pulses together.
 * The two nested composables are local functions that capture that alpha and the base colour, so
 * they can only be called from inside ShimmerCard.
 */
package com.syrabex.sports.views.standing

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ShimmerCard() {
    val shimmerColor = Color(0xFF2F333F)

    // Remembered, so the same transition survives recomposition and the pulse does not restart
    // each time the card recomposes.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Alpha ramps from 0.2 to 0.8 over 1000 ms and then back, because Reverse mode plays every
    // other cycle backwards. Reading it through the delegate makes each bar recompose as the value
    // changes.
    val alpha by transition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha"
    )

    // Declared on RowScope because Modifier.weight exists only inside a Row. A bar of weight 0.7
    // placed beside one of 2.0 gets 35% of that bar's width.
    @Composable
    fun RowScope.ShimmerBar(weight: Float) {
        Box(
            modifier = Modifier
                .weight(weight)
                .height(16.dp)
                .padding(horizontal = 4.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(shimmerColor.copy(alpha = alpha))
        )
    }

    @Composable
    fun ShimmerRow() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerBar(0.7f)
            // team column: square placeholder followed by a bar
            Row(modifier = Modifier.weight(2.0f), verticalAlignment = Alignment.CenterVertically) {
                // Padding is applied after size, so the tinted area is 28 by 36 dp and leaves an 8
                // dp gap before the bar.
                Box(
                    Modifier
                        .size(36.dp)
                        .padding(end = 8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(shimmerColor.copy(alpha = alpha))
                )
                Box(
                    Modifier
                        .weight(1f)
                        .height(16.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(shimmerColor.copy(alpha = alpha))
                )
            }
            // Four bars of 0.7 and one of 1.0 follow. Together with the leading 0.7 and the 2.0
            // team block, each row totals weight 6.5, the same as the header row.
            ShimmerBar(0.7f)
            ShimmerBar(0.7f)
            ShimmerBar(0.7f)
            ShimmerBar(0.7f)
            ShimmerBar(1.0f)
        }
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF1E2028))
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // header row bar
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1E2028), RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .padding(horizontal = 10.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerBar(0.7f)
                ShimmerBar(2.0f)
                ShimmerBar(0.7f)
                ShimmerBar(0.7f)
                ShimmerBar(0.7f)
                ShimmerBar(0.7f)
                ShimmerBar(1.0f)
            }

            HorizontalDivider(thickness = 1.dp, color = Color(0xFF333333))

            // Dividers go only between rows. Indices 0 to 6 each get one and the last row, index
            // 7, does not, which gives seven dividers.
            repeat(8) { index ->
                ShimmerRow()
                if (index < 7) {
                    HorizontalDivider(thickness = 1.dp, color = Color(0xFF333333))
                }
            }
        }
    }
}
