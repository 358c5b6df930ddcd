/*
 * Draws one row of match statistics: a home value pill, a bold label and an away value pill, with
 * a split bar below them. statRow clamps both inputs at zero, adds them up and passes the values
 * and their total to StatProgressBar. StatProgressBar turns these into shares and animates them up
 * from zero before handing them to SegmentBar. Because the content is keyed on the label and both
 * values, a change to any of them rebuilds the subtree, so the bar animation replays from empty.
 */
package com.syrabex.sports.views.matchstats

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrabex.sports.views.components.SegmentBar

@Composable
fun statRow(
    modifier: Modifier = Modifier,
    labelText: String,
    homeValue: Float,
    awayValue: Float,
    isPercent: Boolean = false,
    delay: Long = 0L
) {


    // Negative inputs are clamped to zero so that neither the shares nor the total can go below
    // zero; for example, -3 and 5 become 0 and 5, with a total of 5.
    var homeInput = homeValue.coerceAtLeast(0f)
    var awayInput = awayValue.coerceAtLeast(0f)

    val total = homeInput + awayInput

    // Keying on the label and the clamped values throws away remembered state when any of them
    // changes, so the bar's started flag resets and it refills from zero instead of sliding from
    // the old shares.
    key(labelText, homeInput, awayInput) {

        // The delay is given in milliseconds as a Long and is narrowed to Int for the tween's
        // delayMillis.
        val rowAlpha by animateFloatAsState(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 600,
                delayMillis = delay.toInt(),
                easing = LinearEasing
            ), label = "rowAlpha"
        )

        // The alpha is applied in graphicsLayer on the column, so it covers the pills, the label
        // and the bar together.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(Color(0xFF1E2028))
                .padding(vertical = 8.dp)
                .graphicsLayer { alpha = rowAlpha },
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the two pills to the edges and leaves the label between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // home value
                Card(
                    modifier = Modifier.size(56.dp, 32.dp),
                    shape = RoundedCornerShape(50.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF2F333F))
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // In percent mode the value shows one decimal place and a literal percent
                        // sign, so 57.25 shows as "57.3%". Otherwise the fraction is dropped, so
                        // 12.9 shows as "12".
                        Text(
                            text = if (isPercent) "%.1f%%".format(homeInput) else "${homeInput.toInt()}",
                            color = Color.White,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }

                }

                Text(
                    text = labelText,

                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color.White, fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )


                Card(
                    modifier = Modifier.size(56.dp, 32.dp),
                    shape = RoundedCornerShape(50.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF2F333F))
                ) {

                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {

                        Text(
                            text = if (isPercent) "%.1f%%".format(awayInput) else "${awayInput.toInt()}",
                            color = Color.White,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }

                }
            }

            // The total is passed in so that the bar uses the same clamped sum as the row.
            StatProgressBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(7.dp),
                homeValue = homeInput,
                awayValue = awayInput,
                total = total
            )
        }
    }
}


@Composable
private fun StatProgressBar(
    modifier: Modifier = Modifier,
    homeValue: Float,
    awayValue: Float,
    total: Float,
) {


    val safeTotal = total
    // When both sides are zero the total is zero, and each side gets half, so the bar splits
    // evenly instead of dividing by zero. With home 3 and away 1, the shares are 0.75 and 0.25.
    val homeFrac = if (safeTotal <= 0f) 0.5f else homeValue / safeTotal
    val awayFrac = if (safeTotal <= 0f) 0.5f else awayValue / safeTotal

    // started is false on the first composition, and the effect then sets it to true. The targets
    // switch from 0 to the shares, so both weights grow from empty over 2000 ms.
    var started by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { started = true }


    // These are the control points of the cubic curve shared by both fills.
    val easing = CubicBezierEasing(0.3f, 0.1f, 0.7f, 0.9f)
    fun dur(v: Float) = 2000


    // Both weights use the same duration and easing, so they grow in step and reach their shares
    // together.
    val homeW by animateFloatAsState(
        targetValue = if (started) homeFrac.coerceAtLeast(0f) else 0f,
        animationSpec = tween(durationMillis = dur(awayFrac), easing = easing),
        label = "homeFillWeight"
    )
    val awayW by animateFloatAsState(
        targetValue = if (started) awayFrac.coerceAtLeast(0f) else 0f,
        animationSpec = tween(durationMillis = dur(homeFrac), easing = easing),
        label = "awayFillWeight"
    )

    // Separator width as a fraction of the screen width
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val density = LocalDensity.current
    val screenWidthPx = with(density) { screenWidth.toPx() }
    // Both sides are converted to pixels with the same density, so the ratio is just 2 dp over the
    // screen width in dp. For example, on a 400 dp screen it is 0.005.
    val separatorFraction = with(density) { 2.dp.toPx() } / screenWidthPx


    // The animated weights are passed rather than the raw shares, so the bar starts empty and
    // fills to the final split.
    SegmentBar(
        modifier = modifier, // caller sets height
        leftWeight = homeW,
        rightWeight = awayW,
        gapWeight = separatorFraction,
        highlighted = false

    )
}
