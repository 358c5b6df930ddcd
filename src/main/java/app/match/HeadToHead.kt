/*
 * Holds a two-team record: win and draw counts alongside a list of match results.
 */
package app.match

import com.syrabex.create.mvvm.views.models.sports.TeamResult

data class HeadToHead(
    val homeTeam: TeamResult,
    val awayTeam: TeamResult,
    val homeWins: Int,
    val awayWins: Int,
    val draws: Int,
    val matches: List<MatchStatResult>
)
