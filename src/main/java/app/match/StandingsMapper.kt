package app.match

/**
 * Returns the full league table plus last-five form for the two given team IDs.
 */
fun LeagueTable.buildStandings(homeTeamId: String, awayTeamId: String): FootballStanding {
    // A numeric field that fails to parse becomes 0 instead of throwing. For example, "" or "-"
    // gives 0.
    val standingList = this.table.map { team ->
        TeamStanding(
            position = team.position.toIntOrNull() ?: 0,
            team_badge = team.teamImageUrl ?: "",
            team = team.teamDisplayName,
            played = team.played.toIntOrNull() ?: 0,
            wins = team.won.toIntOrNull() ?: 0,
            draws = team.draw.toIntOrNull() ?: 0,
            losses = team.lost.toIntOrNull() ?: 0,
            goals_for = team.goalFor.toIntOrNull() ?: 0,
            goals_against = team.goalAgainst.toIntOrNull() ?: 0,
            goals_diff = team.goalDifference.toIntOrNull() ?: 0,
            points = team.points.toIntOrNull() ?: 0,
            lastFive = team.forms.map { it.toString() },
            team_id = team.teamId
        )
    }

    // Entries follow table order, not home-then-away order. An ID absent from the table simply
    // yields no entry.
    val lastFive = this.table
        .filter { it.teamId == homeTeamId || it.teamId == awayTeamId }
        .map { team ->
            TeamLastFive(
                teamName = team.teamDisplayName,
                logo = team.teamImageUrl ?: "",
                forms = team.forms.map { it.toString() }
            )
        }

    return FootballStanding(
        last_five = lastFive,
        standings = standingList
    )
}
