package app.match.data

fun ApiInfo.toMatchStat(): MatchStat {

    // Sides are matched ignoring case; the first match wins, and a missing side passes null to
    // toTeamPair.
    val homeTeam = teamInfoList.firstOrNull { it.homeAwayValue.equals("Home", ignoreCase = true) }
    val awayTeam = teamInfoList.firstOrNull { it.homeAwayValue.equals("Away", ignoreCase = true) }
    val teamAInfo = homeTeam.toTeamPair()
    val teamBInfo = awayTeam.toTeamPair()

    val teamStatList = toTabSections()
    // Tab names keep the tabInfoList order.
    val teamTabNames = tabInfoList.map { it.tabValue }

    return MatchStat(
        teamAData = teamAInfo,
        teamBData = teamBInfo,
        teamStat = teamStatList,
        teamTabList = teamTabNames
    )
}
