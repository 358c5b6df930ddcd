/*
 * Gson-mapped lineup for one team in one match, holding starters, substitutes, manager, logo,
 * formation text and optional formation groups. The placement functions in Formation.kt match each
 * Player's formationPos against the slot numbers in formationGroup to find a row and a horizontal
 * slot.
 */
package app.lineup.model

import com.google.gson.annotations.SerializedName

/**
 * isHome defaults to true only when this is built in Kotlin without that argument, and a null
 * formationGroup sends placement to the centered x and a y of 0.08.
 */
data class LineUpData(
    @SerializedName("teamId") var teamId: String,
    @SerializedName("matchId") var matchId: String,
    @SerializedName("matchStatus") var matchStatus: String,
    @SerializedName("isHome") var isHome: Boolean = true,
    @SerializedName("players") var players: List<Player>,
    @SerializedName("substitutePlayers") var substitutePlayers: List<Player>,
    @SerializedName("formation") var formation: String,
    @SerializedName("manager") var manager: ManagerInfo,
    @SerializedName("teamLogo") var teamLogo: String,
    @SerializedName("teamCode") var teamCode: String,
    @SerializedName("formationGroup") var formationGroup: List<FormationGroup>?,
) {

    data class ManagerInfo(
        @SerializedName("name") val name: String,
        @SerializedName("matchName") val matchName: String
    )

    /**
     * positon is read from the JSON key position, and the Goalkeeper value centers the player
     * horizontally.
     */
    data class Player(
        @SerializedName("playerId") var playerId: String,
        @SerializedName("jerseyNum") var jerseyNum: String,
        @SerializedName("position") var positon: Position,
        @SerializedName("playerName") var playerName: String,
        @SerializedName("imageUrl") var imageUrl: String,
        @SerializedName("formationPos") var formationPos: String,
        @SerializedName("subsMinutes") var subsMinutes: String,
        @SerializedName("playerStatus") var playerStatus: String,
        @SerializedName("matchName") var matchName: String,
        @SerializedName("isCaptain") var isCaptain: Boolean
    )
}
