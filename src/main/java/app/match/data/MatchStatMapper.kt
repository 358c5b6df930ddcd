/*
 * Builds a MatchStat from one API stats record by choosing home and away teams, building stat
 * sections and collecting tab names.
 */
package app.match.data

fun ApiInfoStats.toMatchStat(): MatchStat {

    // Matching ignores case and keeps the first hit; with no hit, null goes to toTeamPair.
    val homeTeam = teamInfo.firstOrNull { it.homeAway.equals("Home", ignoreCase = true) }
    val awayTeam = teamInfo.firstOrNull { it.homeAway.equals("Away", ignoreCase = true) }
    val teamAInfo = toTeamPair(homeTeam)
    val teamBInfo = toTeamPair(awayTeam)

    val teamStatList = toTabSections()
    val teamTabNames = tabInfo.map { it.tab }

    return MatchStat(
        teamAData = teamAInfo,
        teamBData = teamBInfo,
        teamStat = teamStatList,
        teamTabList = teamTabNames
    )
}
