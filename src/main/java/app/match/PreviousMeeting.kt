/*
 * Holds one earlier meeting of two teams, with its date, names, scores and logos all kept as
 * strings.
 */
package app.match

data class PreviousMeeting(
    val MatchDateTime: String,
    val HomeTeamDisplayName: String,
    val AwayTeamDisplayName: String,
    val HomeTeamScore: String,
    val AwayTeamScore: String,
    val HomeTeamImageUrl: String,
    val AwayTeamImageUrl: String
)
