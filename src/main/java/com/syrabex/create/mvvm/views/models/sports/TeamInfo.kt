/*
 * Gson fills one team's ID, display name, image URL and home/away marker from the matching
 * capitalized JSON keys, all as strings.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class TeamInfo(
    @SerializedName("TeamID")
    var teamID: String,
    @SerializedName("TeamDisplayName")
    var teamDisplayName: String,
    @SerializedName("TeamImageUrl")
    var teamImageUrl: String,
    @SerializedName("HomeAway")
    var homeAway: String
) {


}
