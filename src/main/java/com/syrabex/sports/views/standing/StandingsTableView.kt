/*
 * Renders a football league table in Compose, with a recent-games card above it in portrait
 * orientation. StandingsSection shows a placeholder while standings are null and the real table
 * once they arrive. StandingsCard draws one header and one row per team, tinting rows whose team
 * matches either side of the current match. HeaderRow and TeamRow each take the same column list
 * from standingColumns for the current orientation and keep only the visible columns, so header
 * titles and row cells share weights and line up.
 */
package com.syrabex.sports.views.standing

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.match.FootballStanding
import app.match.TeamStanding
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.syrabex.sports.views.components.RecentGamesCard
import com.syrabex.sports.views.components.ResultBadges

/**
 * Compares case-insensitively against both sides of the pair, so ("Arsenal", "Chelsea") matches
 * "arsenal". A null pair yields false, so no row is highlighted when there is no current match.
 */
private fun matchesTeamName(teamName: String, currentMatch: Pair<String, String>?): Boolean =
    currentMatch?.let { (team1, team2) ->
        teamName.equals(team1, ignoreCase = true) || teamName.equals(team2, ignoreCase = true)
    } ?: false

@Composable
fun StandingsSection(
    modifier: Modifier = Modifier,
    standings: FootballStanding?,
    currentMatch: Pair<String, String>? = null,
    highlightColor: Color = Color(0x80A9ADBE)
) {
    // Orientation is read from the composition local, so a rotation recomposes this section and
    // switches the recent-games card on or off.
    val configuration = LocalConfiguration.current
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    Column(modifier = modifier.fillMaxWidth()) {

        if (standings == null) {
            // Placeholder until standings arrive
            if (isPortrait) RecentGamesCard(null)
            // The spacer sits outside the portrait check, so landscape still keeps a 12dp gap
            // above the table or placeholder.
            Spacer(Modifier.height(12.dp))
            ShimmerCard()
        } else {
            // Show real content
            if (isPortrait) RecentGamesCard(standings.lastFive)
            Spacer(Modifier.height(12.dp))
            // Only the team list is handed down; lastFive is used solely by the portrait
            // recent-games card above.
            StandingsCard(
                standings = standings.standings,
                currentMatch = currentMatch,
                highlightColor = highlightColor,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}


@Composable
private fun StandingsCard(
    standings: List<TeamStanding>,
    currentMatch: Pair<String, String>?,
    highlightColor: Color,
    modifier: Modifier = Modifier
) {
    // One divider colour is shared by the line under the header and the lines between team rows.
    val rowDividerColor = Color(0xFF333333)

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF1E2028))
    ) {
        Column {
            // --- HEADER ---
            HeaderRow()

            HorizontalDivider(thickness = 1.dp, color = rowDividerColor)

            // --- ROWS ---
            standings.forEachIndexed { index, team ->
                val teamId = team.teamId
                // The team's teamId, not its display name, is what is compared against the current
                // match pair.
                val isHighlighted = matchesTeamName(teamId, currentMatch)
                TeamRow(team, isHighlighted, highlightColor)

                // Dividers go only between rows, so three teams get two lines, and an empty list
                // leaves just the header and its divider.
                if (index != standings.lastIndex)
                    HorizontalDivider(thickness = 1.dp, color = rowDividerColor)
            }
        }
    }
}

@Composable
private fun HeaderRow() {
    val configuration = LocalConfiguration.current
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    // This must stay in step with TeamRow: both ask standingColumns for the same orientation and
    // filter on visible, so the nth header cell and the nth row cell get the same weight.
    val cols = standingColumns(configuration.orientation)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (isPortrait) 10.dp else 12.dp,
                end = if (isPortrait) 12.dp else 24.dp,
                top = 12.dp, bottom = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The form title is start-aligned to sit over the badges, which FormCell also aligns to
        // the start; all other titles are centred.
        cols.filter { it.visible }.forEach { col ->
            if (col.key == "form") {
                HeaderCell(col.title, col.weight, alignment = Alignment.CenterStart)
            } else {
                HeaderCell(col.title, col.weight, alignment = Alignment.Center)
            }
        }
    }
}

@Composable
private fun TeamRow(
    team: TeamStanding,
    isHighlighted: Boolean,
    highlightColor: Color
) {
    val configuration = LocalConfiguration.current
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    // Padding here is recomputed from orientation the same way as in HeaderRow, so a row's cells
    // start at the same inset as the titles above them.
    val cols = standingColumns(configuration.orientation)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isHighlighted) highlightColor else Color.Transparent)
            .padding(
                start = if (isPortrait) 10.dp else 12.dp,
                end = if (isPortrait) 10.dp else 24.dp,
                top = 10.dp, bottom = 10.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Each visible column key chooses which TeamStanding field fills its cell; keys not listed
        // here emit no cell.
        cols.filter { it.visible }.forEach { col ->
            when (col.key) {
                "pos"     -> StatCell(team.position.toString(), col.weight, bold = true)
                "team"    -> TeamCell(team, col.weight)
                "pl"      -> StatCell(team.pl.toString(), col.weight)
                "w"       -> StatCell(team.w.toString(), col.weight)
                "d"       -> StatCell(team.d.toString(), col.weight)
                "l"       -> StatCell(team.l.toString(), col.weight)
                "plusMinus"-> StatCell("${team.goalFor}-${team.goalAgainst}", col.weight)
                "gd"      -> StatCell(team.gd.toString(), col.weight)
                "pts"     -> StatCell(team.pts.toString(), col.weight, bold = true)
                "form"    -> FormCell(team.form, col.weight)
            }
        }
    }
}


/* ----------------------------- Helpers ----------------------------- */

@Composable
private fun RowScope.HeaderCell(
    title: String,
    weight: Float,
    alignment: Alignment
) {
    // Passing fill = true makes the box take its full weighted share of the row's width even when
    // the title is short.
    Box(
        modifier = Modifier
            .weight(weight, true)
            .fillMaxHeight(),
        contentAlignment = alignment
    ) {
        Text(
            title,
            color = Color.LightGray,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun RowScope.TeamCell(
    team: TeamStanding,
    weight: Float
) {
    Row(
        modifier = Modifier.weight(weight, true),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The 8dp end padding is applied after the 36dp size, so it reduces the logo itself to
        // about 28dp wide, with the gap before the name taken from the 36dp box.
        GlideImage(
            model = team.logoRes,
            contentDescription = team.teamName,
            modifier = Modifier
                .size(36.dp)
                .padding(end = 8.dp),
        )

        Text(
            team.teamName,
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

@Composable
private fun RowScope.StatCell(
    value: String,
    weight: Float,
    bold: Boolean = false
) {
    // Filling the row height keeps the centred value vertically aligned with the taller logo in
    // the team cell.
    Box(
        modifier = Modifier
            .weight(weight, true)
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            value,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun RowScope.FormCell(
    form: List<String>,
    weight: Float
) {
    // Start alignment keeps the result badges flush with the start-aligned form header above them.
    Box(
        modifier = Modifier
            .weight(weight, true)
            .fillMaxHeight(),
        contentAlignment = Alignment.CenterStart,

        ) {
        ResultBadges(form)
    }
}
