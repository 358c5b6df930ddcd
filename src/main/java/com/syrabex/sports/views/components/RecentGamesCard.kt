/*
 * Renders a dark card that lists teams with their recent results as colored letter badges, or a
 * pulsing placeholder card while the list is null. RecentGamesCard picks between the two. A
 * non-null list is drawn row by row through TeamRow, which shows the Glide-loaded logo, the name
 * and ResultBadges, which in turn draws one ResultBadge per result string. A null list falls
 * through to shimmerCardContent. There, one infinite transition produces a single alpha that the
 * title bar and every ShimmerRow read, so all placeholder blocks pulse in step.
 */
package com.syrabex.sports.views.components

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.match.TeamLastFive
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@Composable
fun RecentGamesCard(teams: List<TeamLastFive>?, modifier: Modifier = Modifier) {
    // Only null selects the placeholder. The let lambda yields Unit, never null, so an empty list
    // still shows the card with just its heading.
    teams?.let {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFF1E2028)),
        ) {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Last 5 games played",
                    color = Color.Gray,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
                // One row per team in list order, with no cap, so the list length sets the card
                // height.
                teams.forEach { team ->
                    TeamRow(
                        team = team, modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            }
        }
    } ?: shimmerCardContent()
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TeamRow(team: TeamLastFive, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Size is applied before the end padding, so the padding is taken from inside the 40dp box
        // and the logo draws in a 28dp-wide by 40dp-tall area.
        GlideImage(model = team.logoRes,
            contentDescription = "${team.teamName} logo",
            modifier = Modifier
                .size(40.dp)
                .padding(end = 12.dp)
        )
        // The weight gives the name all leftover width, which pushes the badges to the row's end
        // whatever the name length.
        Text(
            text = team.teamName,
            color = Color.White,
            fontSize = 16.sp,
            modifier = Modifier.weight(1f)
        )
        // The badge count follows the size of results. Nothing here holds it to the five the
        // heading mentions.
        ResultBadges(team.results)
    }
}

@Composable
fun ResultBadges(team: List<String>) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top

    ) {
        team.forEach {
            ResultBadge(result = it)
        }

    }
}

@Composable
private fun ResultBadge(result: String, modifier: Modifier = Modifier) {
    // Matching is exact and case-sensitive, so for example "w" or "Win" gets dark gray while its
    // text is still shown.
    val color = when (result) {
        "W" -> Color(0xFF27AE60)
        "L" -> Color(0xFFE74C3C)
        "D" -> Color(0xFF95A5A6)
        else -> Color.DarkGray
    }

    Box(
        modifier = modifier
            .size(24.dp)
            .background(color, shape = RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = result,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun shimmerCardContent() {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Alpha runs from 0.2 to 0.8 over 1000 ms and then back, giving one full pulse every 2
    // seconds. Reading it through the delegate recomposes the blocks on each frame.
    val alpha by transition.animateFloat(
        initialValue = 0.2f, targetValue = 0.8f, animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ), label = "alpha"
    )
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF1E2028))
    ) {
        Column(
            modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The bottom padding comes before clip and background, so the visible title bar is 80
            // by 12dp, not 16dp.
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(16.dp)
                    .padding(bottom = 4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color(0xFF2F333F).copy(alpha = alpha))
            )
            // Always two placeholder rows, however many teams later arrive.
            repeat(2) {
                ShimmerRow(alpha = alpha)
            }
        }
    }
}

@Composable
private fun ShimmerRow(alpha: Float) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // As with the real logo, padding after size leaves a 28 by 40dp visible block.
        Box(
            modifier = Modifier
                .size(40.dp)
                .padding(end = 12.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0xFF2F333F).copy(alpha = alpha))
        )
        // The end padding sits inside the weighted width, leaving a 30dp gap between the name bar
        // and the badges.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(16.dp)
                .padding(end = 30.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0xFF2F333F).copy(alpha = alpha))
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top

        ) {
            // Five blocks with the same 24dp size and 6dp corners as ResultBadge.
            repeat(5) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFF2F333F).copy(alpha = alpha))
                )
            }
        }
    }
}
