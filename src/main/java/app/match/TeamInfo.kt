/*
 * Holds a team's id, display name, image URL and HomeAway value, all as strings.
 */
package app.match

data class TeamInfo(
    val TeamID: String,
    val TeamDisplayName: String,
    val TeamImageUrl: String,
    val HomeAway: String
)
