/*
 * Holds a match's ID, status, kick-off and finish times, and both team IDs as strings.
 */
package app.match

data class MatchInfo(
    val MatchId : String,
    val MatchStatus : String,
    val KickOffTime: String,
    val FinishTime : String,
    val HomeTeamID : String,
    val AwayTeamID : String
)
