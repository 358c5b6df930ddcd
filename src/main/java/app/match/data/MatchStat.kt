/*
 * Gson-mapped match statistics: home and away team headers, stat sections each holding labelled
 * home and away values, and the tab names.
 */
package app.match.data

import com.google.gson.annotations.SerializedName

data class MatchStat(
    @SerializedName("teamAData")
    val teamAData: TeamData,
    @SerializedName("teamBData")
    val teamBData: TeamData,
    @SerializedName("teamStat")
    val teamStat: List<TeamStat>,
    // Carries its own JSON name, matching the property name
    @SerializedName("teamTabList")
    val teamTabList: List<String>
) {
    /**
     * Identifies one side by its logo string and team name.
     */
    data class TeamData(
        @SerializedName("teamLogo")
        val teamLogo: String,
        @SerializedName("teamName")
        val teamName: String
    )

    /**
     * One named stat section with an order number and its rows.
     */
    data class TeamStat(
        @SerializedName("statName")
        val statName: String,
        @SerializedName("order")
        val order: Int,
        @SerializedName("data")
        val data: List<Data>
    )

    /**
     * One labelled row; both values stay strings and are not parsed here.
     */
    data class Data(
        @SerializedName("label")
        val label: String,
        @SerializedName("homeValue")
        val homeValue: String,
        @SerializedName("awayValue")
        val awayValue: String
    )
}
