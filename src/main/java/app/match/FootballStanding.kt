/*
 * Holds last-five entries alongside standings rows as one data value.
 */
package app.match

data class FootballStanding(
    val lastFive: List<TeamLastFive>,
    val standings: List<TeamStanding>
)
