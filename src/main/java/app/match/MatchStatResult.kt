/*
 * Holds one past result: date, competition, team names, logos and integer scores.
 */
package app.match

data class MatchStatResult(
    val date: String,
    val competition: String,
    val homeLogo: String,
    val awayLogo: String,
    val homeScore: Int,
    val awayScore: Int,
    val homeName: String,
    val awayName: String
)
