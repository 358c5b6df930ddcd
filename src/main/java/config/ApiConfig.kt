package config

/**
 * The ids of a sports match that its stats and commentary requests are made for.
 */
data class ApiConfig(
    val matchId: String?,
    val homeTeamId: String?,
    val awayTeamId: String?,
    val competitionId: String?,
    val season: String?
)
