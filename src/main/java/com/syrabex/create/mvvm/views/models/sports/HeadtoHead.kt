/*
 * Gson maps head-to-head JSON here: played and drawn counts stay strings, while total, home and
 * away wins each become TeamType.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class HeadtoHead(
    @SerializedName("Played")
    var played: String,
    @SerializedName("Drawn")
    var drawn: String,
    @SerializedName("Wins")
    var wins: TeamType,
    @SerializedName("Home Wins")
    var homeWins: TeamType,
    @SerializedName("Away Wins")
    var awayWins: TeamType
) {


}
