/*
 * Draws pitch markings as an overlay sized to whatever space the caller gives it. Each box, arc
 * and circle size is a fraction of the measured width or height, with separate fractions for
 * portrait and landscape. The end boxes are bordered Boxes whose inner corners are rounded by the
 * two shape helpers. The arcs are Canvas semicircles offset onto the big boxes' inner edges, and
 * the centre line and circle align to the middle.
 */
package com.syrabex.sports.views.lineup

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Needs bounded constraints: with an unbounded side, maxWidth or maxHeight is Dp.Infinity and
 * every size derived from it is infinite.
 */
@Composable
fun drawPitchMarkers(modifier: Modifier = Modifier,
                     isPortrait: Boolean) {
    BoxWithConstraints(
        modifier = modifier,
    ) {
        val h = maxHeight
        val w = maxWidth
        val strokeWidth = 1.dp
        // drawArcStroke hard-codes this same colour and 1dp width, so changing the line style here
        // does not reach the arcs.
        val strokeColor = Color(0x80A9ADBE)

        // Smaller box at each end of the pitch
        val sBoxWidth = w * if (isPortrait) 0.2529f else 0.09f
        // Portrait example with w = 360dp and h = 600dp: the small box is 91.04dp wide and 30.34dp
        // tall.
        val sBoxHeight = h * if (isPortrait) 0.05056f else 0.25f

        // Bigger box at each end of the pitch
        val bBoxWidth = w * if (isPortrait) 0.76f else 0.23f
        // With the same w and h the big box is 273.6dp by 99.6dp; in landscape, a 600dp by 360dp
        // area gives 138dp by 180dp.
        val bBoxHeight = h * if (isPortrait) 0.166f else 0.5f

        // Arc container
        val arcSize = if (isPortrait) w * 0.24f else h * 0.34f

        // Portrait example: h = 600dp gives a 192dp circle; landscape with w = 600dp gives 204dp.
        val centerCircleSize = if (isPortrait) h * 0.32f else w * 0.34f

        // Goal ends sit at the top and bottom edges in portrait and at the start and end edges in
        // landscape; every end-specific child aligns to one of these two.
        val topAlignment = if (isPortrait) Alignment.TopCenter else Alignment.CenterStart
        val bottomAlignment = if (isPortrait) Alignment.BottomCenter else Alignment.CenterEnd
        val radius = 10.dp

        // top box
        Box(
            modifier = Modifier
                .size(sBoxWidth, sBoxHeight)
                .border(
                    strokeWidth,
                    strokeColor,
                    getCornerShapeForBox(isPortrait, true, radius)
                )
                .align(topAlignment)
        )

        Box(
            modifier = Modifier
                .size(bBoxWidth, bBoxHeight)
                .border(
                    strokeWidth,
                    strokeColor,
                    getCornerShapeForBoxAlt(isPortrait, true, radius)
                )
                .align(topAlignment)
        )

        // The offset puts the arc's centre on the big box's inner edge. Portrait example: h =
        // 600dp and w = 360dp give bBoxHeight 99.6dp, arcSize 86.4dp and an offset of 56.4dp, so
        // the centre sits at 99.6dp.
        drawArcCanvas(
            modifier = Modifier
                .size(arcSize)
                .align(topAlignment)
                .offset(
                    x = if (isPortrait) 0.dp else (bBoxWidth - (arcSize) / 2),
                    y = if (isPortrait) (bBoxHeight - (arcSize) / 2) else 0.dp
                ),
            isTopHalf = false
        )

        // horizontal center line
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(strokeWidth)
                .background(strokeColor)
                .align(Alignment.Center)
        )

        // center circle
        Box(
            modifier = Modifier
                .size(centerCircleSize)
                .border(strokeWidth, strokeColor, shape = RoundedCornerShape(100))
                .align(Alignment.Center)
        )

        // bottom box
        Box(
            modifier = Modifier
                .size(sBoxWidth, sBoxHeight)
                .border(
                    strokeWidth,
                    strokeColor,
                    getCornerShapeForBox(isPortrait, false, radius)
                )
                .align(bottomAlignment)
        )

        Box(
            modifier = Modifier
                .size(bBoxWidth, bBoxHeight)
                .border(
                    strokeWidth,
                    strokeColor,
                    getCornerShapeForBoxAlt(isPortrait, false, radius)
                )
                .align(bottomAlignment)
        )

        // Mirror of the top arc. The offset is negated because this canvas is aligned to the
        // bottom or end edge. With the portrait numbers above, the offset is -56.4dp, putting the
        // arc's centre 99.6dp from the bottom edge. isTopHalf = true draws the upper semicircle.
        drawArcCanvas(
            modifier = Modifier
                .size(arcSize)
                .align(bottomAlignment)
                .offset(
                    x = if (isPortrait) 0.dp else (-(bBoxWidth - arcSize / 2)),
                    y = if (isPortrait) (-(bBoxHeight - arcSize / 2)) else 0.dp
                ),
            isTopHalf = true
        )
    }
}

/**
 * drawArc uses the whole DrawScope size as its oval, so on the square arcSize canvas it is a
 * circle of that diameter. Angles run clockwise from three o'clock: false sweeps 0 to 180 degrees,
 * the half below the horizontal diameter, and true sweeps 180 to 360, the half above.
 */
private fun DrawScope.drawArcStroke(isTopHalf: Boolean) {
    drawArc(
        color = Color(0x80A9ADBE),
        startAngle = if (isTopHalf) 180f else 0f,
        sweepAngle = 180f,
        useCenter = false,
        style = Stroke(width = 1.dp.toPx())
    )
}

/**
 * The canvas takes its size only from the caller's modifier; without one it has zero size and
 * nothing shows.
 */
@Composable
fun drawArcCanvas(modifier: Modifier = Modifier, isTopHalf: Boolean = true) {
    Canvas(modifier = modifier) {
        drawArcStroke(isTopHalf)
    }
}

/**
 * RoundedCornerShape arguments run topStart, topEnd, bottomEnd, bottomStart. Only the corners
 * facing the pitch centre get the radius. For the top box in portrait that is the bottom two, for
 * the start box in landscape the end-side two, and the opposite pair for the other end.
 */
private fun getCornerShapeForBox(
    isPortrait: Boolean,
    isTopHalf: Boolean,
    radius: Dp
): Shape =
    if (isPortrait) {
        if (isTopHalf) RoundedCornerShape(
            0.dp,
            0.dp,
            radius,
            radius
        ) else RoundedCornerShape(radius, radius, 0.dp, 0.dp)
    } else {
        if (isTopHalf) RoundedCornerShape(
            0.dp,
            radius,
            radius,
            0.dp
        ) else RoundedCornerShape(radius, 0.dp, 0.dp, radius)
    }

/**
 * Picks the same corners as getCornerShapeForBox for every input; the big boxes use this helper
 * and the small boxes the other.
 */
private fun getCornerShapeForBoxAlt(
    isPortrait: Boolean,
    isTopHalf: Boolean,
    radius: Dp
): Shape =
    if (isPortrait) {
        if (isTopHalf) RoundedCornerShape(
            0.dp,
            0.dp,
            radius,
            radius
        ) else RoundedCornerShape(radius, radius, 0.dp, 0.dp)
    } else {
        if (isTopHalf) RoundedCornerShape(
            0.dp,
            radius,
            radius,
            0.dp
        ) else RoundedCornerShape(radius, 0.dp, 0.dp, radius)
    }
