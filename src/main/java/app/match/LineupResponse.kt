/*
 * Gson model for a lineup reply whose top-level "APIinfo" and "result" keys map to the two lists.
 * Each ApiInfo element wraps a list of per-player lineup rows, and isHome reads a row's home/away
 * text to tell the two sides apart.
 */
package app.match

import com.google.gson.annotations.SerializedName

/**
 * Keeps the class through code shrinking, since Gson reaches its fields only by reflection.
 */
@androidx.annotation.Keep
data class LineupResponse(
    @SerializedName("APIinfo")
    var apiInfo: List<ApiInfo>,
    @SerializedName("result")
    var result: List<Any>
){

    /**
     * Mirrors one element of the "APIinfo" array, holding its "LineUpsInfo" rows.
     */
    data class ApiInfo(
        @SerializedName("LineUpsInfo")
        var lineUpsInfo: List<LineUpsInfo>
    ) {
        /**
         * One row per player, with every value a string, so numeric ones such as jerseyNum or
         * subsMinute need parsing. Gson can leave a field null when its key is absent, despite the
         * non-null types.
         */
        data class LineUpsInfo(
            @SerializedName("Captain")
            var captain: String,
            @SerializedName("DisplayName")
            var displayName: String,
            @SerializedName("FinishTime")
            var finishTime: String,
            @SerializedName("FormationPos")
            var formationPos: String,
            @SerializedName("HomeAway")
            var homeAway: String,
            @SerializedName("JerseyNum")
            var jerseyNum: String,
            @SerializedName("KickOffTime")
            var kickOffTime: String,
            @SerializedName("MatchID")
            var matchID: String,
            @SerializedName("MatchName")
            var matchName: String,
            @SerializedName("MatchStatus")
            var matchStatus: String,
            @SerializedName("PlayerID")
            var playerID: String,
            @SerializedName("PlayerImageUrl")
            var playerImageUrl: String,
            @SerializedName("Position")
            var position: String,
            @SerializedName("ShortDisplayName")
            var shortDisplayName: String,
            @SerializedName("Status")
            var status: String,
            @SerializedName("SubsMinute")
            var subsMinute: String,
            @SerializedName("SubsPlayerDisplayName")
            var subsPlayerDisplayName: String,
            @SerializedName("TeamCode")
            var teamCode: String,
            @SerializedName("TeamFormation")
            var teamFormation: String,
            @SerializedName("TeamFullName")
            var teamFullName: String,
            @SerializedName("TeamID")
            var teamID: String,
            @SerializedName("TeamImageUrl")
            var teamImageUrl: String,
            @SerializedName("TeamShortName")
            var teamShortName: String
        )
    }

    /**
     * Case-insensitive prefix test, so "Home" and "home side" give true, while "Away" and "" give
     * false.
     */
    fun isHome(homeAway:String):Boolean = homeAway.startsWith("Home",ignoreCase = true)
}
