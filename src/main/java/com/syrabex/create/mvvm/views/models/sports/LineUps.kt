/*
 * Describes one player entry of a match lineup, which Gson reads from the annotated JSON keys. The
 * team, formation and substitution values are repeated on every entry. Gson sets fields by
 * reflection, bypassing Kotlin null checks, so an absent key leaves that field null.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

/**
 * Because it is a data class, equality compares all fourteen fields.
 */
data class LineUps(
    @SerializedName("DisplayName")
    val displayName: String,
    @SerializedName("FormationPos")
    val formationPos: String,
    @SerializedName("HomeAway")
    val homeAway: String,
    @SerializedName("JerseyNum")
    val jerseyNum: String,
    @SerializedName("MatchID")
    val matchID: String,
    @SerializedName("PlayerID")
    val playerID: String,
    @SerializedName("PlayerImageUrl")
    val playerImageUrl: String,
    @SerializedName("Status")
    val status: String,
    @SerializedName("SubsMinute")
    val subsMinute: String,
    @SerializedName("SubsPlayerDisplayName")
    val subsPlayerDisplayName: String,
    @SerializedName("TeamFormation")
    val teamFormation: String,
    @SerializedName("TeamFullName")
    val teamFullName: String,
    @SerializedName("TeamID")
    val teamID: String,
    @SerializedName("TeamImageUrl")
    val teamImageUrl: String
)
