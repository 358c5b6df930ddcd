/*
 * Shows a head-to-head comparison card in Compose, with a shimmer placeholder while the data is
 * null. Once data is present, MatchCard stacks a dark rounded card from top to bottom: the team
 * header, the summary, the animated labels and the list of past results, separated by thin
 * dividers. The private sections each receive the same HeadToHead and draw one part of it. Result
 * rows get increasing delays, so they appear one after another.
 */
package com.syrabex.sports.views.headtohead

import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import app.match.HeadToHead
import app.match.MatchStatResult
import com.syrabex.sports.views.components.HeadToHead
import com.syrabex.sports.views.components.TeamsRow

@Composable
fun MatchCard(headToHead: HeadToHead?,  modifier: Modifier = Modifier) {

    // A null HeadToHead renders only the placeholder, so the sections below can read its fields
    // without null checks.
    if(headToHead == null) {
        ShimmerHeadToHeadCard(modifier)
    } else {

        // Fades the card in once its data is available
        val cardAlpha by animateFloatAsState(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 800, delayMillis = 200, easing = EaseOutCubic),
            label = "cardAlpha"
        )

        // The alpha is set on the graphics layer of the whole card, so the background, text and
        // dividers fade together.
        Card(
            modifier = modifier.fillMaxWidth().graphicsLayer { alpha = cardAlpha },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFF1E2028)
            )
        ) {

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TeamHeader(headToHead)
                Divider()
                SummarySection(headToHead)
                Spacer(modifier = Modifier.height(6.dp))
                AnimatedLabels()
                Divider(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp))
                RecordList(headToHead.matches)
            }

        }

    }
}


/**
 * Draws a full-width 0.5dp line by filling a Box with the colour; any padding from the caller's
 * modifier sits outside the line.
 */
@Composable
fun Divider(modifier: Modifier = Modifier, color: Color = Color(0xFFA2A2A2)){
    Box(modifier = modifier
        .fillMaxWidth()
        .height(0.5.dp)
        .background(color))
}

@Composable
private fun SummarySection(headToHead: HeadToHead) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Because it is called with an argument, this HeadToHead resolves to the composable from
        // views.components, not to the data type of the same name.
        HeadToHead(headToHead)
    }
}

@Composable
private fun TeamHeader(headToHead: HeadToHead) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Home team values come first, then away, for both the names and the logo resources.
        TeamsRow(headToHead.homeTeam.teamName, headToHead.awayTeam.teamName,
            headToHead.homeTeam.logoRes, headToHead.awayTeam.logoRes)

    }

}


@Composable
private fun RecordList(list: List<MatchStatResult>) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each row's delay grows by 100ms per position: index 0 waits 400ms and index 3 waits
        // 700ms. An empty list renders an empty Column.
        list.forEachIndexed { index, match ->
            AnimatedMatchCard(
                match = match,
                delay = 400L + index * 100L
            )

            // The last entry keeps the spacing but hides the line
            if (index < list.size - 1) {
                Divider()
            } else {
                Divider(color = Color.Transparent)
            }
        }
    }
}
