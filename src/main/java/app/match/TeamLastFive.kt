/*
 * Pairs a team name and logo string with a list of result strings.
 */
package app.match

data class TeamLastFive(
    val teamName: String,
    val logoRes: String,
    val results: List<String>
)
