/*
 * Draws a horizontal bar split into a yellow left block and a red right block, with a thin gap
 * between them whose colour depends on highlighted. Any block whose weight is zero or below is
 * left out. Row weights are relative, so each width is its share of all drawn weights. With left
 * 0.6, right 0.4 and gap 0.01 the total is 1.01, and the left block gets about 59.4% of the width.
 */
package com.syrabex.sports.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SegmentBar(
    modifier: Modifier = Modifier,
    leftWeight: Float,
    rightWeight: Float,
    gapWeight: Float = 0.01f,
    highlighted: Boolean
) {
    Row(
        modifier = modifier
            .fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        // LEFT BLOCK
        if (leftWeight > 0) {
            // Outer left corners are always rounded. The inner corners are rounded only when
            // leftWeight is exactly 1f, so a value like 0.6 keeps a square edge against the gap.
            Box(
                modifier = Modifier
                    .weight(leftWeight)
                    .fillMaxHeight()
                    .background(
                        Color(0xFFFFF176),
                        RoundedCornerShape(
                            topStart = 4.dp,
                            bottomStart = 4.dp,

                            topEnd = if (leftWeight == 1f) 4.dp else 0.dp,
                            bottomEnd = if (leftWeight == 1f) 4.dp else 0.dp
                        )
                    )
            )
        }

        // Gap between the blocks, hidden when one side takes the whole bar
        if ((leftWeight != 1f || rightWeight != 0f) &&
            (rightWeight != 1f || leftWeight != 0f)
        ) {
            Box(
                modifier = Modifier
                    .weight(gapWeight)
                    .fillMaxHeight()
                    .background(if (highlighted) Color.White else Color(0x80A9ADBE))
            )
        }

        // RIGHT BLOCK
        if (rightWeight > 0) {
            // This mirrors the left block: the outer right corners are always rounded, and the
            // inner ones only when rightWeight is exactly 1f.
            Box(
                modifier = Modifier
                    .weight(rightWeight)
                    .fillMaxHeight()
                    .background(
                        Color(0xFFE54728),
                        RoundedCornerShape(
                            topEnd = 4.dp,
                            bottomEnd = 4.dp,

                            topStart = if (rightWeight == 1f) 4.dp else 0.dp,
                            bottomStart = if (rightWeight == 1f) 4.dp else 0.dp
                        )
                    )
            )
        }
    }
}
