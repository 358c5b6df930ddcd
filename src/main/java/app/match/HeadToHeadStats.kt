/*
 * Carries head-to-head totals: played and drawn counts as strings, plus three Wins breakdowns.
 */
package app.match

data class HeadToHeadStats(
    val Played:String,
    val Drawn:String,
    val Wins:Wins,
    val HomeWins:Wins,
    val AwayWins:Wins
)
