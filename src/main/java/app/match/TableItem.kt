/*
 * Holds one league-table row as read from JSON by Gson, each property bound to a capitalised key
 * such as TeamID through its SerializedName annotation.
 */
package app.match

import com.google.gson.annotations.SerializedName

/**
 * Counts, goals, points and Forms stay strings exactly as received, and only positionChange and
 * teamImageUrl are declared nullable, so callers must handle null for those two.
 */
data class TableItem
(
    @SerializedName("TeamID") val teamId: String,
    @SerializedName("Position") val position: String,
    @SerializedName("PositionChange") val positionChange: String?,
    @SerializedName("TeamImageUrl") val teamImageUrl: String?,
    @SerializedName("TeamDisplayName") val teamDisplayName: String,
    @SerializedName("TeamShortName") val teamShortName: String,
    @SerializedName("TeamCodeName") val teamCodeName: String,
    @SerializedName("Played") val played: String,
    @SerializedName("Won") val won: String,
    @SerializedName("Draw") val draw: String,
    @SerializedName("Lost") val lost: String,
    @SerializedName("GoalFor") val goalFor: String,
    @SerializedName("GoalAgainst") val goalAgainst: String,
    @SerializedName("GoalDifference") val goalDifference: String,
    @SerializedName("Points") val points: String,
    @SerializedName("Forms") val forms: String
)
