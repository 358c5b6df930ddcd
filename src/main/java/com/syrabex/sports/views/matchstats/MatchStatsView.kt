/*
 * Shows a match statistics card, or a shimmer placeholder while the stat object is null.
 * MatchStatsCard keeps the chosen team tab as remembered state and passes it to buildStatPairs.
 * buildStatPairs turns the matching stat group into label, home and away triples, each flagged by
 * isPercentLabel, and every triple becomes a statRow. ScoreSummary and a Divider sit above the
 * rows inside a card whose alpha follows an animated float.
 */
package com.syrabex.sports.views.matchstats

import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.syrabex.sports.views.components.TabRow
import com.syrabex.sports.views.components.TeamsRow
import com.syrabex.sports.views.headtohead.Divider

import app.match.data.MatchStat

@Composable
fun MatchStatsCard(
    matchStat: MatchStat?,
    modifier: Modifier = Modifier
) {
    // The early return means none of the state, animation or layout below is created while data is
    // missing.
    if (matchStat == null) {
        ShimmerScreen()
        return
    }

    val cardAlpha = animateFloatAsState(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 800,
            delayMillis = 200,
            easing = EaseOutCubic
        ),
        label = "cardAlpha"
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // remember has no key, so the chosen tab survives recompositions. The first tab is the
        // start value, so teamTabList needs at least one entry or the index throws.
        var selectedTab by remember { mutableStateOf(matchStat.teamTabList[0]) }

        TabRow(
            tabs = matchStat.teamTabList,
            selectedTab = selectedTab,
            onTabSelected = {
                selectedTab = it
            }
        )

        // The alpha is read inside the graphicsLayer lambda, so a change in the animated value is
        // applied at the layer level.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer { alpha = cardAlpha.value },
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

                ScoreSummary(matchStat = matchStat)

                Divider()

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The delay grows by 100 per row, so the first row gets 0L and the fourth gets
                    // 300L. The rows change whenever selectedTab changes, because the list is
                    // rebuilt from it on each recomposition.
                    buildStatPairs(matchStat.teamStat, selectedTab)
                        .forEachIndexed { index, (data, isPercentLabel) ->
                            val (label, homeVal, awayVal) = data
                            statRow(
                                labelText = label,
                                homeValue = homeVal,
                                awayValue = awayVal,
                                isPercent = isPercentLabel,
                                delay = index * 100L
                            )
                        }
                }
            }
        }
    }
}

/**
 * Puts the two team names and logos in one padded row, team A first, above the divider.
 */
@Composable
private fun ScoreSummary(matchStat: MatchStat) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TeamsRow(
            name1 = matchStat.teamAData.teamName,
            name2 = matchStat.teamBData.teamName,
            logo1 = matchStat.teamAData.teamLogo,
            logo2 = matchStat.teamBData.teamLogo
        )
    }
}

/**
 * Takes the first group whose statName equals the tab, ignoring case, so "Home" matches "home". If
 * no group matches, or its data is null, the result is empty and no rows are drawn. For example,
 * label "Possession %" with values 55 and 45 becomes Triple("Possession %", 55f, 45f) paired with
 * true.
 */
private fun buildStatPairs(
    stats: List<MatchStat.TeamStat>,
    selectedTab: String
): List<Pair<Triple<String, Float, Float>, Boolean>> {
    return stats.firstOrNull { it.statName.equals(selectedTab, ignoreCase = true) }
        ?.data
        ?.map { dataList ->
            Triple(
                dataList.label,
                dataList.homeValue.toFloat(),
                dataList.awayValue.toFloat()
            ) to isPercentLabel(dataList.label)
        } ?: emptyList()
}

/**
 * True when a percent sign appears anywhere in the label, so "Pass %" gives true and "Shots" gives
 * false.
 */
fun isPercentLabel(label: String): Boolean {
    return label.contains("%", ignoreCase = true)
}
