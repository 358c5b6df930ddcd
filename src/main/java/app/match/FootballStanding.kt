package app.match

/**
 * Holds recent-form entries and standings; nothing enforces matching lengths or order.
 */
data class FBStanding(
    val lastFive: List<TeamLastFive>,
    val standings: List<TeamStanding>
)
