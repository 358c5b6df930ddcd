/*
 * Holds a match's statistics as Gson parses them from JSON, using the keys named in the
 * SerializedName annotations, and turns them into MatchStat view values. toTabSections walks
 * tabInfo and each tab's rows to build MatchStat.TeamStat and MatchStat.Data. toTeamPair converts
 * a single team entry and accepts null. The nested types mirror the JSON objects and share no
 * state.
 */
package app.match.data

import com.google.gson.annotations.SerializedName

data class ApiInfoStats(
    @SerializedName("MatchID") val matchId: String,
    @SerializedName("MatchStatus") val matchStatus: String,
    @SerializedName("KickOffTime") val kickOffTime: String,
    @SerializedName("FinishTime") val finishTime: String,
    @SerializedName("TeamInfo") val teamInfo: List<TeamInfoStats>,
    @SerializedName("TabInfo") val tabInfo: List<TabInfoStats>,
) {

    // Image URL and display name of a team, empty where missing
    fun toTeamPair(team: TeamInfoStats?): MatchStat.TeamData {
        return MatchStat.TeamData(team?.teamImageUrl.orEmpty(), team?.teamDisplayName.orEmpty())
    }

    // Converts each tab and its rows into stat sections
    fun toTabSections(): List<MatchStat.TeamStat> {
        // Output keeps tabInfo's list order, and the order field is copied through rather than
        // used for sorting, so a tab with order 2 that is listed first stays first.
        return tabInfo.map { tab ->
            MatchStat.TeamStat(
                tab.tab,
                tab.order,
                tab.data.map { data ->
                    MatchStat.Data(
                        data.label,
                        data.home,
                        data.away
                    )
                }
            )
        }
    }

    data class TabInfoStats(
        @SerializedName("order") val order: Int,
        @SerializedName("tab") val tab: String,
        @SerializedName("data") val data: List<TabData>
    )

    data class TabData(
        @SerializedName("label") val label: String,
        @SerializedName("home") val home: String,
        @SerializedName("away") val away: String
    )

    /**
     * HomeAway is kept as the raw string, and nothing here uses it to decide which team is home.
     */
    data class TeamInfoStats(
        @SerializedName("TeamID") val teamId: String,
        @SerializedName("TeamDisplayName") val teamDisplayName: String,
        @SerializedName("TeamImageUrl") val teamImageUrl: String,
        @SerializedName("HomeAway") val homeAway: String
    )
}
