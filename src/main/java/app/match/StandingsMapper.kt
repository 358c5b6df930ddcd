/*
 * Builds a FootballStanding from one league table. Every row becomes a TeamStanding, and the rows
 * of the two given teams also supply last-five form.
 */
package app.match

fun LeagueTable.buildStandings(homeTeamId: String, awayTeamId: String): FootballStanding {
    // Numeric text fields fall back to 0 when they cannot be parsed, so "12" gives 12 but "-"
    // gives 0. Form items are turned into strings one by one.
    val standingList = this.table.map { team ->
        TeamStanding(
            position = team.position.toIntOrNull() ?: 0,
            logoRes = team.teamImageUrl ?: "",
            teamName = team.teamDisplayName,
            pl = team.played.toIntOrNull() ?: 0,
            w = team.won.toIntOrNull() ?: 0,
            d = team.draw.toIntOrNull() ?: 0,
            l = team.lost.toIntOrNull() ?: 0,
            goalFor = team.goalFor.toIntOrNull() ?: 0,
            goalAgainst = team.goalAgainst.toIntOrNull() ?: 0,
            gd = team.goalDifference.toIntOrNull() ?: 0,
            pts = team.points.toIntOrNull() ?: 0,
            form = team.forms.map { it.toString() },
            teamId = team.teamId
        )
    }

    // Rows keep table order, not home-then-away order. An ID that matches no row yields fewer than
    // two entries.
    val lastFive = this.table
        .filter { it.teamId == homeTeamId || it.teamId == awayTeamId }
        .map { team ->
            TeamLastFive(
                teamName = team.teamDisplayName,
                logoRes = team.teamImageUrl ?: "",
                results = team.forms.map { it.toString() }
            )
        }

    return FootballStanding(
        lastFive = lastFive,
        standings = standingList
    )
}
